package com.zalverex.tm.cpe.core.manager.mode.autoconfig.datatype;

import java.util.HashMap;
import java.util.Map;

/**
 * This Exception will be thrown when can't get instance for specified data type
 * or the specified data type is unsupported.
 */

public class DataTypeUnSupportedException extends Exception {
	private static final long serialVersionUID = -2851809762299635158L;

	/** message map,key is the error code,value is explain message */
	private static Map<Short, String> messages = new HashMap<Short, String>();

	/** error code of the error occurred */
	private short errorCode;

	static {
		messages.put((short) 1, "Error occured when try to instance data type!");
		messages.put((short) 2,
				"The specified data type is not be supported currently!");
	}

	public DataTypeUnSupportedException() {
	}

	public DataTypeUnSupportedException(short errorCode, Throwable cause) {
		super("Autoconfig manager module error", cause);
		this.errorCode = errorCode;
	}

	public DataTypeUnSupportedException(short errorCode) {
		this(errorCode, null);
	}

	@Override
	public String getMessage() {
		return messages.get(errorCode);
	}
}
