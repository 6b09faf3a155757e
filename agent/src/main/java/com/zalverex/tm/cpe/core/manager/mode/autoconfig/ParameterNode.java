package com.zalverex.tm.cpe.core.manager.mode.autoconfig;

public abstract class ParameterNode {
	protected String value;

	/**
	 * Every node starts with version "10" unless a subclass changes it.
	 */
	protected String version = "10";

	public String getValue() {
		return value;
	}
	
	public void setValue(String value){
		this.value = value;
	}

	/** The parameter's path is kept in value: the Inform writes getValue() as the Name. */
	public void setName(String name) {
		this.value = name;
	}
}
