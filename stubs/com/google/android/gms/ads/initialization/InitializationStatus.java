/* Stand-in for Google Mobile Ads (ad services are not rebuilt here): the initialisation status, with no adapters. */
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

public class InitializationStatus {
  public Map<String, AdapterStatus> getAdapterStatusMap() {
    return Collections.emptyMap();
  }
}
