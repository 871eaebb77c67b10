/*
 * Handles a row-menu choice: the chosen ViewAction goes to the fragment's shared view model first,
 * and only then is the MenuSelectRowDialog dismissed.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list

import dalvoto.videomp4tomp3.mp3videoconverter.dialog.MenuSelectRowDialog
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.ViewAction

internal class DialogActionCallback(
    private val fragment: CreatedFilesFragment,
    private val dialog: MenuSelectRowDialog
)  : (ViewAction) -> Unit {

    override fun invoke(action: ViewAction) {
        fragment.shareViewModel.sendAction(action)
        dialog.dismiss()
    }
}
