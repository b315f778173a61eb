/*
 * Kinds of failure that ApiClient reports to a callback's onError.
 */
package com.valnevex.zaka.api;

public enum ErrorType {
  BadRequest,
  BadReponse,
  RequestFailed;
}
