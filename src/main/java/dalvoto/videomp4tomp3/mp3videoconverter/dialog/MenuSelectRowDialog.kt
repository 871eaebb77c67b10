/*
 * Shows an options menu for one MediaItem and reports each chosen option to the caller as a
 * ViewAction carrying that item. The caller sets menuListener and decides what each action does.
 * Only the close control dismisses the dialog itself. Delete is offered only when the item is
 * editable.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.dialog

import android.view.View
import melbenex.recoveryfilez.ext.viewBinding
import melbenex.recoveryfilez.BaseDialogFragment
import melbenex.recoveryfilez.hide
import melbenex.recoveryfilez.fragment.argument
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.data.MediaItem
import app.binding.OptionsSheetBinding as DialogMenuSelectRowBinding

class MenuSelectRowDialog : BaseDialogFragment(R.layout.dialog_menu_select_row) {
    companion object {
        fun newInstance(mediaItem: MediaItem) =
            MenuSelectRowDialog().apply {
                this.mediaItem = mediaItem
            }
    }

    private val binding by viewBinding(DialogMenuSelectRowBinding::bind)

    private var mediaItem: MediaItem by argument()
    /**
     * When null, every option click does nothing. Only the close control still works.
     */
    var menuListener: ((ViewAction) -> Unit)? = null

    override fun initContent() {

        // Drops the text after the last dot for display. "song.mp3" shows "song", "my.song.mp3"
        // shows "my.song", a name without a dot shows unchanged, and ".mp3" shows an empty title.
        val songName = if (mediaItem.mediaName.contains(".")){
            mediaItem.mediaName.substring(0, mediaItem.mediaName.lastIndexOf("."))
        }else{
            mediaItem.mediaName
        }
        binding.title.text = songName
        binding.edit.setOnClickListener(::onEditClick)
        // Non-editable items get no delete listener. The delete row and its divider line are
        // hidden instead.
        if (mediaItem.isEditable){
            binding.delete.setOnClickListener(::onDeleteClick)
        } else{
            binding.delete.hide()
            binding.lineTopDelete.hide()
        }
        binding.share.setOnClickListener(::onShareClick)
        binding.openWithMp3.setOnClickListener(::onOpenClick)
        binding.lblDefaultRingtone.setOnClickListener(::onSetAsRingtoneClick)
        binding.lblDefaultAlarm.setOnClickListener(::onSetAsAlarmClick)
        binding.lblDefaultNotification.setOnClickListener(::onSetAsNotificationClick)
        binding.lblRename.setOnClickListener(::onRenameClick)
        binding.detail.setOnClickListener(::onDetailsClick)
        binding.close.setOnClickListener(::onCancelClick)
    }

    /**
     * Like the other option handlers, this one leaves the dialog open. Any dismissal after an
     * action is up to menuListener.
     */
    private fun onOpenClick(v: View) {
        menuListener?.invoke(ViewAction.Open(mediaItem))
    }

    private fun onDeleteClick(v: View) {
        menuListener?.invoke(ViewAction.Delete(mediaItem))
    }

    private fun onRenameClick(v: View) {
        menuListener?.invoke(ViewAction.Rename(mediaItem))
    }

    private fun onEditClick(v: View) {
        menuListener?.invoke(ViewAction.Edit(mediaItem))
    }

    private fun onShareClick(v: View) {
        menuListener?.invoke(ViewAction.Share(mediaItem))
    }

    private fun onSetAsRingtoneClick(v: View) {
        menuListener?.invoke(ViewAction.SetAsRingtone(mediaItem))
    }

    private fun onDetailsClick(v: View) {
        menuListener?.invoke(ViewAction.Details(mediaItem))
    }

    private fun onSetAsAlarmClick(v: View) {
        menuListener?.invoke(ViewAction.SetAsAlarm(mediaItem))
    }

    private fun onSetAsNotificationClick(v: View) {
        menuListener?.invoke(ViewAction.SetAsNotification(mediaItem))
    }

    /**
     * Closes the menu without telling menuListener, so the caller gets no action for a cancel.
     */
    private fun onCancelClick(v: View) {
        dismiss()
    }

}
