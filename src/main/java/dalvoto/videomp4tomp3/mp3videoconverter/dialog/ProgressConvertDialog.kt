/*
 * Shows conversion progress with a cancel control, and neither back nor an outside touch can close
 * it. The owner feeds setProgress and sets a dismiss callback, which the cancel control runs
 * without closing the dialog itself. show is replaced by a plain add-and-commit transaction.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.dialog

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.binding.ConvertProgressBinding
import melbenex.recoveryfilez.ext.viewBinding
import melbenex.recoveryfilez.BaseDialogFragment
import dalvoto.videomp4tomp3.mp3videoconverter.R

class ProgressConvertDialog : BaseDialogFragment(R.layout.layout_progress_loading_convert) {

    private val binding: ConvertProgressBinding by viewBinding(ConvertProgressBinding::bind)

    private var dismissCallback: (() -> Unit)? = null

    override fun initContent() {
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        binding.cancelConvert.setOnClickListener(::handleClick)
    }

    fun setProgress(progress: Int) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            // Zero or negative values are ignored, so setProgress(0) after setProgress(40) leaves
            // the bar and label at 40%.
            if (progress > 0) {
                binding.progress.progress = progress
                binding.progressNumber.text = "$progress%"
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (_: Exception) {
            // The dialog is simply not shown when the transaction fails.
        }
    }

    private fun handleClick(v: View) {
        dismissCallback?.invoke()
    }

    fun setDismissCallback(dismissCallback: (() -> Unit)?) {
        this.dismissCallback = dismissCallback
    }
}
