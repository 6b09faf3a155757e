package com.zalverex.tm.cpe.core.manager.mode.autoconfig.datatype;

/**
 * This class represent AltBase64DataType of parameter node, then will use
 * derived class expression different type of parameter.
 */
public class AltBase64DataType extends DataType {
	@Override
	public String getTypeName() {
		return "base64";
	}
}
