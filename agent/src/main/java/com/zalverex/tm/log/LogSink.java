/*
 * Three-method logging contract at debug, error and info levels, each taking a message string.
 */
package com.zalverex.tm.log;

public abstract interface LogSink
{
  public abstract void debug(String message);

  public abstract void error(String message);

  public abstract void info(String message);
}
