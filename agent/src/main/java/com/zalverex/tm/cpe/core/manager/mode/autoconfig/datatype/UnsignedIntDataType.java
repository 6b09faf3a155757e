package com.zalverex.tm.cpe.core.manager.mode.autoconfig.datatype;

/**
 * This class represent UnsignedIntDataType of parameter node, then will use
 * derived class expression different type of parameter.
 */
public class UnsignedIntDataType extends DataType {
	@Override
	public String getTypeName() {
		return "unsignedInt";
	}

}
