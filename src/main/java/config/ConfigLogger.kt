package config

import android.util.Log

/**
 * Writes the app config the session runs on to the log once it is known.
 */
object ConfigLogger {
    fun setup(config: AppConfig) {
        // Only these three fields are logged, at info level. Ad and timing settings are not
        // written.
        Log.i(
            "ConfigLogger",
            "selectLanguageAfterSplash=${config.isShowSelectLanguageAfterSplashIfNeed} " +
                "convertMultiFile=${config.enableConvertMultiFile} changeLanguage=${config.enableShowChangeLanguage}",
        )
    }
}
