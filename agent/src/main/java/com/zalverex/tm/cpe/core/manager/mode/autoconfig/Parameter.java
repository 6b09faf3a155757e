/*
 * Parameter node that also exposes its value as text.
 */
package com.zalverex.tm.cpe.core.manager.mode.autoconfig;

public abstract class Parameter extends ParameterNode {
	public abstract String getText();
}
