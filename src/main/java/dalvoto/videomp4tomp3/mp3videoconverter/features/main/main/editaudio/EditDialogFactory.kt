/*
 * Creates a new audio-cutting progress dialog on every invoke, for use as a dialog supplier.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio

import dalvoto.videomp4tomp3.mp3videoconverter.dialog.ProgressAudioCuttingDialog

internal object EditDialogFactory : () -> ProgressAudioCuttingDialog {
    override fun invoke(): ProgressAudioCuttingDialog {
        return ProgressAudioCuttingDialog()
    }
}
