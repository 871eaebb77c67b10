/*
 * Returns the host activity's default view-model factory on each call, so view models are created
 * the way the activity would create them.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
