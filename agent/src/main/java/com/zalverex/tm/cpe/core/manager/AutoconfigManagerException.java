/*
 * Checked exception whose message is looked up by an integer code in a static table. The table
 * holds small local codes between 1 and 41 and several UPnP error codes exposed as public
 * constants. getMessage returns the text for code, or null when the table has no entry.
 */
package com.zalverex.tm.cpe.core.manager;

import com.zalverex.tm.common.UpnpErrorCode;

import java.util.HashMap;
import java.util.Map;

public class AutoconfigManagerException extends Exception {
	private static final long serialVersionUID = 6609556463236758525L;

	public static final int internalError = UpnpErrorCode.internal_error_9002.getCode();
	public static final int invalidArguments = UpnpErrorCode.invalid_arguments_9003.getCode();
	public static final int resourcesExceeded = UpnpErrorCode.resources_exceeded_9004.getCode();
	public static final int invalidParameterName = UpnpErrorCode.invalid_parameter_name_9005.getCode();
	public static final int invalidParameterValue = UpnpErrorCode.invalid_parameter_value_9007.getCode();

	/**
	 * Has no message entry, so a code equal to it yields a null message.
	 */
	public static final int notificationRequestRejected = UpnpErrorCode.notification_request_rejected_9009.getCode();

	private static Map<Integer, String> messages = new HashMap<Integer, String>();

	private int code;

	static {
		messages.put(1, "Error occured when add node to tree!");
		messages.put(2, "No node or non ObjectNode have been specified!");
		messages.put(3, "The node that want to add have existed!");
		messages.put(4,
				"Can't add node maybe it doesn't a validate object type or maybe "
						+ "current entry number achieve to maxEntries!");
		messages.put(5, "The schema file:jrm-date.xml doesn't exist or has error!");
		messages.put(6, "Can't add node because the the parameters inclued in this node have syntax error!");
		messages.put(7, "Error occured when trying to save node to database");
		messages.put(10, "Error occured when update node!");
		messages.put(11, "The node must be specified!");
		messages.put(20, "Error occured when remove node!");
		messages.put(30, "The path must be specified!");
		messages.put(31, "The node does't exist!");
		messages.put(40, "Can't find the path to save!");
		messages.put(41, "Can't write to the file!");

		// UPnP codes share the map with the local ones, so one equal to a local key would
		// overwrite that key's text.
		messages.put(internalError, "Internal error!");
		messages.put(invalidArguments, "Invalid argument error!");
		messages.put(resourcesExceeded, "Resources exceeded!");
		messages.put(invalidParameterName, "Invalid parameter name error!");
		messages.put(invalidParameterValue, "Invalid parameter value error!");
	}

	@Override
	public String getMessage() {
		// The HashMap lookup boxes code to Integer; unknown codes return null rather than a
		// default text.
		return messages.get(code);
	}

}
