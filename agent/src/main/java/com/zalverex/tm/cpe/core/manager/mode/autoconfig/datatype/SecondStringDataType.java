package com.zalverex.tm.cpe.core.manager.mode.autoconfig.datatype;

/**
 * This class represent SecondStringDataType of parameter node, then will use
 * derived class expression different type of parameter.
 */
public class SecondStringDataType extends DataType {

	@Override
	public String getTypeName() {
		return "string";
	}

}
