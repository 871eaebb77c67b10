/*
 * Writes each of BaseFragment's six @Inject lateinit fields from outside the class, one static
 * method per field. A lateinit field read before its setter has run throws
 * UninitializedPropertyAccessException, so the setters have to run before the fragment reaches
 * onViewCreated.
 */
package melbenex.recoveryfilez.fragment;

import ads.AdsManager;
import config.ConfigManager;
import executor.AppExecutors;
import melbenex.recoveryfilez.AppPreferences;
import melbenex.recoveryfilez.EventLogger;
import network.NetworkConnectionManager;

/**
 * Sets BaseFragment's injected fields.
 */
public final class FragmentMembersInjector {
    private FragmentMembersInjector() {
    }

    public static void injectAppPreferences(BaseFragment instance, AppPreferences appPreferences) {
        instance.appPreferences = appPreferences;
    }

    /**
     * BaseFragment.onViewCreated collects this manager's stateFlow, so this setter in particular
     * must run before the fragment's view is created.
     */
    public static void injectAdsManager(BaseFragment instance, AdsManager adsManager) {
        instance.adsManager = adsManager;
    }

    public static void injectEventLogger(BaseFragment instance, EventLogger eventLogger) {
        instance.eventLogger = eventLogger;
    }

    public static void injectConfigManager(BaseFragment instance, ConfigManager configManager) {
        instance.configManager = configManager;
    }

    public static void injectNetworkConnectionManager(BaseFragment instance, NetworkConnectionManager manager) {
        instance.networkConnectionManager = manager;
    }

    public static void injectAppExecutors(BaseFragment instance, AppExecutors appExecutors) {
        instance.appExecutors = appExecutors;
    }
}
