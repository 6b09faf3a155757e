/*
 * Abstract node type adding nothing to ParameterNode.
 */
package com.zalverex.tm.cpe.core.manager.mode.autoconfig;

public abstract class ParameterBase extends ParameterNode {

}
