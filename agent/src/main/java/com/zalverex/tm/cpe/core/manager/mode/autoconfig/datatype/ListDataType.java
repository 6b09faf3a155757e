package com.zalverex.tm.cpe.core.manager.mode.autoconfig.datatype;

/**
 * This class represent ListDataType of parameter node, then will use derived
 * class expression different type of parameter.
 */

public class ListDataType extends DataType {

	@Override
	public String getTypeName() {
		return "list";
	}
}
