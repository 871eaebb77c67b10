/*
 * Supplies CreationExtras for a lazily created view model, choosing between a caller-given
 * producer, the owner's default extras and an empty set.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentViewModelExtrasLambda(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerProducer: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // Priority runs left to right: a non-null extrasProducer wins; otherwise the owner's
        // extras are used only if it offers a default factory; otherwise CreationExtras.Empty.
        return extrasProducer?.invoke() ?: (ownerProducer.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
