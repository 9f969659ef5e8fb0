// Stand-in for the Helpshift customer-support SDK (its server and account cannot be had here): it
// logs the config that the FAQ screen would open with, and holds the count of unread messages that
// the server would send, 0 until a test sets another.
package com.helpshift.support;

import android.app.Activity;
import android.util.Log;

import com.helpshift.Core;

public class Support {
  private static int sNotificationCount = 0;

  /** Only tests call this: the server's count of unread messages. */
  public static void setNotificationCount(int count) {
    sNotificationCount = count;
  }

  public static Integer getNotificationCount() {
    return sNotificationCount;
  }

  public static void showFAQs(Activity activity, ApiConfig config) {
    Log.i(Core.TAG, "showFAQs " + config);
  }
}
