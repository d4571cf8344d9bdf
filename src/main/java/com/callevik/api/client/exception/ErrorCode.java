/*
 * Error categories for BusinessException; SYSTEM_ERROR is the only one defined.
 */
package com.callevik.api.client.exception;

public enum ErrorCode {

    SYSTEM_ERROR

}
