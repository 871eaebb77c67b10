package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio

import android.view.View
import app.binding.CutterScreenBinding as EditorBinding

/**
 * Turns an inflated editor view into its generated binding.
 */
internal object EditorBinder : (View) -> EditorBinding {
    override fun invoke(p1: View): EditorBinding {
        return EditorBinding.bind(p1)
    }
}
