/*
 * Static setters that assign app preferences and the config manager into a BaseDialogFragment's
 * injected fields.
 */
package melbenex.recoveryfilez;

import dagger.MembersInjector;

import config.ConfigManager;

public abstract class BaseDialogFragmentInjector implements MembersInjector {
    public static void injectAppPreferences(BaseDialogFragment baseDialogFragment, AppPreferences appPreferences) {
        baseDialogFragment.appPreferences = appPreferences;
    }

    public static void injectRepository(BaseDialogFragment baseDialogFragment, ConfigManager configManager) {
        baseDialogFragment.repository = configManager;
    }
}
