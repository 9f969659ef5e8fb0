/*
 * Runs the whole bridge once, in the order a game calls it: init, login, role, enter, pay,
 * support, sign, user center and quit. A store app is installed and test mode is on. It prints
 * chosen log lines instead of asserting anything. The purchase screen is answered as cancelled so
 * that the pay finishes. awaitAdjust waits for the role event before printing, and its false
 * result is ignored.
 */
package com.zenvovel.zgws;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: `mvn test -Dtest=UnityGameExample`. Android's part (launch, a store app installed,
 * the purchase screen answering "cancelled") and the game scripts' calls, printing what Unity, the
 * stand-ins and Adjust got.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
  private static final List<String> TAGS = List.of("Unity", "AdWords", "Helpshift", "IabHelper");

  @Test
  public void run() throws InterruptedException {
    UnityPlayerNativeActivity activity = Host.launch(true).get();

    // Test mode goes on before pay so that the billing helper's debug lines show in the output.
    activity.setMode(true);
    activity.init("GameManager", "OnLogin", "OnPay", "OnLogout", "OnQuit");
    activity.doFaceBookLogin();
    activity.createRole("1", "S1", "u1", "p1", "Hero", "OnRole");
    activity.enterGame("1", "S1", "u1", "p1", "Hero", 5, 2, "OnEnter");
    activity.pay("1", "S1", "u1", "p1", "Hero", 5, 2, "OnPay", "com.radiumme.1001nights.one",
        "Gems", "60 gems", "0.99", "60", "info");
    shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
        Activity.RESULT_CANCELED, null);
    System.out.println("isShowServiceHint: " + activity.isShowServiceHint());
    activity.ContactCustomerService("p1", "Hero", "1", 5, 2);
    System.out.println("calcSign: " + activity.calcSign("login", "1700000000", "p1"));
    activity.userCenter("1", "S1", "u1", "p1", "Hero", 5, 2);
    activity.gameQuit();
    Host.awaitAdjust("s0r3go");

    for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
      if (TAGS.contains(item.tag) || item.tag.equals("Adjust") && item.msg.startsWith("Added")) {
        System.out.println(item.tag + ": " + item.msg);
      }
    }
  }
}
