package com.zalverex.tm.cpe.core.manager.mode.autoconfig.datatype;

/**
 * Description: This class represent DataType object of parameter node, then
 * will use derived class expression different type of parameter.
 */

public abstract class DataType {
	/**
	 * value.
	 */
	String value;

	/**
	 * @param value Sets value of object.
	 */
	public void setValue(String value) {
		this.value = value;
	}

	public abstract String getTypeName();
}
