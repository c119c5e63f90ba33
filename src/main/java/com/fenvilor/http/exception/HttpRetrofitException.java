/*
 * Unchecked exception pairing a message with its cause; the subscribers toast it selectively.
 */
package com.fenvilor.http.exception;

public class HttpRetrofitException extends RuntimeException {

    public HttpRetrofitException(String message, Throwable cause) {
        super(message, cause);
    }
}
