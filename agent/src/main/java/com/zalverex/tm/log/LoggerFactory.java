/*
 * getLogger calls delegate to one volatile factory instance, which by default wraps the same-named
 * java.util.logging Logger in a JdkLogger.
 */
package com.zalverex.tm.log;

import java.util.logging.Logger;

public abstract class LoggerFactory
{
    private static volatile LoggerFactory instance = new LoggerFactory(){
		@Override
		public LogSink createLogger(String name) {
			// Logger.getLogger returns the one logger registered per name, so equal names share
			// it.
			Logger logger = Logger.getLogger(name);
			
	        return new JdkLogger(logger, name);
		}
    };

  public static LoggerFactory getInstance()
  {
    return instance;
  }

  public static LogSink getLogger(Class<?> name)
  {
    // Uses the fully qualified class name, e.g. "com.zalverex.tm.base.LoggingBase".
    return getLogger(name.getName());
  }

  public static LogSink getLogger(String name)
  {
    return getInstance().createLogger(name);
  }

  public abstract LogSink createLogger(String name);
}
