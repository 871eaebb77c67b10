/*
 * Shows a success notice with one OK button that neither back nor an outside touch can close;
 * tapping OK runs the callback given to setDismissCallback.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.dialog

import android.view.View
import app.binding.OkDialogBinding
import melbenex.recoveryfilez.ext.viewBinding
import melbenex.recoveryfilez.BaseDialogFragment
import dalvoto.videomp4tomp3.mp3videoconverter.R

class ConvertListSuccessDialog : BaseDialogFragment(R.layout.dialog_convert_list_success) {

    private val binding: OkDialogBinding by viewBinding(OkDialogBinding::bind)

    private var dismissCallback: (() -> Unit)? = null

    override fun initContent() {
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        binding.okButton.setOnClickListener(::handleClick)
    }

    /**
     * This handler does not call dismiss(), so the dialog stays open unless the callback closes
     * it.
     */
    private fun handleClick(v: View) {
        dismissCallback?.invoke()
    }

    fun setDismissCallback(dismissCallback: (() -> Unit)?) {
        this.dismissCallback = dismissCallback
    }
}
