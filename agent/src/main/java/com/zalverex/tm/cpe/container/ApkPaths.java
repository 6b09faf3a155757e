/*
 * Builds APK paths by appending a name and ".apk" to a ContainerPaths temp directory.
 */
package com.zalverex.tm.cpe.container;

public class ApkPaths extends ContainerPaths {
    public final static String jrmApkPath(String name) {
	return jrmCmpTempDir + name + ".apk";
    }

    public final static String appStoreApkPath(String name) {
	return appStoreTempDir + name + ".apk";
    }

}
