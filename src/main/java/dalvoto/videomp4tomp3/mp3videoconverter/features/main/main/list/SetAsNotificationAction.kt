package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list

import android.media.RingtoneManager
import android.net.Uri
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.ViewAction

internal class SetAsNotificationAction(
    private val fragment: CreatedFilesFragment,
    private val action: ViewAction
) : () -> Unit {

    override fun invoke() {
        // The cast throws ClassCastException for any other ViewAction, so this must only be wired
        // to SetAsNotification actions.
        val notificationAction = action as ViewAction.SetAsNotification
        fragment.setPendingRingtone(true, RingtoneManager.TYPE_NOTIFICATION, Uri.parse(notificationAction.item.internalContentUri))
    }
}
