/*
 * Adapts the generated binding's static bind call into a function value that turns the fragment's
 * root View into a SongListBinding.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list

import android.view.View
import app.binding.SongListBinding as FragmentCreatedFilesBinding

internal object CreatedFilesBindFunction : (View) -> FragmentCreatedFilesBinding {
    override fun invoke(view: View): FragmentCreatedFilesBinding {
        return FragmentCreatedFilesBinding.bind(view)
    }

}
