package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio

import config.AdUnitType as ActionType
import melbenex.recoveryfilez.hideLoading
import melbenex.recoveryfilez.showLoading
import kotlinx.coroutines.delay

/**
 * Shows loading for a fixed second before continuing.
 */
internal suspend fun BaseEditAudioFragment.saveCutAudioCoroutine(value: String) {
    requireActivity().showLoading(true)
    delay(1000)
    requireActivity().hideLoading()
    // Set the name before either branch so both use the new value.
    this.fileName = value
    // Once more than one save has been counted, the save goes through the action handler.
    // Otherwise the result is shown directly.
    if (remoteConfig().countCutAudioSuccess > 1 ){
        adsManager().showAd(requireActivity(), ActionType.ACTION_SAVE_CUT_AUDIO)
    } else {
        this.showResult(fileName)
    }
}
