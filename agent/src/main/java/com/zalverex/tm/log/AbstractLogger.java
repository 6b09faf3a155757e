/*
 * Abstract LogSink base with only a protected constructor; subclasses supply the logging methods.
 */
package com.zalverex.tm.log;

public abstract class AbstractLogger
  implements LogSink
{
  protected AbstractLogger()
  {
  }
}
