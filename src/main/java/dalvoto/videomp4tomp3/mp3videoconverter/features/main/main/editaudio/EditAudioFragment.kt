/*
 * Opens the audio editor for a file from the created-files list, passing its path, name and
 * duration through argument-delegated properties that override the base class's own.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio

import melbenex.recoveryfilez.fragment.FragmentSource
import melbenex.recoveryfilez.fragment.argument

class EditAudioFragment : HiltEditAudioFragment() {

    override var filePath: String by argument()
    override var fileName: String by argument()
    override var durationFileAudio: Long by argument()

    override val sourceType: FragmentSource = FragmentSource.EditAudioFromCreatedFiles

    companion object Factory {
        /**
         * Assigns all three delegated properties on the new instance before returning it, so
         * callers should build the fragment here rather than with the bare constructor.
         */
        fun create(filePath : String, fileName : String, durationFileAudio : Long): EditAudioFragment {
            val instance = EditAudioFragment()
            instance.filePath = filePath
            instance.fileName = fileName
            instance.durationFileAudio = durationFileAudio
            return instance
        }
    }
}
