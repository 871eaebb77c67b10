/*
 * Supplies ViewModel creation extras for a fragment, preferring those from the optional producer
 * over the hosting activity's defaults.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {

        val supplied = extrasProducer?.invoke()
        if (supplied != null) return supplied

        // Reached when the producer is absent or returns null; requireActivity throws if the
        // fragment is detached.
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
