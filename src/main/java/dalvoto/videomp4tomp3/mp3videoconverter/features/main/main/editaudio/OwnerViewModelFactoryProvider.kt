/*
 * Picks the ViewModel factory for a lazily resolved owner and falls back to the fragment's own
 * default factory when the owner supplies none.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelFactoryProvider(
    private val fragment: Fragment,
    private val lazyOwner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = lazyOwner.value
        // If the owner is not a HasDefaultViewModelProviderFactory, the if yields null and the
        // elvis picks the fragment's factory.
        return (if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelProviderFactory
        else
            null) ?: fragment.defaultViewModelProviderFactory
    }
}
