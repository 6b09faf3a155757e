/*
 * Holds public, mutable static path strings and File handles rooted at one directory, plus a few
 * fixed configuration strings read by other container code.
 */
package com.zalverex.tm.cpe.container;

import java.io.File;

public class ContainerPaths {

    public static String rootDir = "/data/data/com.jrm.container";
    /**
     * Each derived path and File below is built once at class initialization, so a later
     * assignment to rootDir does not move them.
     */
    public static String cmpsDir = rootDir + "/cmps";
    public static String tempDir = null;
    public static String tempFile = null;

    public static String cmpConfigDir = rootDir + "/cmp_config";
    public static String coreDir = rootDir + "/core";
    public static String authorDir = rootDir + "/author";
    public static String cerbakDir = rootDir + "/cerbak";
    /**
     * The temp directories end in a slash so callers such as ApkPaths can append a file name
     * directly.
     */
    public static String jrmCmpTempDir = rootDir + "/jrmcmptemp/";
    public static String appStoreTempDir = rootDir + "/appStoretemp/";
    public static String cmpoptTempDir = rootDir + "/cmpopt_temp/";
    public static String cmpUnzipDir = rootDir + "/cmp_unzipdir/";

    public static File cmpConfigFile = new File(cmpConfigDir);
    public static File coreFile = new File(coreDir);
    public static File cmpsFile = new File(cmpsDir);

    public static String serviceUrl = "http://voip.example/interface/babaoService.jsp";
    public static String defaultValue = "";
    public static String licSuffix = ".lic";
    public static String productCode = "HR00A3000000TV00";

}
