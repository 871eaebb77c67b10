/* Stand-in for Google UMP consent (the consent service is not rebuilt here): the debug settings. */
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
  private ConsentDebugSettings() {
  }

  public static final class DebugGeography {
    public static final int DEBUG_GEOGRAPHY_DISABLED = 0;
    public static final int DEBUG_GEOGRAPHY_EEA = 1;
    public static final int DEBUG_GEOGRAPHY_NOT_EEA = 2;

    private DebugGeography() {
    }
  }

  public static class Builder {
    public Builder(Context context) {
    }

    /**
     * Ignored in this stub, so the geography has no effect, unlike the real UMP settings.
     */
    public Builder setDebugGeography(int debugGeography) {
      return this;
    }

    public Builder addTestDeviceHashedId(String hashedId) {
      return this;
    }

    public ConsentDebugSettings build() {
      return new ConsentDebugSettings();
    }
  }
}
