/*
 * Static setters that write the ads, config and network managers into a BaseFragment2's fields,
 * one call per field. Each needs to run before the fragment first reads that field.
 */
package melbenex.recoveryfilez.fragment;

import ads.AdsManager;
import config.ConfigManager;
import network.NetworkConnectionManager;

/**
 * Sets BaseFragment2's injected fields.
 */
public final class BaseFragment2Injector {
    /**
     * The class is never instantiated; only its static methods are used.
     */
    private BaseFragment2Injector() {
    }

    public static void injectAdsManager(BaseFragment2 instance, AdsManager adsManager) {
        instance.adsManager = adsManager;
    }

    public static void injectConfigManager(BaseFragment2 instance, ConfigManager configManager) {
        instance.configManager = configManager;
    }

    public static void injectNetworkConnectionManager(BaseFragment2 instance, NetworkConnectionManager manager) {
        instance.networkConnectionManager = manager;
    }
}
