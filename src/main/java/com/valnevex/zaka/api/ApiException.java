/*
 * Checked exception for API failures that can carry a details string beside its message; only the
 * two-argument constructor sets it.
 */
package com.valnevex.zaka.api;

public class ApiException extends Exception {
    public String details;

    public ApiException() { super(); }
    public ApiException(String message) {
        super(message);
    }
    public ApiException(String message, String details ) {
        super(message); this.details = details;
    }
}
