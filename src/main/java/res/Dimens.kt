package res

import dalvoto.videomp4tomp3.mp3videoconverter.R

/** Dimensions the dialogs share. */
object Dimens {
    @JvmField
    val dialogHorizontalMargin = R.dimen.dialog_horizontal_margin
}
