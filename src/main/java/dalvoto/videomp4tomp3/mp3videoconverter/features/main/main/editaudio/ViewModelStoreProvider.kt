/*
 * Calls the owner-supplying function again on every invoke, so the owner is never cached here.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val owner: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return owner.invoke()
    }
}
