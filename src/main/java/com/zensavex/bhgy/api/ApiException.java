package com.zensavex.bhgy.api;

/**
 * An answer of the API with an error code, or a failure the app reports with a code.
 */
public class ApiException extends RuntimeException {

    private final int errorCode;

    public ApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
