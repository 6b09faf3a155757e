/*
 * Checked exception with a short error code; getMessage looks the code up in a static text table
 * and appends any detail.
 */
package com.zalverex.tm.common;

import java.util.HashMap;
import java.util.Map;

public class DomUtilityException extends Exception
{
  private static final long serialVersionUID = -1869728126136312378L;
  private static Map<Short, String> MESSAGES;
  private short errorCode;
  private String detail;

  public DomUtilityException(short errorCode, String detail)
  {
    this.errorCode = errorCode;
    this.detail = detail;
  }

  @Override
  public String getMessage()
  {
    // Null or empty detail returns the table text alone; code 2 with detail "x" returns that text
    // plus ":x"; an unmapped code gives null, or "null:x" with a detail.
    return (this.detail == null) || ("".equals(this.detail)) ? MESSAGES.get(Short.valueOf(this.errorCode)) : (String)MESSAGES.get(Short.valueOf(this.errorCode)) + ":" + this.detail;
  }

  static
  {
    MESSAGES = new HashMap<Short,String>();
    MESSAGES.put(Short.valueOf((short)1), "Exceeding the maximum number of entries!");
    MESSAGES.put(Short.valueOf((short)2), "Must to specify path!");
    MESSAGES.put(Short.valueOf((short)3), "Can't to read content from inputStream!");
    MESSAGES.put(Short.valueOf((short)4), "Can't to parse xml file!");
  }
}
