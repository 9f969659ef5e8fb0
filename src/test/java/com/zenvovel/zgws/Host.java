package com.zenvovel.zgws;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.ILogger;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

/** Android's part, for the tests and the example: installs and launches the activity. */
final class Host {
  private static final String STORE = "com.android.vending";

  private Host() {
  }

  static ActivityController<UnityPlayerNativeActivity> launch(boolean withStore) {
    // Android grants the manifest's INTERNET permission at install; Adjust refuses to start without.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    if (withStore) {
      installStore();
    }
    // Adjust's log at every level, under the tag "Adjust": its own logger shows only INFO and up.
    AdjustFactory.setLogger((ILogger) Proxy.newProxyInstance(ILogger.class.getClassLoader(),
        new Class<?>[] {ILogger.class}, (proxy, method, args) -> {
          if (args != null && args[1] instanceof Object[]) {
            Log.d("Adjust", String.format(Locale.US, (String) args[0], (Object[]) args[1]));
          }
          return null;
        }));
    return Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
  }

  /** Installs the Google Play store app, which views market:// uris. */
  static void installStore() {
    install(new ComponentName(STORE, STORE + ".AssetBrowserActivity"), "market");
  }

  /** Installs an activity that views uris of the scheme. */
  static void install(ComponentName component, String scheme) {
    ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    pm.addActivityIfNotPresent(component);
    IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    filter.addDataScheme(scheme);
    pm.addIntentFilterForActivity(component, filter);
  }

  static List<String> logs(String tag) {
    List<String> messages = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
      messages.add(item.msg);
    }
    return messages;
  }

  /** Waits up to ten seconds for Adjust's own threads to log a line holding the text. */
  static boolean awaitAdjust(String text) throws InterruptedException {
    for (int i = 0; i < 100; i++) {
      if (logs("Adjust").toString().contains(text)) {
        return true;
      }
      Thread.sleep(100);
    }
    return false;
  }
}
