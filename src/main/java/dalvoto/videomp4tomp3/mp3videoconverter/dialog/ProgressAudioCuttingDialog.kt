/*
 * Shows percentage progress while audio is loaded for cutting. The owner pushes values through
 * setProgress and registers a cancel callback and a dismiss callback. Outside touches are ignored
 * and the key listener consumes every key, so releasing back is the only user action that closes
 * it. That path runs the cancel callback first, then dismiss(), which reaches the dismiss listener
 * and runs the dismiss callback.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import androidx.lifecycle.Lifecycle
import app.binding.ProgressDialogBinding
import melbenex.recoveryfilez.ext.viewBinding
import melbenex.recoveryfilez.BaseDialogFragment
import dalvoto.videomp4tomp3.mp3videoconverter.R

class ProgressAudioCuttingDialog : BaseDialogFragment(R.layout.layout_progress_loading_audio_for_cutting) {

    private val binding: ProgressDialogBinding by viewBinding(ProgressDialogBinding::bind)

    private var dismissCallback: (() -> Unit)? = null

    private var cancelCallback: (() -> Unit)? = null

    override fun initContent() {
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnDismissListener(::handleDismiss)
        dialog?.setOnKeyListener(keyListener)
    }

    fun setProgress(progress: Int) {
        // Values arriving before the dialog is resumed, or after it pauses, are dropped rather
        // than queued.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            binding.progress.progress = progress
            binding.progressNumber.text = "$progress%"
        }
    }

    private fun handleDismiss(dialogInterface: DialogInterface) {
        dismissCallback?.invoke()
    }

    private val keyListener = DialogInterface.OnKeyListener { dialogInterface, keyCode, event ->
        handleKey(dialogInterface, keyCode, event)
    }

    // Releasing the back key cancels and closes the dialog; every key event is consumed.
    private fun handleKey(dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Acting only on ACTION_UP makes one press fire once instead of on both down and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            cancelCallback?.invoke()
            dismiss()
        }
        return true
    }

    fun setCancelCallback(cancelCallback: (() -> Unit)?) {
        this.cancelCallback = cancelCallback
    }

    fun setDismissCallback(dismissCallback: (() -> Unit)?) {
        this.dismissCallback = dismissCallback
    }

}
