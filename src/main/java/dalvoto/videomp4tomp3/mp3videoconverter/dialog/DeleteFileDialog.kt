/*
 * Asks the user to confirm deleting a file, showing a title and an optional song name with Delete
 * and Cancel buttons. The setters store plain fields that initContent reads once, so they must be
 * called before the content is set up. Delete runs the confirm callback and then closes; Cancel
 * only closes.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.dialog

import android.view.View
import app.binding.DeleteDialogBinding
import melbenex.recoveryfilez.ext.viewBinding
import melbenex.recoveryfilez.BaseDialogFragment
import melbenex.recoveryfilez.hide
import dalvoto.videomp4tomp3.mp3videoconverter.R

class DeleteFileDialog : BaseDialogFragment(R.layout.dialog_delete_file) {

    private val binding: DeleteDialogBinding by viewBinding(DeleteDialogBinding::bind)

    private var title: String = ""

    private var songName: String = ""

    private var confirmCallback: (() -> Unit)? = null


    override fun initContent() {
        dialog?.setCancelable(false)
        binding.titleLabel.text = title
        // Only an empty name hides the label; a name made of spaces is still shown.
        if (songName.isEmpty()) {
            binding.songNameLabel.hide()
        } else binding.songNameLabel.text = songName
        binding.deleteButton.setOnClickListener(::handleConfirm)
        binding.cancelButton.setOnClickListener(::handleCancel)
    }

    fun setSongName(songName: String)  {
        this.songName = songName
    }
    fun setTitle(title: String)  {
        this.title = title
    }

    private fun handleConfirm(v: View) {
        confirmCallback?.invoke()
        dismiss()
    }

    private fun handleCancel(v: View) {
        dismiss()
    }

    fun setConfirmCallback(confirmCallback: (() -> Unit)?) {
        this.confirmCallback = confirmCallback
    }

}
