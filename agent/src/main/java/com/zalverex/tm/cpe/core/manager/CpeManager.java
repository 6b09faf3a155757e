/*
 * Empty marker interface for the managers that CpeContext.getManager can return.
 */
package com.zalverex.tm.cpe.core.manager;

public interface CpeManager {

}
