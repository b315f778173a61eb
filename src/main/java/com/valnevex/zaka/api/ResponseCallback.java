/*
 * Result contract for API calls: onSuccess gets the result object, and onError gets an ErrorType
 * and the cause.
 */
package com.valnevex.zaka.api;

public interface ResponseCallback {
    void onSuccess(Object result);
    void onError(ErrorType errorType, Exception e);
}
