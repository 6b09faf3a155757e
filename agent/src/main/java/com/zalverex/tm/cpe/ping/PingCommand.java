package com.zalverex.tm.cpe.ping;

/**
 * Holds the name and last time of the IPPing command.
 */
public class PingCommand {
    private static String name = "IPPingCommand";

    /**
     * Static, so one last ping time is shared by the whole process. It starts at zero until
     * assigned.
     */
    private static long pingTime;
}
