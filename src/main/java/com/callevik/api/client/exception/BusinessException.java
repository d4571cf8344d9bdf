/*
 * Unchecked exception that carries an ErrorCode alongside its message, so callers can tell failure
 * kinds apart.
 */
package com.callevik.api.client.exception;

public class BusinessException extends RuntimeException {

    private final ErrorCode errorCode;

    public BusinessException(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

}
