/*
 * Base class holding a class-wide log sink, a volatile state starting at zero, and a private lock.
 */
package com.zalverex.tm.base;

import com.zalverex.tm.log.LogSink;
import com.zalverex.tm.log.LoggerFactory;

public class LoggingBase
{
  private static final LogSink sink = LoggerFactory.getLogger(LoggingBase.class);

  private volatile int state = 0;

  private final Object lock = new Object();

  public LoggingBase()
  {
  }
}
