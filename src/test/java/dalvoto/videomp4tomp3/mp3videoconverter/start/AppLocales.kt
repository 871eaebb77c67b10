package dalvoto.videomp4tomp3.mp3videoconverter.start

import android.app.LocaleManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLocaleManager

/**
 * The system's part when the app sets its own locales (what AppCompatDelegate.setApplicationLocales calls from Android 13):
 * the app's configuration takes them, with their layout direction, and they become its default locales; none set means
 * the system's. Device recreates the activity in front with the new configuration, as Android does.
 */
@Implements(LocaleManager::class, minSdk = 33)
class AppLocales : ShadowLocaleManager() {
    @Implementation
    override fun setApplicationLocales(appPackageName: String, locales: LocaleList) {
        super.setApplicationLocales(appPackageName, locales)
        val res = RuntimeEnvironment.getApplication().resources
        val config = Configuration(res.configuration)
        // An empty list means no app locales, so the system's locales apply again.
        config.setLocales(if (locales.isEmpty) Resources.getSystem().configuration.locales else locales)
        @Suppress("DEPRECATION")
        res.updateConfiguration(config, res.displayMetrics)
        // Without this, Locale.getDefault and LocaleList.getDefault would keep the old locales
        // while the resources used the new ones.
        LocaleList.setDefault(config.locales)
    }
}
