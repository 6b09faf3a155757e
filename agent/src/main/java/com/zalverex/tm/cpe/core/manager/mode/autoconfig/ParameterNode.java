package com.zalverex.tm.cpe.core.manager.mode.autoconfig;

public abstract class ParameterNode {
	protected String name;

	/**
	 * Every node starts with version "10" unless a subclass changes it.
	 */
	protected String version = "10";

	public String getName() {
		return name;
	}
	
	public void setValue(String value){
		this.name = value;
	}

	/** The parameter's path is kept in name: the Inform writes getName() as the Name. */
	public void setName(String name) {
		this.name = name;
	}
}
