// Part of the stand-in for Google Play's in-app billing service: the purchases that the store holds
// as owned, by product ID.
package com.googlepay.android.billing.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
  private final Map<String, Purchase> mPurchaseMap;

  Inventory(Map<String, Purchase> purchases) {
    mPurchaseMap = new HashMap<>(purchases);
  }

  public boolean hasPurchase(String sku) {
    return mPurchaseMap.containsKey(sku);
  }

  public Purchase getPurchase(String sku) {
    return mPurchaseMap.get(sku);
  }
}
