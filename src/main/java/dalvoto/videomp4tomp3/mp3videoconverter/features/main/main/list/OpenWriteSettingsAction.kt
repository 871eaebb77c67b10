/*
 * Opens the system screen where the user can let this app change system settings, using the
 * dialog's context. Invoking the object runs the same action.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.ConfirmationDialog

class OpenWriteSettingsAction(private val dialog: ConfirmationDialog) : () -> Unit {
    fun openWriteSettings() {
        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
        // The package URI points the settings screen at this app's own entry.
        val uri = Uri.parse("package:" + dialog.requireContext().packageName)
        intent.data = uri
        // NEW_TASK lets the screen start from a context that may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        dialog.requireContext().startActivity(intent)
    }

    override operator fun invoke() {
        openWriteSettings()
    }
}
