/*
 * When run, applies the stored value and marker together with the fragment's range as read at run
 * time.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio

class DelayedUpdateRunnable(
    private val fragment: BaseEditAudioFragment,
    private val value: String,
    private val marker: Int
) : Runnable {

    override fun run() {
        fragment.applyUpdate(value, fragment.currentRange(), marker)
    }
}
