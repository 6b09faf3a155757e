/*
 * Checked exception with no fields or message of its own.
 */
package com.zalverex.tm.cpe.core.manager.exception;

public class AutoConfigException extends Exception{

	private static final long serialVersionUID = 1L;

}
