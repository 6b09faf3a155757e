/*
 * Adapts a java.util.logging Logger to LogSink, mapping debug to FINE, error to SEVERE and info to
 * INFO.
 */
package com.zalverex.tm.log;

import java.util.logging.Level;
import java.util.logging.Logger;

class JdkLogger extends AbstractLogger
{
  private final Logger logger;
  private final String name;

  JdkLogger(Logger logger, String name) {
    this.logger = logger;
    this.name = name;
  }

  @Override
  public void debug(String message)
  {
    // logp passes the stored name as source class and null as source method, so no caller lookup
    // is done.
    this.logger.logp(Level.FINE, this.name, null, message);
  }

  @Override
  public void error(String message)
  {
    this.logger.logp(Level.SEVERE, this.name, null, message);
  }

  @Override
  public void info(String message)
  {
    this.logger.logp(Level.INFO, this.name, null, message);
  }

  @Override
  public String toString()
  {
    return this.name;
  }
}
