/*
 * Shows the merge-failure toast with the fragment's context; requireContext throws if the fragment
 * is detached.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio

import melbenex.recoveryfilez.showToast
import dalvoto.videomp4tomp3.mp3videoconverter.R

internal suspend fun BaseEditAudioFragment.mergeErrorCoroutine() {
    showToast(requireContext(), this.getString(R.string.err_merging_audio))
}
