// Stand-in for Google Play's in-app billing helper (the store cannot be had here). It answers
// unpaid: setup succeeds, and the store holds no purchase until the purchase screen answers paid,
// which only a test's own answer does; that item stays owned until it is consumed.
package com.googlepay.android.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class IabHelper {
  public static final String TAG = "IabHelper";
  public static final int BILLING_RESPONSE_RESULT_OK = 0;
  public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
  public static final int IABHELPER_BAD_RESPONSE = -1002;
  public static final int IABHELPER_USER_CANCELLED = -1005;
  public static final String RESPONSE_CODE = "RESPONSE_CODE";
  public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
  public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
  /** The store's purchase screen, started for result; its answer comes back to the activity. */
  public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";

  /** What the store holds as owned, by product ID, for every helper of the app. */
  private static final Map<String, Purchase> sOwned = new HashMap<>();

  private boolean mDebugLog = false;
  private int mRequestCode;
  private OnIabPurchaseFinishedListener mPurchaseListener;

  public interface OnIabSetupFinishedListener {
    void onIabSetupFinished(IabResult result);
  }

  public interface QueryInventoryFinishedListener {
    void onQueryInventoryFinished(IabResult result, Inventory inv);
  }

  public interface OnIabPurchaseFinishedListener {
    void onIabPurchaseFinished(IabResult result, Purchase info);
  }

  public interface OnConsumeFinishedListener {
    void onConsumeFinished(Purchase purchase, IabResult result);
  }

  public IabHelper(Context ctx, String base64PublicKey) {
  }

  public void enableDebugLogging(boolean enable) {
    mDebugLog = enable;
  }

  /**
   * Setup succeeds at once on the caller's thread, even with no store app. Google's sample helper
   * instead binds to the Play billing service and answers from its connection callback.
   */
  public void startSetup(OnIabSetupFinishedListener listener) {
    logDebug("Starting in-app billing setup.");
    listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
  }

  public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
    logDebug("Querying owned items: " + sOwned.keySet());
    listener.onQueryInventoryFinished(
        new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
        new Inventory(sOwned));
  }

  public void launchPurchaseFlow(Activity act, String sku, int requestCode,
      OnIabPurchaseFinishedListener listener) {
    if (sOwned.containsKey(sku)) {
      logDebug("Item already owned: " + sku);
      listener.onIabPurchaseFinished(
          new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED, "Unable to buy item"), null);
      return;
    }
    mRequestCode = requestCode;
    mPurchaseListener = listener;
    logDebug("Launching buy intent for " + sku + ". Request code: " + requestCode);
    act.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra("ITEM_ID", sku), requestCode);
  }

  public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode != mRequestCode || mPurchaseListener == null) {
      return false;
    }
    IabResult result;
    Purchase purchase = null;
    if (resultCode != Activity.RESULT_OK || data == null) {
      result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
    } else {
      int response = data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
      if (response != BILLING_RESPONSE_RESULT_OK) {
        result = new IabResult(response, "Problem purchasing item.");
      } else {
        try {
          purchase = new Purchase(data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA),
              data.getStringExtra(RESPONSE_INAPP_SIGNATURE));
          sOwned.put(purchase.getSku(), purchase);
          result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
        } catch (JSONException e) {
          result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
        }
      }
    }
    logDebug("Purchase finished: " + result);
    OnIabPurchaseFinishedListener listener = mPurchaseListener;
    mPurchaseListener = null;
    listener.onIabPurchaseFinished(result, purchase);
    return true;
  }

  public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
    sOwned.remove(purchase.getSku());
    logDebug("Consumed " + purchase.getSku());
    listener.onConsumeFinished(purchase,
        new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
  }

  private void logDebug(String msg) {
    if (mDebugLog) {
      Log.d(TAG, msg);
    }
  }
}
