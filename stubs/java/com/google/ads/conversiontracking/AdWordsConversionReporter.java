// Stand-in for Google's AdWords conversion tracking (an ad service, not to be had here): it logs,
// under the tag "AdWords", each ping it would send.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

public class AdWordsConversionReporter {
  public static final String TAG = "AdWords";

  public static void reportWithConversionId(Context context, String conversionId, String label,
      String value, boolean isRepeatable) {
    Log.i(TAG, "conversion id=" + conversionId + " label=" + label + " value=" + value
        + " repeatable=" + isRepeatable);
  }

  public static void registerReferrer(Context context, Uri uri) {
    Log.i(TAG, "referrer " + uri);
  }
}
