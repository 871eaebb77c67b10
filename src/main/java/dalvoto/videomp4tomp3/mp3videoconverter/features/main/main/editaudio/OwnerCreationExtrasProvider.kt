/*
 * Resolves ViewModel creation extras for a lazily supplied owner. Extras from the optional
 * producer take priority, and the owner's defaults are used otherwise.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val lazyOwner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // ưu tiên extras từ người dùng đưa vào
        val supplied = extrasProducer?.invoke()
        if (supplied != null) return supplied

        // mặc định: lấy extras của owner
        val owner = lazyOwner.value
        // Reading lazyOwner.value resolves the owner on the first call. An owner without a default
        // factory has no default extras, so Empty is returned.
        return if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelCreationExtras
        else
            CreationExtras.Empty
    }
}
