/*
 * Static setters that write each dependency straight into a field of an ActivitySplash, so those
 * fields must be visible within the package; the private constructor keeps the class from having
 * instances.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.splash;

import ads.AdsManager;
import config.ConfigManager;
import melbenex.recoveryfilez.AppPreferences;
import melbenex.recoveryfilez.EventLogger;
import melbenex.recoveryfilez.admob.AppOpenAdManager;

/**
 * Sets ActivitySplash's injected fields.
 */
public final class ActivitySplash_MembersInjector {
    private ActivitySplash_MembersInjector() {
    }

    public static void injectAdsManager(ActivitySplash instance, AdsManager adsManager) {
        instance.adsManager = adsManager;
    }

    public static void injectAppOpenAdManager(ActivitySplash instance, AppOpenAdManager appOpenAdManager) {
        instance.appOpenAdManager = appOpenAdManager;
    }

    public static void injectConfigManager(ActivitySplash instance, ConfigManager configManager) {
        // The ConfigManager is stored in the field named remoteConfigRepository.
        instance.remoteConfigRepository = configManager;
    }

    public static void injectAppPreferences(ActivitySplash instance, AppPreferences appPreferences) {
        instance.appPreferences = appPreferences;
    }

    public static void injectEventLogger(ActivitySplash instance, EventLogger eventLogger) {
        // The EventLogger is stored in the field named analyticsManager.
        instance.analyticsManager = eventLogger;
    }
}
