/*
 * Returns the host activity's view-model store, so view models are shared with the activity and
 * its other fragments.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
