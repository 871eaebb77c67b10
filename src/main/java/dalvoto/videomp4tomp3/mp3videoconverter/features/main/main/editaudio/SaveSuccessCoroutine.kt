/*
 * Finishes a successful save. It hides loading, shows a toast, dismisses the progress dialog,
 * records the save, navigates to created files, then refreshes shared song state.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio

import melbenex.recoveryfilez.hideLoading
import melbenex.recoveryfilez.showToast
import kotlinx.coroutines.delay
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainNavigationEvent
import tracker.SaveTracker

internal suspend fun BaseEditAudioFragment.saveSuccessCoroutine() {
    requireActivity().hideLoading()
    showToast(requireContext(), getString(R.string.save_success_message))
    this.progressDialog()?.dismissAllowingStateLoss()
    SaveTracker.onSaved(requireContext())
    hostViewModel.navigate(MainNavigationEvent.OpenCreatedFiles.INSTANCE)
    // Songs reload and the selection is cleared 210 ms after navigation is requested, and only if
    // the coroutine is not cancelled during the delay.
    delay(210L)
    mainShareViewModel().loadSongs(requireContext())
    mainShareViewModel().setSelectedPosition(-1)
    mainShareViewModel().clearSelection()
}
