/*
 * Returns the hosting activity's ViewModelStore, so ViewModels kept in it outlive the fragment
 * itself.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
