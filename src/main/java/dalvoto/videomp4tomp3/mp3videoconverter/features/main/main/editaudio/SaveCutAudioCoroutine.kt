package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio

import config.AdUnitType
import melbenex.recoveryfilez.hideLoading
import melbenex.recoveryfilez.showLoading
import kotlinx.coroutines.delay

/**
 * Shows loading for a fixed second before continuing.
 */
internal suspend fun BaseEditAudioFragment.saveCutAudioCoroutine(name: String) {
    requireActivity().showLoading(true)
    delay(1000)
    requireActivity().hideLoading()
    // Set the name before either branch so both use the new name.
    this.fileName = name
    // Once more than one save has been counted, the save goes through the action handler.
    // Otherwise the cut is saved directly.
    if (appPrefs().countCutAudioSuccess > 1 ){
        adsManager().showAd(requireActivity(), AdUnitType.ACTION_SAVE_CUT_AUDIO)
    } else {
        this.saveCutAudio(fileName)
    }
}
