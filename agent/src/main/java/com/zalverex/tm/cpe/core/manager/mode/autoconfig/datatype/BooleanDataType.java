package com.zalverex.tm.cpe.core.manager.mode.autoconfig.datatype;

/**
 * This class represent BooleanDataType of parameter node, then will use derived
 * class expression different type of parameter.
 */
public class BooleanDataType extends DataType {
	@Override
	public String getTypeName() {
		return "boolean";
	}
}
