package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio

import melbenex.recoveryfilez.showToast
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.FadeAudioDialog

/**
 * Applies fade choices from the dialog only when the fades fit inside the audio.
 */
internal class TrimRangeListener(
    private val dialog: FadeAudioDialog,
    private val fragment: BaseEditAudioFragment
) : (Int, Int, Int, Int, Int) -> Unit {
    override fun invoke(fadeIn: Int, fadeOut: Int, fadeInOption: Int, fadeOutOption: Int, mode: Int) {
        // Fade values arrive in seconds and are stored in millis, so 3 becomes 3000.
        if(fadeIn != 0){
            dialog.settings().setFadeInMillis((fadeIn * 1000).toLong())
        } else dialog.settings().setFadeInMillis((0).toLong())
        if(fadeOut != 0){
            dialog.settings().setFadeOutMillis((fadeOut * 1000).toLong())
        } else dialog.settings().setFadeOutMillis((0).toLong())
        val scalingProgressTrim =
            (dialog.settings().getFadeInMillis() / 1000).toInt()
        val scalingMax =
            (dialog.settings().getFadeOutMillis() / 1000).toInt()
        // Refresh durationSeconds before it is compared below.
        fragment.updateDuration()
        // Fade-in plus fade-out must be strictly shorter than the audio. With fade-in 3 and
        // fade-out 4, 10 seconds passes, but 7 seconds fails.
        if (BaseEditAudioFragment.durationSeconds > scalingMax + scalingProgressTrim ){
            dialog.settings().setFadeInOption(fadeInOption)
            dialog.settings().setFadeOutOption(fadeOutOption)
            dialog.settings().setSelectedMode(mode)
            BaseEditAudioFragment.fadeOutSeconds = scalingMax
            BaseEditAudioFragment.fadeInSeconds = scalingProgressTrim
        } else {
            dialog.settings().setFadeOutMillis(0L)
            dialog.settings().setFadeInMillis((0).toLong())
            if(BaseEditAudioFragment.fadeInSeconds == 0) {
                dialog.settings().setFadeInOption(0)
            }
            if (BaseEditAudioFragment.fadeOutSeconds == 0) {
                dialog.settings().setFadeOutOption(0)
            }
            showToast(dialog.requireContext(), dialog.getString(R.string.alert_select_fade))
        }
    }
}
