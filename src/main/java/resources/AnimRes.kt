package resources

import dalvoto.videomp4tomp3.mp3videoconverter.R

/**
 * The slide animations of screen changes.
 */
object AnimRes {
    val enter = R.anim.enter
    val exit = R.anim.exit
    val popExit = R.anim.pop_exit
}
