/*
 * Checked exception whose message comes from a static map keyed by an integer code. The keys are
 * derived from the ErrorCode enum's ordinals.
 */
package com.zalverex.tm.cpe.web.udp.server.auth;

import java.util.HashMap;
import java.util.Map;

/**
 * Authentication exception.
 */
public class AuthException extends Exception {
    /**
     * <p>
     * Object's level identification.
     * </p>
     */
    private static final long serialVersionUID = 1834180317876325620L;

    public static enum ErrorCode {
        ERROR_AUTH_FAILURE;
    }

    /**
     * ERROR_AUTH_FAILURE is the first and only constant, so this ordinal is 0.
     */
    public static final int authFailureCode = ErrorCode.ERROR_AUTH_FAILURE
            .ordinal();

    private static Map<Integer, String> messages = new HashMap<Integer, String>();

    static {
        messages.put(authFailureCode, "");
    }

    /**
     * This field is never assigned in this class, so it keeps its default of 0. That equals
     * authFailureCode.
     */
    private int code;

    @Override
    public String getMessage() {
        // Looks up the message for code. Code 0 hits the entry put in the static block, while a
        // code with no entry would return null.
        return messages.get(code);
    }

}
