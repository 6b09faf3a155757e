/*
 * Extends LoggingBase with only a static sink, named after LoggingBase rather than this class.
 */
package com.zalverex.tm.base;

import com.zalverex.tm.log.LogSink;
import com.zalverex.tm.log.LoggerFactory;

public class DefaultLoggingBase extends LoggingBase
{
  private static final LogSink log = LoggerFactory.getLogger(LoggingBase.class);
  
  public DefaultLoggingBase()
  {
  }
}
