package com.zalverex.tm.cpe.core.manager.mode.autoconfig.datatype;

/**
 * This class represent Base64DataType of parameter node, then will use derived
 * class expression different type of parameter.
 */
public class Base64DataType extends DataType {

	@Override
	public String getTypeName() {
		return "base64";
	}

}
