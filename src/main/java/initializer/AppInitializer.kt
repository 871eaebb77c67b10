package initializer

import android.app.Application
import dalvoto.videomp4tomp3.mp3videoconverter.application.MyApplication

/**
 * Start-up work of the application process; the home screen checks that it ran.
 */
object AppInitializer {
    fun initialize(application: Application) {
        // Only sets the flag that the home screen checks.
        MyApplication.isInitialized = true
    }
}
