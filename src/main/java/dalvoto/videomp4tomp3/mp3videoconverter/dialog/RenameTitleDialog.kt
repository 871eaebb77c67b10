/*
 * Edits a title passed in through newInstance and opens the keyboard on the name field. Confirm
 * trims the text and rejects empty or invalid names. A name that passes goes to callback with the
 * keyboard hidden, and this dialog does not dismiss itself on confirm. Cancel hides the keyboard
 * and closes.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.dialog

import android.view.View
import app.binding.RenameDialogBinding as DialogRenameTitleFileBinding
import melbenex.recoveryfilez.BaseDialogFragment
import melbenex.recoveryfilez.fragment.argument
import melbenex.recoveryfilez.hideKeyboard
import melbenex.recoveryfilez.showKeyboard
import melbenex.recoveryfilez.showToast
import melbenex.recoveryfilez.show
import dalvoto.videomp4tomp3.mp3videoconverter.R
import app.util.AppUtils
import melbenex.recoveryfilez.ext.viewBinding

class RenameTitleDialog : BaseDialogFragment(R.layout.dialog_rename_title_file) {

    /**
     * Held by the argument delegate, so newInstance sets it before initContent reads it.
     */
    private var title: String by argument()

    var callback: ((String) -> Unit)? = null

    private val binding by viewBinding(RenameTitleBinder)

    override fun initContent() {
        binding.name.setText(title)
        // Focus comes first so the keyboard opens for this field.
        binding.name.requestFocus()
        binding.name.showKeyboard()
        binding.cancelRename.setOnClickListener { onCancelClick(it) }
        binding.saveRename.setOnClickListener { onConfirmClick(it) }
    }

    private fun onCancelClick(view: View) {
        binding.cancelRename.hideKeyboard()
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        val newTitle = binding.name.text.toString().trim()

        if (newTitle.isEmpty()) {
            requireContext().showToast(getString(R.string.not_enter_file_name_merge))
            return
        }

        // Empty names were already rejected with a toast; this check shows the inline label and
        // keeps the dialog open.
        if (!AppUtils.isValidFileName(newTitle)) {
            binding.lblInvalid.show()
            return
        }

        binding.root.hideKeyboard()
        callback?.invoke(newTitle)
    }

    companion object {
        /**
         * Sets title on a fresh instance so the argument exists before the dialog is shown.
         */
        fun newInstance(title: String): RenameTitleDialog {
            return RenameTitleDialog().apply {
                this.title = title
            }
        }
    }

    private object RenameTitleBinder : (View) -> DialogRenameTitleFileBinding {
        override fun invoke(p1: View): DialogRenameTitleFileBinding {
            return bindView(p1)
        }

        fun bindView(p0: View): DialogRenameTitleFileBinding {
            return DialogRenameTitleFileBinding.bind(p0)
        }
    }
}
