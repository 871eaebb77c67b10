/*
 * Shows a title and message in a dialog that closes itself three seconds after its content is set
 * up. primaryText and secondaryText must be assigned before initContent runs, since they are read
 * only once.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.dialog

import androidx.lifecycle.lifecycleScope

import melbenex.recoveryfilez.BaseDialogFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import dalvoto.videomp4tomp3.mp3videoconverter.R
import app.binding.MessageDialogBinding as DialogAutoDismissBinding

import melbenex.recoveryfilez.ext.viewBinding

class AutoDismissDialogFragment : BaseDialogFragment(R.layout.dialog_auto_dismiss) {
    private val binding by viewBinding(DialogAutoDismissBinding::bind)
    var primaryText: String = ""
    var secondaryText: String = ""

    override fun initContent() {
        binding.titleLabel.text = primaryText
        binding.messageLabel.text = secondaryText
        lifecycleScope.launch(Dispatchers.Main) {
            // Runs in lifecycleScope, so the wait is cancelled if the fragment is destroyed first.
            delay(3000)
            // The app may be in the background by now, with its state already saved.
            dismissAllowingStateLoss()
        }
    }
}
