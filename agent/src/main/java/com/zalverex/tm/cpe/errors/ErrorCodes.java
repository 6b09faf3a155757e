package com.zalverex.tm.cpe.errors;

import com.zalverex.tm.common.UpnpErrorCode;

/**
 * 
 * This class define errors.
 * 
 */
public class ErrorCodes {
    /**
     * Both codes are read from UpnpErrorCode once, when this class loads, and stay fixed after
     * that.
     */
    public static final int requestDeniedCode = UpnpErrorCode.request_denied_9001.getCode();

    public static final int internalErrorCode = UpnpErrorCode.internal_error_9002.getCode();

    /** Same value as the internal error code 9002. */
    public static final int internalErrorCodeCopy = UpnpErrorCode.internal_error_9002.getCode();
}
