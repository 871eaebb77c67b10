/*
 * Chooses the ViewModelProvider.Factory for a lazily created view model: the owner's default
 * factory when the owner provides one, otherwise the fragment's own default factory.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FragmentViewModelFactoryLambda(
    private val fragment: Fragment,
    private val ownerProducer: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Reading ownerProducer.value initializes the lazy owner on the first call.
        return (ownerProducer.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
