/*
 * Returns the view-model store of an owner that is resolved lazily, so the owner is looked up on
 * the first call only and then reused.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class FragmentStoreProvider(private val viewModelLazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore {
        return viewModelLazy.value.viewModelStore
    }
}
