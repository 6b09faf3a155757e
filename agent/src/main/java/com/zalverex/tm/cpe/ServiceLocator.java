package com.zalverex.tm.cpe;

import com.zalverex.tm.cpe.core.manager.CpeManager;
import com.zalverex.tm.cpe.runtime.CpeRuntime;

/**
 * <code>ServiceLocator</code> provides services access.
 */
public class ServiceLocator {


    public static int version;

    private static CpeRuntime runtime;

    /** Set by the CPE service once it has built the runtime. */
    public static void setManager(CpeRuntime runtime) {
        ServiceLocator.runtime = runtime;
    }

    /**
     * Get service instance from cpe runtime managers.
     * 
     * @param <T>
     *            the type parameter
     * @param clazz
     *            the clazz
     * @return the service
     */
    public static <T extends CpeManager> T getService(Class<T> clazz) {
        // Returns null while no runtime has been assigned. Callers must handle a null service.
        CpeRuntime runtime = ServiceLocator.runtime;
        if (runtime != null) {
            return runtime.getManager(clazz);
        } else {
            return null;
        }
    }



}
