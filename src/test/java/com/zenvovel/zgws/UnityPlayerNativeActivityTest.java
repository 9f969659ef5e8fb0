package com.zenvovel.zgws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerNativeActivityTest {
  static UnityPlayerNativeActivity launchAndInit(boolean withStore) {
    UnityPlayerNativeActivity activity = Host.launch(withStore).get();
    activity.init("GameObj", "onLogin", "onPay", "onLogout", "onQuit");
    return activity;
  }

  @Test
  public void launchShowsSplashOverUnityAndReportsConversion() {
    UnityPlayerNativeActivity activity = Host.launch(false).get();

    UnityPlayer player = activity.mUnityPlayer;
    // The Unity player is expected as the content view's first child, and before init the splash
    // image as the player's first child.
    assertEquals(player, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    ImageView splash = (ImageView) player.getChildAt(0);
    int background = activity.getResources().getIdentifier("background", "drawable",
        activity.getPackageName());
    // getIdentifier gives 0 when no drawable of that name exists, so this guards the resource
    // comparison below.
    assertTrue(background != 0);
    assertEquals(background, shadowOf(splash.getBackground()).getCreatedFromResId());
    // Launch is expected to report one conversion with value 0.00 that is not repeatable.
    assertTrue(Host.logs("AdWords").contains(
        "conversion id=YOUR_CONVERSION_ID label=QcUJCODnoW0QvOGcpAM value=0.00 repeatable=false"));
  }

  @Test
  public void initRemovesSplashAndGameQuitCallsUnity() {
    UnityPlayerNativeActivity activity = launchAndInit(false);
    // init is expected to remove the splash, leaving the player with no children.
    assertEquals(0, activity.mUnityPlayer.getChildCount());

    activity.gameQuit();
    // gameQuit is expected to pass 1 to the registered quit callback.
    assertTrue(Host.logs(UnityPlayer.TAG).contains("GameObj.onQuit(1)"));
  }

  @Test
  public void backKeyAsksBeforeKillingTheProcess() {
    UnityPlayerNativeActivity activity = launchAndInit(false);

    // Back key down opens a confirm dialog and is not injected into Unity.
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("提示", shadowOf(dialog).getTitle());
    assertTrue(Host.logs(UnityPlayer.TAG).stream().noneMatch(m -> m.startsWith("injectEvent")));
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    // The dismiss is posted to the main looper, so it must be idled before the dialog's state is
    // checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(dialog.isShowing());
    assertFalse(ShadowProcess.wasKilled(Process.myPid()));

    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    // The positive button is expected to kill the process; ShadowProcess only records the kill, so
    // the test keeps running.
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(ShadowProcess.wasKilled(Process.myPid()));
  }

  @Test
  public void otherInputGoesToUnity() {
    UnityPlayerNativeActivity activity = launchAndInit(false);

    assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
    assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0)));
    MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
    assertTrue(activity.onTouchEvent(touch));
    assertTrue(activity.onGenericMotionEvent(touch));

    List<String> unity = Host.logs(UnityPlayer.TAG);
    // Five injections: three key events, plus the one touch sent through both onTouchEvent and
    // onGenericMotionEvent.
    assertEquals(5, unity.stream().filter(m -> m.startsWith("injectEvent")).count());
    assertTrue(unity.toString().contains("keyCode=" + KeyEvent.KEYCODE_A));
    // Only back key down opens the dialog.
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void lifecycleReachesUnityAndRegistersReferrer() {
    ActivityController<UnityPlayerNativeActivity> controller = Host.launch(false);
    Uri referrer = Uri.parse("zgws://open?referrer=ad");

    controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, referrer)).resume();
    controller.get().onConfigurationChanged(new Configuration());
    controller.windowFocusChanged(false);
    // Destroy is expected to tell Unity to quit.
    controller.pause().stop().destroy();

    List<String> unity = Host.logs(UnityPlayer.TAG);
    assertTrue(unity.containsAll(List.of("pause", "resume", "windowFocusChanged false", "quit")));
    assertTrue(unity.stream().anyMatch(m -> m.startsWith("configurationChanged")));
    assertTrue(Host.logs("AdWords").contains("referrer " + referrer));
    assertTrue(Host.logs("AdWords").contains("automated usage reporting id=MY_ACCOUNT_CONVERSION_ID"));
  }

  @Test
  public void copyTextToClipboard() {
    UnityPlayerNativeActivity activity = launchAndInit(false);
    activity.CopyTextToClipboard("invite code 42");

    ClipboardManager clipboard =
        (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("invite code 42", clipboard.getText().toString());
  }

  @Test
  public void gameUpdateOpensStoreOrElseUrl() {
    UnityPlayerNativeActivity activity = launchAndInit(false);
    Host.install(new ComponentName("com.browser", "com.browser.Browser"), "https");
    // With checkActivities on, starting an intent that no activity takes throws, so the browser
    // install above is what lets the url fallback start.
    shadowOf(activity.getApplication()).checkActivities(true);
    activity.gameUpdate("https://example.com/zgws.apk");
    assertEquals(Uri.parse("https://example.com/zgws.apk"),
        shadowOf(activity).getNextStartedActivity().getData());

    // Once an app views market uris, gameUpdate is expected to open this package's store page
    // instead of the url.
    Host.installStore();
    activity.gameUpdate("https://example.com/zgws.apk");
    assertEquals(Uri.parse("market://details?id=com.zenvovel.zgws"),
        shadowOf(activity).getNextStartedActivity().getData());
  }
}
