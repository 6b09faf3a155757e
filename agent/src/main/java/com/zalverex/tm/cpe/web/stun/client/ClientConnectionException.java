/*
 * Checked exception that carries no message, cause or extra state, so only its type tells callers
 * what failed.
 */
package com.zalverex.tm.cpe.web.stun.client;

/**
 * <p>ClientConnectionException</p>
 *
 */
public class ClientConnectionException extends Exception{

	public ClientConnectionException()
	{
		
	}
}
