/*
 * Static sleep helpers that log an interruption and then re-set the thread's interrupt flag.
 */
package com.zalverex.tm.common;

import android.util.Log;

public class CommUtility
{
  public static void sleepSeconds(int seconds)
  {
    try {
      // Multiplying by 1000L widens to long, so, for example, 3,000,000 seconds doesn't overflow
      // int.
      Thread.sleep(seconds * 1000L);
    } catch (InterruptedException e) {
      Log.e("CommUtility", e.getMessage());
      Thread.currentThread().interrupt();
    }
  }

  public static void sleepMillis(long millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      Log.e("CommUtility", e.getMessage());
      Thread.currentThread().interrupt();
    }
  }
}
