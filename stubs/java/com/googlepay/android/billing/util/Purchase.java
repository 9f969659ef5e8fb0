// Part of the stand-in for Google Play's in-app billing service: one purchase, read from the JSON
// that the store signed.
package com.googlepay.android.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
  private final String mOriginalJson;
  private final String mSignature;
  private final JSONObject mData;

  public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
    mOriginalJson = jsonPurchaseInfo;
    mSignature = signature;
    mData = new JSONObject(jsonPurchaseInfo);
  }

  public String getSku() {
    return mData.optString("productId");
  }

  public String getOrderId() {
    return mData.optString("orderId");
  }

  public String getPackageName() {
    return mData.optString("packageName");
  }

  public String getToken() {
    return mData.optString("purchaseToken");
  }

  public String getOriginalJson() {
    return mOriginalJson;
  }

  public String getSignature() {
    return mSignature;
  }
}
