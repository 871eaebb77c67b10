/* Stand-in for Google UMP consent (the consent service is not rebuilt here): the consent request parameters. */
package com.google.android.ump;

public class ConsentRequestParameters {
  private ConsentRequestParameters() {
  }

  public static class Builder {
    public Builder setTagForUnderAgeOfConsent(boolean underAge) {
      return this;
    }

    public Builder setConsentDebugSettings(ConsentDebugSettings settings) {
      return this;
    }

    public ConsentRequestParameters build() {
      return new ConsentRequestParameters();
    }
  }
}
