// Stand-in for the GameMill utility library, which cannot be had here. It holds no store key, so
// every purchase signature is refused; calcSign is the hex MD5 digest of its three values.
package com.GameMill.Utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GoogleHelper {
  /** The app's base64 Google Play public key: none can be had, so it is empty. */
  public static String checkBase64PublicKey() {
    return "";
  }

  public static String calcSign(String flag, String timeStamp, String roleId) {
    try {
      byte[] digest = MessageDigest.getInstance("MD5")
          .digest((flag + timeStamp + roleId).getBytes(StandardCharsets.UTF_8));
      StringBuilder hex = new StringBuilder();
      for (byte b : digest) {
        hex.append(String.format("%02x", b));
      }
      return hex.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
