package com.elmetra.dpapi.base.error;

/**
 * An error of the dp client with its ErrorType, raised into an Observable.
 */
public class ErrorException extends Exception {

    private final ErrorType errorType;

    public ErrorException(ErrorType errorType, String message) {
        super(message);
        this.errorType = errorType;
    }

    public ErrorType getErrorType() {
        return errorType;
    }
}
