/*
 * Playlist variant of the edit-audio screen, tagged with the EditAudioFromPlayList source. It
 * holds the file path, name and duration through argument() delegates, and create assigns all
 * three on a new instance.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio

import melbenex.recoveryfilez.fragment.FragmentSource
import melbenex.recoveryfilez.fragment.argument

class PlaylistEditAudioFragment : HiltPlaylistEditAudioFragment() {
    override var filePath: String by argument()
    override var fileName: String by argument()
    override var durationFileAudio: Long by argument()
    /**
     * Fixed for every instance, unlike the three delegated properties.
     */
    override val sourceType: FragmentSource = FragmentSource.EditAudioFromPlayList

    companion object {
        fun create(filePath: String, fileName: String, duration: Long): PlaylistEditAudioFragment {
            val fragment = PlaylistEditAudioFragment()
            fragment.filePath = filePath
            fragment.fileName = fileName
            fragment.durationFileAudio = duration
            return fragment
        }
    }
}
