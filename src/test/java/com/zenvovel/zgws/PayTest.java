package com.zenvovel.zgws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.googlepay.android.billing.util.IabHelper;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
  /**
   * Role and price values are fixed and only the product ID varies.
   */
  private static void pay(UnityPlayerNativeActivity activity, String productId) {
    activity.pay("1", "S1", "u1", "p1", "Hero", 5, 2, "onPay", productId, "Gems", "60 gems",
        "0.99", "60", "info");
  }

  /** Pays, and gives the purchase screen's answer. */
  private static void answerPurchase(UnityPlayerNativeActivity activity, String productId,
      int resultCode, Intent data) {
    pay(activity, productId);
    ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(IabHelper.ACTION_PURCHASE, screen.intent.getAction());
    assertEquals(10001, screen.requestCode);
    shadowOf(activity).receiveResult(screen.intent, resultCode, data);
  }

  private static String lastDialog() {
    return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
  }

  /**
   * Each failed pay is expected to send GameObj.onPay with an empty payload, so the count of
   * exactly that line is the count of failures so far.
   */
  private static long payErrors() {
    return Host.logs(UnityPlayer.TAG).stream().filter("GameObj.onPay()"::equals).count();
  }

  @Test
  public void withoutStoreAppPayFails() {
    UnityPlayerNativeActivity activity = UnityPlayerNativeActivityTest.launchAndInit(false);
    pay(activity, "com.radiumme.1001nights.one");

    assertEquals(1, payErrors());
    assertEquals("google play service not support", lastDialog());
  }

  @Test
  public void failedPurchaseScreenAnswersFailAndSayWhy() {
    UnityPlayerNativeActivity activity = UnityPlayerNativeActivityTest.launchAndInit(true);

    answerPurchase(activity, "com.radiumme.1001nights.one", Activity.RESULT_CANCELED, null);
    assertEquals(1, payErrors());
    assertNull(ShadowAlertDialog.getLatestAlertDialog());

    // Response 7 is BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED, which is expected to get its own
    // message.
    answerPurchase(activity, "com.radiumme.1001nights.one", Activity.RESULT_OK,
        new Intent().putExtra(IabHelper.RESPONSE_CODE, 7));
    assertEquals(2, payErrors());
    assertEquals("there is a product that has not been consumed", lastDialog());

    answerPurchase(activity, "com.radiumme.1001nights.one", Activity.RESULT_OK,
        new Intent().putExtra(IabHelper.RESPONSE_CODE, 6));
    assertEquals(3, payErrors());
    assertTrue(lastDialog().startsWith("iab other error :Problem purchasing item."));
  }

  @Test
  public void paidPurchaseIsRefusedWithoutKeyNowAndWhenOwned() {
    UnityPlayerNativeActivity activity = UnityPlayerNativeActivityTest.launchAndInit(true);
    String productId = "com.radiumme.1001nights.ten";
    String json = "{\"orderId\":\"GPA.1\",\"packageName\":\"com.zenvovel.zgws\",\"productId\":\""
        + productId + "\",\"purchaseToken\":\"token\"}";

    answerPurchase(activity, productId, Activity.RESULT_OK, new Intent()
        .putExtra(IabHelper.RESPONSE_CODE, 0)
        .putExtra(IabHelper.RESPONSE_INAPP_PURCHASE_DATA, json)
        .putExtra(IabHelper.RESPONSE_INAPP_SIGNATURE, "c2lnbmF0dXJl"));
    assertEquals(1, payErrors());
    assertEquals("Security.verifyPurchase error", lastDialog());

    // Clears the earlier dialog, so that the assertion below can only pass on a new one.
    ShadowAlertDialog.reset();
    pay(activity, productId);
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
    assertEquals(2, payErrors());
    assertEquals("Security.verifyPurchase error", lastDialog());
  }

  @Test
  public void testModeTurnsOnBillingDebugOutput() {
    UnityPlayerNativeActivity activity = UnityPlayerNativeActivityTest.launchAndInit(true);
    pay(activity, "com.radiumme.1001nights.one");
    // Without test mode the helper's debug logging is off, so setup leaves no IabHelper line.
    assertTrue(Host.logs(IabHelper.TAG).isEmpty());

    activity.setMode(true);
    pay(activity, "com.radiumme.1001nights.one");
    // setMode(true) has to reach the helper before setup for the next pay, or this setup line
    // would not be logged.
    assertTrue(Host.logs(IabHelper.TAG).contains("Starting in-app billing setup."));
  }

  @Test
  public void calcSignIsTheDigestOfItsValues() {
    UnityPlayerNativeActivity activity = UnityPlayerNativeActivityTest.launchAndInit(false);
    // A fixed 32-character lower-case hex value, so any change in how the three values are joined
    // or encoded breaks this test.
    assertEquals("563ba2b6bd50c3699db39bebc84ace7b",
        activity.calcSign("login", "1700000000", "p1"));
  }
}
