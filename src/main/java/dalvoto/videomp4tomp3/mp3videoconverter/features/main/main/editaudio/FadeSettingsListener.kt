/*
 * Callback that takes fade-in and fade-out lengths in seconds, two position options and a speed
 * tab, stores the lengths as milliseconds in the dialog's preferences, and keeps them only if they
 * fit the audio. When they fit, it also saves the options and copies the seconds into
 * BaseEditAudioFragment's companion; otherwise it zeroes the stored lengths and shows a toast.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio

import melbenex.recoveryfilez.showToast
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.AdvancedDialogFragment

internal class FadeSettingsListener(
    private val dialog: AdvancedDialogFragment,
    private val fragment: BaseEditAudioFragment
) : (Int, Int, Int, Int, Int) -> Unit {
    override fun invoke(fadeIn: Int, fadeOut: Int, fadeInOption: Int, fadeOutOption: Int, speedTab: Int) {
        if(fadeIn != 0){
            dialog.appPreferences.setFadeIn((fadeIn * 1000).toLong())
        } else dialog.appPreferences.setFadeIn(0L)
        if(fadeOut != 0){
            dialog.appPreferences.setFadeOut((fadeOut * 1000).toLong())
        } else dialog.appPreferences.setFadeOut(0L)
        val fadeInSec =
            (dialog.appPreferences.getFadeIn() / 1000).toInt()
        val fadeOutSec =
            (dialog.appPreferences.getFadeOut() / 1000).toInt()
        fragment.updateDuration()
        // The comparison is strict: with 10 seconds of audio, fades of 3 and 5 pass (10 > 8), but
        // fades of 5 and 5 fail (10 > 10 is false).
        if (BaseEditAudioFragment.durationSeconds > fadeOutSec + fadeInSec ){
            dialog.appPreferences.setPositionFadeIn(fadeInOption)
            dialog.appPreferences.setPositionFadeOut(fadeOutOption)
            dialog.appPreferences.setValueSpeed(speedTab)
            BaseEditAudioFragment.fadeOutSeconds = fadeOutSec
            BaseEditAudioFragment.fadeInSeconds = fadeInSec
        } else {
            dialog.appPreferences.setFadeOut(0L)
            dialog.appPreferences.setFadeIn(0L)
            // The companion is not touched in this branch and still holds the last accepted
            // seconds, so position options are reset only when no earlier fade of that kind was
            // accepted.
            if(BaseEditAudioFragment.fadeInSeconds == 0) {
                dialog.appPreferences.setPositionFadeIn(0)
            }
            if (BaseEditAudioFragment.fadeOutSeconds == 0) {
                dialog.appPreferences.setPositionFadeOut(0)
            }
            showToast(dialog.requireContext(), dialog.getString(R.string.alert_select_fade))
        }
    }
}
