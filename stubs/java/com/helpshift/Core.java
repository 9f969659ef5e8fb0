// Stand-in for the Helpshift customer-support SDK (its server and account cannot be had here): it
// logs, under the tag "Helpshift", the logout it would send.
package com.helpshift;

import android.util.Log;

public class Core {
  public static final String TAG = "Helpshift";

  public static void logout() {
    Log.i(TAG, "logout");
  }
}
