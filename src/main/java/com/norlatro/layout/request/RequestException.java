package com.norlatro.layout.request;

/**
 * A request failure; its message is what the callback's onError receives.
 */
public class RequestException extends Exception {
    /**
     * RequestTask passes this message to onError as it is.
     */
    public RequestException(String message) {
        super(message);
    }
}
