/*
 * Asks for a file name, pre-filled from fileName. The trimmed text goes to callback once it is
 * non-empty and passes AppUtils.isValidFileName; otherwise the dialog warns and stays open. Cancel
 * runs cancelListener before closing.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.dialog

import android.view.View
import app.binding.RenameFileDialogBinding as FileNameConvertBinding
import melbenex.recoveryfilez.BaseDialogFragment
import melbenex.recoveryfilez.hide
import melbenex.recoveryfilez.showToast
import melbenex.recoveryfilez.show
import dalvoto.videomp4tomp3.mp3videoconverter.R
import app.util.AppUtils
import melbenex.recoveryfilez.ext.viewBinding

class FileNameConvertDialog : BaseDialogFragment(R.layout.file_name_convert) {
    /**
     * Set by the caller before the dialog is shown; initContent copies it into the text field.
     */
    var fileName: String? = ""

    var callback: ((String) -> Unit)? = null

    var cancelListener: (() -> Unit)? = null

    private val binding by viewBinding(FileNameConvertBinder)

    override fun initContent() {
        dialog?.setCanceledOnTouchOutside(false)

        binding.nameFile.setText(fileName)
        // Selecting all on focus lets the user overwrite the old name just by typing.
        binding.nameFile.setSelectAllOnFocus(true)
        binding.btnSave.setOnClickListener { onConfirmClick(it) }
        binding.btnCancel.setOnClickListener { onCancelClick(it) }
    }

    private fun onConfirmClick(view: View) {
        val newTitle = binding.nameFile.text.toString().trim()

        if (newTitle.isEmpty()) {
            requireContext().showToast(getString(R.string.not_enter_file_name_merge))
            return
        }

        // A valid name hides any earlier special-character warning before the callback runs and
        // the dialog closes.
        if (AppUtils.isValidFileName(newTitle)) {
            binding.txtNotificationSpecialCharacters.hide()
            callback?.invoke(newTitle)
            dismiss()
            return
        }
        // An invalid name leaves the dialog open with the warning visible.
        binding.txtNotificationSpecialCharacters.show()
    }

    private fun onCancelClick(view: View) {
        cancelListener?.invoke()
        dismiss()
    }

    private object FileNameConvertBinder : (View) -> FileNameConvertBinding {
        override fun invoke(p1: View): FileNameConvertBinding {
            return bindView(p1)
        }

        fun bindView(p0: View): FileNameConvertBinding {
            return FileNameConvertBinding.bind(p0)
        }
    }
}
