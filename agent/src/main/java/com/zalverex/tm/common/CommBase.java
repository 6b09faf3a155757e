/*
 * Empty public class with only a no-argument constructor and no state.
 */
package com.zalverex.tm.common;

public class CommBase
{
  public CommBase()
  {
  }
}
