// Stand-in for the Helpshift customer-support SDK: the custom metadata sent with a conversation.
package com.helpshift.support;

import java.util.Map;

public class Metadata {
  private final Map<String, Object> mData;

  public Metadata(Map<String, Object> data) {
    mData = data;
  }

  @Override
  public String toString() {
    return String.valueOf(mData);
  }
}
