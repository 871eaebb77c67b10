/*
 * Static setters that assign the ads manager, event logger and network connection manager into a
 * BaseActivity's fields, one dependency per call.
 */
package melbenex.recoveryfilez;

import dagger.MembersInjector;

import ads.AdsManager;
import network.NetworkConnectionManager;

public abstract class BaseActivityInjector implements MembersInjector {
    public static void injectAdsManager(BaseActivity baseActivity, AdsManager adsManager) {
        baseActivity.adsManager = adsManager;
    }

    public static void injectEventLogger(BaseActivity baseActivity, EventLogger eventLogger) {
        // The EventLogger goes into the field named analyticsManager.
        baseActivity.analyticsManager = eventLogger;
    }

    public static void injectNetworkConnectionManager(BaseActivity baseActivity, NetworkConnectionManager networkConnectionManager) {
        baseActivity.networkConnectionManager = networkConnectionManager;
    }
}
