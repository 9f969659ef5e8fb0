// Stand-in for Google's AdWords automated usage reporting (an ad service, not to be had here): it
// logs the ping it would send.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public class AdWordsAutomatedUsageReporter {
  public static void enableAutomatedUsageReporting(Context context, String conversionId) {
    Log.i(AdWordsConversionReporter.TAG, "automated usage reporting id=" + conversionId);
  }
}
