/*
 * Shows a titled dialog and hands both buttons back to the caller through callbacks. The undo
 * button runs confirmListener and then closes the dialog. The cancel control only runs
 * dismissListener, leaving any closing to that listener. The title is set through newInstance
 * before the dialog is shown.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.dialog

import android.view.View
import melbenex.recoveryfilez.ext.viewBinding
import melbenex.recoveryfilez.BaseDialogFragment
import melbenex.recoveryfilez.fragment.argument
import dalvoto.videomp4tomp3.mp3videoconverter.R
import app.binding.RingtoneUndoBinding as DialogAlertSuccessRingtoneSimpleBinding

class AlertSuccessRingtoneDialog: BaseDialogFragment(R.layout.dialog_alert_success_ringtone_simple) {
    companion object {
        fun newInstance(title: String) =
            AlertSuccessRingtoneDialog().apply {
                this.title = title
            }
    }

    private val binding by viewBinding(DialogAlertSuccessRingtoneSimpleBinding::bind)

    private var title: String by argument()
    /**
     * The listeners are plain fields, not arguments, so they are lost when the fragment is
     * recreated, and the owner must set them again.
     */
    var confirmListener: (() -> Unit)? = null
    var dismissListener: (() -> Unit)? = null

    override fun initContent() {
        binding.lblTitle.text = title
        binding.cancelChangeRingtone.setOnClickListener(::onDismissClick)
        binding.btnUndo.setOnClickListener(::onConfirmClick)

    }

    /**
     * Does not dismiss by itself, so with no dismissListener the dialog stays open.
     */
    private fun onDismissClick(v: View) {
        dismissListener?.invoke()
    }

    private fun onConfirmClick(v: View) {
        confirmListener?.invoke()
        dismiss()
    }

}
