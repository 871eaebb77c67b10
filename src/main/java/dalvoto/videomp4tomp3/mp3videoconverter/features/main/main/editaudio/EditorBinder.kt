/*
 * Binds an inflated cutter-screen view to its generated binding, for use as a binding function.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio

import android.view.View
import app.binding.CutterScreenBinding

internal object EditorBinder : (View) -> CutterScreenBinding {
    override fun invoke(p1: View): CutterScreenBinding {
        return CutterScreenBinding.bind(p1)
    }
}
