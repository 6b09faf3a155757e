/*
 * Reads parameter text by name from paramStore, returning null when the tree has no nodes or no
 * such name.
 */
package com.zalverex.tm.cpe.core.manager.mode.autoconfig;

import com.zalverex.tm.cpe.autoconfig.NodeTree;

public class ParamLookupBase extends ParameterBase {

	protected NodeTree paramStore;

	protected String getParamValue(String name) {
		if (paramStore.getNodes() != null) {
			Parameter p = paramStore.getNodes().get(name);
			if (p != null) {
				return p.getText();
			}
		}
		return null;
	}

}
