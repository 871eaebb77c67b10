/*
 * Drives stepwise volume fades on the edit fragment: on each timer tick, the fragment fades in or
 * out by step.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio

import android.os.CountDownTimer

class CountdownTicker(
    private val fragment: BaseEditAudioFragment,
    millis: Long,
    interval: Long,
    private val mode: Int,
    private val step: Float
) : CountDownTimer(millis, interval) {
    override fun onTick(millisUntilFinished: Long) {
        // Mode 0 fades in until done; after that, or for any other mode, a stopped player cancels
        // the fade timer, otherwise fade-out continues.
        when {
            mode == 0 && !fragment.isFadeInFinished() -> fragment.fadeIn(step)
            !fragment.isPlaying() -> fragment.fadeTimer()?.cancel()
            !fragment.isFadeOutFinished() -> fragment.fadeOut(step)
        }
    }

    override fun onFinish() {
    }
}
