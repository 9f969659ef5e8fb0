// Stand-in for the Helpshift customer-support SDK: the options that the FAQ screen opens with.
package com.helpshift.support;

public class ApiConfig {
  private final Builder mBuilder;

  private ApiConfig(Builder builder) {
    mBuilder = builder;
  }

  @Override
  public String toString() {
    return "gotoConversationAfterContactUs=" + mBuilder.gotoConversationAfterContactUs
        + " requireEmail=" + mBuilder.requireEmail
        + " hideNameAndEmail=" + mBuilder.hideNameAndEmail
        + " showSearchOnNewConversation=" + mBuilder.showSearchOnNewConversation
        + " enableFullPrivacy=" + mBuilder.enableFullPrivacy
        + " showConversationResolutionQuestion=" + mBuilder.showConversationResolutionQuestion
        + " customMetadata=" + mBuilder.customMetadata;
  }

  public static class Builder {
    private boolean gotoConversationAfterContactUs;
    private boolean requireEmail;
    private boolean hideNameAndEmail;
    private boolean showSearchOnNewConversation;
    private boolean enableFullPrivacy;
    private boolean showConversationResolutionQuestion;
    private Metadata customMetadata;

    public Builder setGotoConversationAfterContactUs(boolean value) {
      gotoConversationAfterContactUs = value;
      return this;
    }

    public Builder setRequireEmail(boolean value) {
      requireEmail = value;
      return this;
    }

    public Builder setHideNameAndEmail(boolean value) {
      hideNameAndEmail = value;
      return this;
    }

    public Builder setShowSearchOnNewConversation(boolean value) {
      showSearchOnNewConversation = value;
      return this;
    }

    public Builder setEnableFullPrivacy(boolean value) {
      enableFullPrivacy = value;
      return this;
    }

    public Builder setShowConversationResolutionQuestion(boolean value) {
      showConversationResolutionQuestion = value;
      return this;
    }

    public Builder setCustomMetadata(Metadata value) {
      customMetadata = value;
      return this;
    }

    public ApiConfig build() {
      return new ApiConfig(this);
    }
  }
}
