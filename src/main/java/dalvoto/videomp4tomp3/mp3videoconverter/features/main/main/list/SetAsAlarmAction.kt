/*
 * Turns a ViewAction into a deferred call that asks CreatedFilesFragment to set a pending ringtone
 * from the action item's content URI, passing the literal type 3.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list

import android.net.Uri
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.ViewAction

internal class SetAsAlarmAction(
    private val fragment: CreatedFilesFragment,
    private val action: ViewAction
) : () -> Unit {

    override fun invoke() {
        // The cast throws ClassCastException unless the action is SetAsAlarm.
        val alarmAction = action as ViewAction.SetAsAlarm
        fragment.setPendingRingtone(true, 3, Uri.parse(alarmAction.item.internalContentUri))
    }
}
