/*
 * Shows a percentage progress bar with a cancel button, and can't be closed by back or by an
 * outside touch. Callers push values through updateProgress, which drops updates unless the dialog
 * is resumed. show adds the fragment in its own transaction and drops any failure.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.dialog

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle

import melbenex.recoveryfilez.BaseDialogFragment
import melbenex.recoveryfilez.setOnClick

import dalvoto.videomp4tomp3.mp3videoconverter.R
import app.binding.CutProgressBinding

import melbenex.recoveryfilez.ext.viewBinding

class ProgressLoadingDialogFragment : BaseDialogFragment(R.layout.layout_progress_loading_audio_cutter) {
    private val binding by viewBinding(CutProgressBinding::bind)
    /**
     * Invoked on a cancel button tap; the dialog does not close itself, so the owner must dismiss
     * it.
     */
    var cancelListener: (() -> Unit)? = null

    override fun initContent() {
        isCancelable = false
        this.dialog?.setCanceledOnTouchOutside(false)
        this.binding.cancelButton.setOnClick({
            cancelListener?.invoke()
        })
    }

    fun updateProgress(progress: Int) {
        // Updates made before resume or after pause are dropped, e.g. 40 is shown as "40%" only
        // while resumed.
        if (this.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            this.binding.progressBar.progress = progress
            this.binding.progressNumberText.text = "$progress%"
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val fragmentTransaction: FragmentTransaction = manager.beginTransaction()
            // commit schedules the add rather than running it now; if any step throws, the
            // exception is swallowed and the dialog stays hidden.
            fragmentTransaction.add(this, tag)
            fragmentTransaction.commit()
        } catch (_: Exception) {
        }
    }
}
