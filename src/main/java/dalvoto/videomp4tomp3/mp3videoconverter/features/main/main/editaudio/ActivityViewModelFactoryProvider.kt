/*
 * Returns the hosting activity's default ViewModel factory on each call, so the fragment can
 * create activity-scoped ViewModels.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
