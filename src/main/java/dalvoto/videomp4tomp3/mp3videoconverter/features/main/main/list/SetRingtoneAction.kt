/*
 * Sets a stored audio URI as the default notification sound, ringtone or alarm, chosen by an
 * integer type, and then shows a confirmation toast. The URI is read from a shared reference cell
 * when the action runs, not when it is built, so the value stored there last is the one applied.
 * Writing these defaults through RingtoneManager and Settings.System needs the write-settings
 * permission.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list

import android.media.RingtoneManager
import android.net.Uri
import android.provider.Settings
import melbenex.recoveryfilez.showToast
import kotlin.jvm.internal.Ref
import dalvoto.videomp4tomp3.mp3videoconverter.R

class SetRingtoneAction(
    private val ringtoneType: Int,
    private val fragment: CreatedFilesFragment,
    private val uriRef: Ref.ObjectRef<Uri?>
) : () -> Unit {
    fun applyRingtone() {
        // ringtoneType: 1 = notification, 2 = ringtone, 3 = alarm
        when (ringtoneType) {
            // Notification also writes the URI as text into the notification sound setting. A null
            // URI is written as the text null.
            1 -> {
                RingtoneManager.setActualDefaultRingtoneUri(
                    fragment.requireActivity(),
                    RingtoneManager.TYPE_NOTIFICATION,
                    uriRef.element
                )
                Settings.System.putString(
                    fragment.requireContext().contentResolver,
                    Settings.System.NOTIFICATION_SOUND,
                    "${uriRef.element}"
                )
            }

            // Ringtone goes only through RingtoneManager, with no separate settings write.
            2 -> RingtoneManager.setActualDefaultRingtoneUri(
                fragment.requireContext(),
                RingtoneManager.TYPE_RINGTONE,
                uriRef.element
            )

            // Alarm also writes the URI as text into the alarm alert setting.
            3 -> {
                RingtoneManager.setActualDefaultRingtoneUri(
                    fragment.requireContext(),
                    RingtoneManager.TYPE_ALARM,
                    uriRef.element
                )
                Settings.System.putString(
                    fragment.requireContext().contentResolver,
                    Settings.System.ALARM_ALERT,
                    "${uriRef.element}"
                )
            }
        }
        // The toast shows for every type, including values other than 1 to 3, which change
        // nothing.
        showToast(
            fragment.requireContext(),
            fragment.getString(R.string.content_toast)
        )
    }

    override operator fun invoke() {
        applyRingtone()
    }
}
