/*
 * Resets the audio editor after confirmation. It clears omit, speed, zoom and fade state in the
 * fragment and in saved preferences, then redraws the waveform and player and shows a toast.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio

import melbenex.recoveryfilez.showToast
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.ConfirmationDialog

internal class ResetEditorAction(
    private val dialog: ConfirmationDialog,
    private val fragment: BaseEditAudioFragment
) : () -> Unit {
    override fun invoke() {
        // Volumes go back to 1000 only when the stored edited flag is the exact string "true".
        if(dialog.appPreferences.getVolumeEdited() == "true"){
            dialog.appPreferences.setVolumeLeft("1000")
            dialog.appPreferences.setVolumeRight("1000")
        }
        fragment.binding().lblImgOmit.setImageResource(R.drawable.ic_feature_omit_uncheck)
        fragment.trimController().setEnabled(true)
        fragment.binding().waveform.setColorLinePaint(true)
        fragment.binding().timeline.progress = 0
        fragment.binding().timeStar.text = "00:00"
        fragment.setOmitSelected(false)
        dialog.appPreferences.setValueSpeed(2)
        fragment.setPlaybackSpeed(1.0)
        // A duration of 20000 or less gets zoom level 2. For example, 30000 gets level 4.
        if (fragment.durationFileAudio <= 20000){
            fragment.binding().waveform.setZoomLevel(2)
        } else{
            fragment.binding().waveform.setZoomLevel(4)
        }
        fragment.setFadeInPosition(0)
        fragment.setFadeOutPosition(0)
        dialog.appPreferences.setFadeOut(0L)
        dialog.appPreferences.setFadeIn(0L)
        dialog.appPreferences.setPositionFadeIn(0)
        dialog.appPreferences.setPositionFadeOut(0)
        // Refreshes run last so that the waveform and player are rebuilt from the already cleared
        // fields and preferences.
        fragment.refreshWaveform()
        fragment.refreshPlayer()
        showToast(dialog.requireContext(), dialog.getString(R.string.content_toast))
    }
}
