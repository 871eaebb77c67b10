/*
 * Wraps a producer of view-model store owners and calls it again on every invocation, so no owner
 * is cached.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider(private val producer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override operator fun invoke(): ViewModelStoreOwner {
        return producer.invoke()
    }
}
