// Part of the stand-in for Google Play's in-app billing service: the check that the store signed a
// purchase, a SHA1withRSA signature against the app's base64 X.509 public key.
package com.googlepay.android.billing.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class Security {
  private static final String TAG = "IABUtil/Security";

  public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
    if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData)
        || TextUtils.isEmpty(signature)) {
      Log.e(TAG, "Purchase verification failed: missing data.");
      return false;
    }
    try {
      PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
          new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
      Signature sig = Signature.getInstance("SHA1withRSA");
      sig.initVerify(key);
      sig.update(signedData.getBytes());
      return sig.verify(Base64.decode(signature, Base64.DEFAULT));
    } catch (Exception e) {
      Log.e(TAG, "Purchase verification failed: " + e);
      return false;
    }
  }
}
