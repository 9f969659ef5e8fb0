// Part of the stand-in for Google Play's in-app billing service (the store cannot be had here): the
// outcome of one billing step, 0 for success.
package com.googlepay.android.billing.util;

public class IabResult {
  private final int mResponse;
  private final String mMessage;

  public IabResult(int response, String message) {
    mResponse = response;
    mMessage = message + " (response: " + response + ":" + (response == 0 ? "OK" : "Error") + ")";
  }

  public int getResponse() {
    return mResponse;
  }

  public String getMessage() {
    return mMessage;
  }

  public boolean isSuccess() {
    return mResponse == 0;
  }

  public boolean isFailure() {
    return !isSuccess();
  }

  @Override
  public String toString() {
    return "IabResult: " + mMessage;
  }
}
