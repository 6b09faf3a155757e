/*
 * Manager supplying device information and the default parameter list that CpeSession puts into
 * each Inform.
 */
package com.zalverex.tm.cpe.core.manager;

import com.zalverex.tm.cpe.core.manager.mode.autoconfig.DeviceInfo;
import com.zalverex.tm.cpe.core.manager.mode.autoconfig.Parameter;

import java.util.List;

public interface AutoconfigProvider extends CpeManager {
	DeviceInfo getAutoconfig();

	List<Parameter> getParameters();
}
