/*
 * Holds the string-to-string parameter map it is given, stored by reference.
 */
package com.zalverex.tm.cpe.core.manager.mode.params;

import java.util.Map;

public class ParameterHolder {

	private Map<String, String> params;

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

}
