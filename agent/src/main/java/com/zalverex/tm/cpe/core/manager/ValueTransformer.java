/*
 * Manager turning a name-to-value map into another, guided by a valueStruct string.
 */
package com.zalverex.tm.cpe.core.manager;

import java.util.Map;

public interface ValueTransformer extends CpeManager {
	Map<String, String> transform(Map<String, String> params, String valueStruct);
}
