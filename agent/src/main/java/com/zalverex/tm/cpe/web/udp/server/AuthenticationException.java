/*
 * Checked exception with only a no-argument constructor, so it holds no message or cause. The
 * fixed serialVersionUID keeps its serialized form stable.
 */
package com.zalverex.tm.cpe.web.udp.server;

/**
 * <p>AuthenticationException</p>
 *
 */
public class AuthenticationException extends Exception{
	    /**
	     * <p>Object's level identification</p>
	     */
	    private static final long serialVersionUID = 4623482567801387520L;

	    public AuthenticationException() {
	        super();
	    }
}
