/*
 * Checked exception with no fields or message of its own.
 */
package com.zalverex.tm.cpe.core;

public class InitDataException extends Exception {

	private static final long serialVersionUID = 5008744666320264277L;

}
