package tracker

import android.content.Context
import melbenex.recoveryfilez.AppPreferences

/** Counts the cuts saved, which decides when saving goes through the ad action. */
object SaveTracker {
    fun onSaved(context: Context) {
        val preferences = AppPreferences(context)
        // The count is read, then written back one higher: 3 becomes 4.
        preferences.countCutAudioSuccess = preferences.countCutAudioSuccess + 1
    }
}
