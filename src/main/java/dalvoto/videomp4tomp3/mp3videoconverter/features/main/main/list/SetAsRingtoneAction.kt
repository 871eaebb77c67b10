package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list

import android.media.RingtoneManager
import android.net.Uri
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.ViewAction

internal class SetAsRingtoneAction(
    private val fragment: CreatedFilesFragment,
    private val action: ViewAction
) : () -> Unit {

    override fun invoke() {
        // The cast throws ClassCastException for any other ViewAction, so only SetAsRingtone actions
        // may reach here.
        val ringtoneAction = action as ViewAction.SetAsRingtone
        fragment.setPendingRingtone(true, RingtoneManager.TYPE_RINGTONE, Uri.parse(ringtoneAction.item.internalContentUri))
    }
}
