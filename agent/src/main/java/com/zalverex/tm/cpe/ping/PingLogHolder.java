/*
 * Holds one static logger, created once from LoggerFactory for this class.
 */
package com.zalverex.tm.cpe.ping;

import com.zalverex.tm.log.LogSink;
import com.zalverex.tm.log.LoggerFactory;

public class PingLogHolder {
    private static final LogSink logger = LoggerFactory.getLogger(PingLogHolder.class);
}
