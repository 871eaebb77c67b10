/*
 * Static setters that assign each injected dependency directly to a ChangeLanguageActivity field:
 * the ads manager, event logger, executors and preferences. The class is abstract, so these
 * methods are called without an instance. They write the fields directly, which requires those
 * fields to be visible within this package.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.changelanguage;

import ads.AdsManager;

import dagger.MembersInjector;

import executor.AppExecutors;

import melbenex.recoveryfilez.AppPreferences;
import melbenex.recoveryfilez.EventLogger;

public abstract class ChangeLanguageActivity_MembersInjector implements MembersInjector<ChangeLanguageActivity> {

    public static void injectAdsManager(
            ChangeLanguageActivity instance, AdsManager adsManager) {
        instance.adsManager = adsManager;
    }

    public static void injectAnalyticsManager(
            ChangeLanguageActivity instance, EventLogger eventLogger) {
        // The EventLogger is stored in the field named analyticsManager.
        instance.analyticsManager = eventLogger;
    }

    public static void injectAppExecutors(ChangeLanguageActivity instance, AppExecutors appExecutors) {
        instance.appExecutors = appExecutors;
    }

    public static void injectAppPreferences(ChangeLanguageActivity instance, AppPreferences appPreferences) {
        instance.appPreferences = appPreferences;
    }


}
