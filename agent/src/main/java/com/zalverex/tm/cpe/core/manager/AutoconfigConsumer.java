/*
 * Manager that accepts a list of parameters pushed to it.
 */
package com.zalverex.tm.cpe.core.manager;

import com.zalverex.tm.cpe.core.manager.mode.autoconfig.Parameter;

import java.util.List;

public interface AutoconfigConsumer extends CpeManager {
	void setParameters(List<Parameter> parameters);
}
