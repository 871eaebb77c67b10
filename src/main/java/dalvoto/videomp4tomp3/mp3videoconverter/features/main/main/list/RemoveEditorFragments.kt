/*
 * Suspends briefly, then removes any EditAudioFragment and PlaylistEditAudioFragment found in the
 * parent fragment manager, each looked up by its class name as tag and removed in its own
 * transaction.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list

import kotlinx.coroutines.delay
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio.PlaylistEditAudioFragment
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio.EditAudioFragment

internal suspend fun removeEditorFragments(fragment: CreatedFilesFragment) {
    // delay suspends without blocking the thread, so this function must be called from a
    // coroutine.
    delay(100)
    val playlistEditorFragment = fragment.parentFragmentManager.findFragmentByTag(PlaylistEditAudioFragment::class.java.name)
    val editorFragment = fragment.parentFragmentManager.findFragmentByTag(EditAudioFragment::class.java.name)

    editorFragment?.let {
        // commitAllowingStateLoss lets the removal go through even after the manager has saved its
        // state, where commit would throw.
        fragment.parentFragmentManager.beginTransaction().remove(editorFragment).commitAllowingStateLoss()
    }
    playlistEditorFragment?.let {
        fragment.parentFragmentManager.beginTransaction().remove(playlistEditorFragment).commitAllowingStateLoss()
    }
}
