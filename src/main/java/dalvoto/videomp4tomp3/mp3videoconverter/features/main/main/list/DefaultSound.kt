/*
 * Extension on BaseFragment that changes one system default sound and offers a way back. Without
 * write-settings access it runs the callback, shows a confirmation dialog that opens the app's
 * write-settings screen, and stops. With access it records the current default for the chosen type
 * and installs the new URI. It then shows a success dialog whose confirm shows an ad and whose
 * dismiss puts the recorded default back.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list

import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.provider.Settings
import androidx.core.net.toUri
import config.AdUnitType
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.AlertSuccessRingtoneDialog
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.ConfirmationDialog
import melbenex.recoveryfilez.fragment.BaseFragment

/**
 * Sets [uri] as the default sound of [type] (1 = notification, 2 = ringtone, 3 = alarm) and shows
 * the success dialog with undo, which it returns; null when WRITE_SETTINGS had to be asked first.
 */
internal fun BaseFragment.setDefaultSound(type: Int, uri: Uri, callback: (() -> Unit)?): AlertSuccessRingtoneDialog? {
    if (!Settings.System.canWrite(requireContext())) {
        // The callback runs only on this branch, before the permission dialog is shown.
        callback?.invoke()
        val dialog = ConfirmationDialog.newInstance(
            requireContext().getString(R.string.alert_title_request_permission),
            false,
            requireContext().getString(R.string.alert_message_request_permission),
            false
        )
        dialog.setConfirmCallback {
            // The package URI opens this app's own entry, so the user can grant the access there.
            dialog.requireActivity().startActivity(
                Intent(
                    Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    "package:${dialog.requireContext().packageName}".toUri()
                )
            )
        }
        dialog.show(childFragmentManager, "")
        return null
    }
    var message = ""
    // Read before each set call, so the dismiss listener can restore what was there.
    var previous: Uri? = null
    // Any other type changes nothing: the message stays empty and previous stays null. The dialog
    // is still shown, and its dismiss sets TYPE_ALARM to DEFAULT_RINGTONE_URI.
    when (type) {
        1 -> {
            previous = RingtoneManager.getActualDefaultRingtoneUri(requireContext(), RingtoneManager.TYPE_NOTIFICATION)
            RingtoneManager.setActualDefaultRingtoneUri(requireContext(), RingtoneManager.TYPE_NOTIFICATION, uri)
            message = requireContext().getString(R.string.default_notification_success_message)
        }
        2 -> {
            previous = RingtoneManager.getActualDefaultRingtoneUri(requireContext(), RingtoneManager.TYPE_RINGTONE)
            RingtoneManager.setActualDefaultRingtoneUri(requireContext(), RingtoneManager.TYPE_RINGTONE, uri)
            message = requireContext().getString(R.string.default_ringtone_success_message_1)
        }
        3 -> {
            previous = RingtoneManager.getActualDefaultRingtoneUri(requireContext(), RingtoneManager.TYPE_ALARM)
            RingtoneManager.setActualDefaultRingtoneUri(requireContext(), RingtoneManager.TYPE_ALARM, uri)
            message = requireContext().getString(R.string.default_notification_success_alarm)
        }
    }
    val ringtoneDialog = AlertSuccessRingtoneDialog.newInstance(message)
    ringtoneDialog.confirmListener = {
        adsManager.showAd(
            requireActivity(),
            AdUnitType.ACTION_SAVE_RINGTONE
        )
    }
    ringtoneDialog.dismissListener = {
        // Restores the sound that was set before this change
        val ringtoneType = when (type) {
            1 -> RingtoneManager.TYPE_NOTIFICATION
            2 -> RingtoneManager.TYPE_RINGTONE
            else -> RingtoneManager.TYPE_ALARM
        }
        if (previous == null) {
            // With no recorded default, each type falls back to
            // Settings.System.DEFAULT_RINGTONE_URI.
            RingtoneManager.setActualDefaultRingtoneUri(requireContext(), ringtoneType, Settings.System.DEFAULT_RINGTONE_URI)
        } else {
            RingtoneManager.setActualDefaultRingtoneUri(requireContext(), ringtoneType, previous)
        }
    }
    ringtoneDialog.show(childFragmentManager, "")
    return ringtoneDialog
}
