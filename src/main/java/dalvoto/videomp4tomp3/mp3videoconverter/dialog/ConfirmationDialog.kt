/*
 * Shows a confirmation that back cannot cancel, with an optional title and message and OK and
 * Cancel buttons. A caller builds it through newInstance, which writes the four display values
 * through their argument delegates. The caller may then attach a callback with setConfirmCallback
 * before showing it. When the content is set up, initContent reads the values back to fill and
 * align the labels. OK runs the callback and then closes; Cancel only closes.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.dialog

import android.view.Gravity
import android.view.View
import app.binding.ConfirmDialogBinding
import melbenex.recoveryfilez.ext.viewBinding
import melbenex.recoveryfilez.BaseDialogFragment
import melbenex.recoveryfilez.fragment.argument
import melbenex.recoveryfilez.setVisible
import dalvoto.videomp4tomp3.mp3videoconverter.R

class ConfirmationDialog : BaseDialogFragment(R.layout.dialog_confirmation) {

    private val binding: ConfirmDialogBinding by viewBinding(ConfirmDialogBinding::bind)

    private var title: String by argument()

    private var titleIsCenter: Boolean by argument()

    private var message: String by argument()

    private var messageIsCenter: Boolean by argument()

    /**
     * Kept as a plain field, not through an argument delegate, and may stay null, in which case OK
     * only closes the dialog.
     */
    private var confirmCallback: (() -> Unit)? = null

    override fun initContent() {
        dialog?.setCancelable(false)
        // Blank text hides the label, so a title of only spaces shows nothing even though the text
        // is still assigned.
        binding.titleLabel.setVisible(title.isNotBlank())
        binding.titleLabel.text = title
        // Gravity changes only when centering is asked for; false keeps whatever the layout
        // defines.
        if (titleIsCenter) binding.titleLabel.gravity = Gravity.CENTER_HORIZONTAL
        binding.messageLabel.setVisible(message.isNotBlank())
        binding.messageLabel.text = message
        if (messageIsCenter) binding.messageLabel.gravity = Gravity.CENTER_HORIZONTAL
        binding.cancelButton.setOnClickListener(::handleCancel)
        binding.okButton.setOnClickListener(::handleConfirm)
    }

    private fun applyMessage(message: String) {
        this.message = message
    }

    private fun applyMessageIsCenter(messageIsCenter: Boolean) {
        this.messageIsCenter = messageIsCenter
    }
        
    private fun applyTitleIsCenter(titleIsCenter: Boolean) {
        this.titleIsCenter = titleIsCenter
    }

    private fun applyTitle(title: String) {
        this.title = title
    }

    private fun handleCancel(view: View) {
        dismiss()
    }

    private fun handleConfirm(v: View) {
        confirmCallback?.invoke()
        dismiss()
    }

    fun setConfirmCallback(confirmCallback: (() -> Unit)?) {
        this.confirmCallback = confirmCallback
    }

    companion object Factory {
        fun newInstance(title: String, isTitleCenter: Boolean, message: String, isMessageCenter: Boolean): ConfirmationDialog {
            val dialog = ConfirmationDialog()
            dialog.applyTitle(title)
            dialog.applyTitleIsCenter(isTitleCenter)
            dialog.applyMessage(message)
            dialog.applyMessageIsCenter(isMessageCenter)
            return dialog
        }
    }
}
