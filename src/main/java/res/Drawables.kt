package res

import dalvoto.videomp4tomp3.mp3videoconverter.R

/** Drawables the dialogs share. */
object Drawables {
    @JvmField
    val dialogBackground = R.drawable.bg_dialog
}
