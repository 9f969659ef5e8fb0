// Stand-in for the Unity engine's player view (the engine itself is not rebuilt here): it holds the
// activity for the bridge and logs, under the tag "Unity", every message and event that reaches the
// engine.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
  public static final String TAG = "Unity";
  public static Activity currentActivity;

  public UnityPlayer(Context context) {
    super(context);
    currentActivity = (Activity) context;
  }

  public static void UnitySendMessage(String obj, String method, String payload) {
    Log.i(TAG, obj + "." + method + "(" + payload + ")");
  }

  public void quit() {
    Log.i(TAG, "quit");
  }

  public void pause() {
    Log.i(TAG, "pause");
  }

  public void resume() {
    Log.i(TAG, "resume");
  }

  public void configurationChanged(Configuration config) {
    Log.i(TAG, "configurationChanged " + config);
  }

  public void windowFocusChanged(boolean focus) {
    Log.i(TAG, "windowFocusChanged " + focus);
  }

  public boolean injectEvent(InputEvent event) {
    Log.i(TAG, "injectEvent " + event);
    return true;
  }
}
