/*
 * Builds view-model creation extras for a fragment, using the caller's producer when one is given
 * and otherwise the host activity's default extras.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override operator fun invoke(): CreationExtras {
        var extras: CreationExtras? = null
        if (extrasProducer != null) {
            extras = extrasProducer.invoke()
        }
        // requireActivity throws when the fragment is not attached, so invoke this only while it
        // is attached.
        return extras ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
