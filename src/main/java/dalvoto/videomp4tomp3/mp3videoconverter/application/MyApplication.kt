/*
 * Runs app-wide startup: performs shared initialization, records the device language in
 * preferences the first time none is stored, and on Android P and later gives each secondary
 * process its own WebView data directory.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.application

import android.app.Application
import android.os.Build
import android.webkit.WebView
import dagger.hilt.android.HiltAndroidApp
import melbenex.recoveryfilez.AppPreferences
import initializer.AppInitializer
import java.util.Locale
import javax.inject.Inject

@HiltAndroidApp(Application::class)
class MyApplication: Hilt_MyApplication() {

    @Inject
    lateinit var appPref: AppPreferences

    companion object {
        var isInitialized: Boolean = false
    }

    override fun onCreate() {
        // Hilt injects appPref during super.onCreate(), so appPref must not be read before this
        // call.
        super.onCreate()
        AppInitializer.initialize(this)

        if (appPref.systemLanguageCode.isBlank()) {
            appPref.systemLanguageCode = Locale.getDefault().language
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            // The main process is named after the package and keeps the default directory. Other
            // processes use their process name as the suffix, because WebView cannot share one
            // data directory across processes.
            if(packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }
}
