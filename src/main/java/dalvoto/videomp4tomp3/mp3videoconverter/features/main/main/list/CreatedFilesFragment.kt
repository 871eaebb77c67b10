/*
 * Shows the user's created audio files in a searchable list and carries out the row actions:
 * delete one or all, rename, share, open, edit, show details, and set as ringtone, alarm or
 * notification sound. Each list from shareViewModel.songs replaces allSongs, and visibleSongs
 * holds the subset the search box lets through. The adapter's index callbacks are resolved against
 * visibleSongs. Row actions arrive as ViewAction values on shareViewModel.actions or through
 * adapter listeners. On API 30+, deleting or renaming a path that is not in
 * appPreferences.arrayMyFiles first goes through a MediaStore consent request, and its result
 * returns to one of three launchers; otherwise the fragment's own dialogs do the work. A ringtone
 * change that waits for the write-settings permission is kept in pending fields and resumed in
 * onStart.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list

import ads.AdsEvent
import ads.BannerResource
import config.AdUnitType
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import melbenex.recoveryfilez.ext.autoCleared
import melbenex.recoveryfilez.ext.viewBinding
import melbenex.recoveryfilez.fragment.FragmentSource
import melbenex.recoveryfilez.fragment.collectSharedFlow
import melbenex.recoveryfilez.fragment.collectStateFlow
import melbenex.recoveryfilez.hide
import melbenex.recoveryfilez.hideKeyboard
import melbenex.recoveryfilez.hideLoading
import melbenex.recoveryfilez.isRtl
import melbenex.recoveryfilez.setVisible
import melbenex.recoveryfilez.shareFiles
import melbenex.recoveryfilez.show
import melbenex.recoveryfilez.showKeyboard
import melbenex.recoveryfilez.showLoading
import melbenex.recoveryfilez.showToast
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.adapter.MediaItemAdapter as SongFragmentAdapter
import dalvoto.videomp4tomp3.mp3videoconverter.data.MediaItem
import app.binding.SongListBinding as FragmentCreatedFilesBinding
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.AutoDismissDialogFragment as AlertMessageDialog
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.AlertSuccessRingtoneDialog
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.ConfirmationDialog
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.DeleteFileDialog
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.MenuSelectRowDialog
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.RenameTitleDialog
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.SongDetailDialog
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.ViewAction
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainShareViewModel
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainHostViewModel
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainNavigationEvent
import app.util.AppUtils as TextMatcher
import utils.VersionUtils
import java.io.File

class CreatedFilesFragment : HiltCreatedFilesFragment(R.layout.fragment_created_files) {

    /**
     * Bound from the fragment's view, so it is only usable between view creation and destruction.
     */
    internal val binding by viewBinding(FragmentCreatedFilesBinding::bind)

    /**
     * Assigned in setupViews. Every method that calls adapter relies on setupViews having run
     * first for the current view.
     */
    internal var adapter: SongFragmentAdapter by autoCleared()

    /**
     * Full list from the last shareViewModel.songs emission, minus items deleted since then. Bulk
     * deletes and filterSongs read from it.
     */
    internal val allSongs = ArrayList<MediaItem>()
    /**
     * The list currently shown. Adapter callbacks pass positions that are used as indices into
     * this list (setRemoveListener, setMoreListener), so the adapter's list must keep the same
     * order as visibleSongs.
     */
    internal val visibleSongs = ArrayList<MediaItem>()

    internal val shareViewModel: MainShareViewModel by activityViewModels()
    /**
     * Scoped to the parent fragment, so navigation events go to the host that contains this list.
     */
    override val hostViewModel: MainHostViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override val screenType: FragmentSource = FragmentSource.CreatedFiles

    /**
     * Set by deleteItem just before the system delete request is launched. onSingleDeleteResult
     * reads it to find which item was confirmed.
     */
    private var selectedIndex = 0
    /**
     * URI of the sound waiting to be applied once write-settings permission is granted. It is read
     * only in onStart.
     */
    private var pendingUri: Uri? = null

    /**
     * Dialog returned by setDefaultSound. It is dismissed when the ACTION_SAVE_RINGTONE ad ends,
     * either at once or on the next onResume.
     */
    private var ringtoneDialog: AlertSuccessRingtoneDialog? = null
    /**
     * Set when the ringtone ad ends while the fragment is not resumed. onResume consumes it and
     * dismisses ringtoneDialog then.
     */
    private var dismissDialogOnResume = false
    /**
     * True between onResume and onPause. It decides whether ringtoneDialog may be dismissed right
     * away.
     */
    private var isResumed = false
    /**
     * Reflects whether the last list received from shareViewModel.songs was non-empty. It gates
     * the selection toggle and the first branch of onBackPressed.
     */
    private var hasItems = false
    /**
     * Whether rows are in multi-select mode. Callers flip this flag themselves; setSelectionMode
     * only changes the views.
     */
    private var selectionMode = false
    /**
     * Marks that a ringtone change is waiting on the write-settings screen. onStart clears it
     * before checking the permission, so the retry happens at most once.
     */
    private var awaitingWriteSettings = false

    /**
     * Sound type for the pending change. -1 means none, and onStart only proceeds when it is 0 or
     * more.
     */
    private var pendingRingtoneType = -1
    /**
     * Index into visibleSongs of the item whose write request was launched from ViewAction.Rename.
     * onWriteRequestResult reads it, so the list must keep its order until the result arrives.
     */
    internal var pendingIndex = 0

    /**
     * All three launchers are registered in field initializers, which run during construction.
     * This satisfies the rule that registerForActivityResult must be called before the fragment is
     * created.
     */
    private val deleteAllLauncher: ActivityResultLauncher<IntentSenderRequest> = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result -> onDeleteAllResult(result) }

    private val writeRequestLauncher: ActivityResultLauncher<IntentSenderRequest> = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result -> onWriteRequestResult(result) }

    private val singleDeleteLauncher: ActivityResultLauncher<IntentSenderRequest> = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result -> onSingleDeleteResult(result) }

    /**
     * Runs only when the user approved the system bulk delete. Each visible item is removed from
     * allSongs, and any file still at its path is deleted. The stored quantity is written after
     * the removals, so it counts what remains: with 5 items in allSongs and 2 visible, it stores
     * 3.
     */
    private fun onDeleteAllResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            for (item in visibleSongs) {
                if (allSongs.contains(item)) allSongs.remove(item)
                if (item.path.isNotEmpty()) File(item.path).delete()
            }
            appPreferences.setMyFileQuantity(allSongs.size)
            // The preference flags are cleared before visibleSongs.clear(), because this loop
            // reads the paths from that list.
            for (i in visibleSongs.indices) {
                val item = visibleSongs[i]
                appPreferences.toggleMyFile(item.path, false)
            }
            visibleSongs.clear()
            selectionMode = false
            binding.icDeleteFile.setImageResource(R.drawable.ic_delete_new)
            adapter.setSelectionMode(false)
            binding.lblNoSong.show()
            binding.rclSong.hide()
            binding.layoutBannerNative.show()
            setDeleteFileVisible(false)
            setDeleteAllVisible(false)
        }
    }

    /**
     * Runs when the user approves the single-item system delete. The item is taken from
     * selectedIndex, so visibleSongs must not change between deleteItem and this result.
     */
    private fun onSingleDeleteResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val item = visibleSongs[selectedIndex]
            // Finds the visible item whose path matches, ignoring case, and removes it from both
            // lists. The break after the removals is required: continuing the for-each over
            // visibleSongs after remove would throw ConcurrentModificationException.
            for (i in visibleSongs) {
                if (i.path.equals(item.path, ignoreCase = true)) {
                    allSongs.remove(i)
                    visibleSongs.remove(i)
                    val temp = ArrayList<MediaItem>()
                    for (i1 in visibleSongs) {
                        temp.add(i1.copy())
                    }
                    adapter.submitList(temp.toList())
                    appPreferences.toggleMyFile(item.path, false)
                    appPreferences.setMyFileQuantity(allSongs.size)
                    break
                }
            }
            // With nothing left, selection mode is turned off and the empty label and hidden
            // delete controls take the list's place.
            if (visibleSongs.isEmpty()) {
                selectionMode = false
                binding.icDeleteFile.setImageResource(R.drawable.ic_delete_new)
                adapter.setSelectionMode(false)
                binding.lblNoSong.show()
                setDeleteFileVisible(false)
                setDeleteAllVisible(false)
            }
        }
    }

    /**
     * Position comes from visibleSongs.indexOf, which uses MediaItem equality. The selection is
     * cleared before the prompt or dialog appears.
     */
    private fun deleteItem(item: MediaItem) {
        val index = visibleSongs.indexOf(item)
        adapter.clearSelection()
        selectedIndex = index
        // Prefers the MediaStore content URI. When the item has none, it falls back to a file URI
        // built from the path.
        var uri: Uri
        if (visibleSongs[index].internalContentUri.isNotEmpty()) {
            uri = visibleSongs[index].internalContentUri.toUri()
        } else {
            uri = Uri.fromFile(File(visibleSongs[index].path))
        }
        // MediaStore.createDeleteRequest exists only from API 30. Paths listed in
        // appPreferences.arrayMyFiles skip the system prompt and use this fragment's own dialog.
        if (VersionUtils.isAndroidR() && !appPreferences.arrayMyFiles.contains(visibleSongs[index].path)) {
            val list = ArrayList<Uri>()
            list.add(uri)
            val intentSender = MediaStore.createDeleteRequest(
                requireContext().contentResolver, list
            ).intentSender
            val senderRequest = IntentSenderRequest.Builder(intentSender).build()
            singleDeleteLauncher.launch(senderRequest)
        } else {
            val path = visibleSongs[index].path
            val deleteDialog = DeleteFileDialog()
            deleteDialog.setTitle(getString(R.string.confirm_delete))
            deleteDialog.setSongName(visibleSongs[index].title)
            // Items with an empty id are deleted as plain files only. Items with an id are deleted
            // through the content resolver and then from disk. The second case counts as success
            // if either step worked: for example, 0 rows deleted but File.delete true still
            // removes the row. On failure an alert is shown inside the delete dialog.
            deleteDialog.setConfirmCallback {
                if (visibleSongs[index].id.isEmpty()) {
                    if (File(visibleSongs[index].path).delete()) {
                        visibleSongs.removeAt(index)
                        adapter.submitList(visibleSongs.toList())
                    } else {
                        val alertDialog = AlertMessageDialog()
                        alertDialog.primaryText = getString(R.string.alert_title_failure)
                        alertDialog.secondaryText = getString(R.string.delete_failed)
                        alertDialog.show(deleteDialog.childFragmentManager, "")
                        // The file remains, so it stays in allSongs too.
                        return@setConfirmCallback
                    }
                } else {
                    // Stays -1 when the resolver throws, which counts the same as zero rows
                    // deleted.
                    var deleted = -1
                    try {
                        deleted = deleteDialog.requireContext().contentResolver
                            .delete(visibleSongs[index].internalContentUri.toUri(), null, null)
                    } catch (e: Exception) {
                    }
                    val fileDeleted = File(visibleSongs[index].path).delete()
                    if (deleted <= 0 && !fileDeleted) {
                        val alertDialog = AlertMessageDialog()
                        alertDialog.primaryText = getString(R.string.alert_title_failure)
                        alertDialog.secondaryText = getString(R.string.delete_failed)
                        alertDialog.show(deleteDialog.childFragmentManager, "")
                        // The file remains, so it stays in allSongs too.
                        return@setConfirmCallback
                    } else {
                        visibleSongs.removeAt(index)
                        adapter.submitList(visibleSongs.toList())
                    }
                }
                // Removes the first item with a matching path, ignoring case, then stores the new
                // count and clears the file's flag. The break avoids
                // ConcurrentModificationException from continuing to iterate allSongs after
                // remove.
                for (i in allSongs) {
                    if (i.path.equals(path, ignoreCase = true)) {
                        allSongs.remove(i)
                        deleteDialog.appPreferences.setMyFileQuantity(allSongs.size)
                        deleteDialog.appPreferences.toggleMyFile(path, false)
                        break
                    }
                }
                if (visibleSongs.isEmpty()) {
                    selectionMode = false
                    binding.icDeleteFile.setImageResource(R.drawable.ic_delete_new)
                    adapter.setSelectionMode(false)
                    binding.lblNoSong.show()
                    setDeleteFileVisible(false)
                    setDeleteAllVisible(false)
                }
            }
            deleteDialog.show(childFragmentManager, "")
        }
    }

    /**
     * Rebuilds visibleSongs from allSongs. An empty allSongs returns at once and leaves the list
     * and views as they are. An empty query shows everything.
     */
    private fun filterSongs(query: String) {
        if (allSongs.isEmpty()) return
        visibleSongs.clear()
        if (query.isNotEmpty()) {
            // Items whose convertStatus is not convert_done pass whatever the query. Finished
            // items pass only when the title contains the query, ignoring accents. Order follows
            // allSongs. For example, with query "ab" over [Abc done, xyz converting, zzz done],
            // the result is [Abc, xyz].
            for (item in allSongs) {
                // Items that are not finished converting are always listed
                if (item.convertStatus.equals("convert_done", ignoreCase = true)
                        .not()) visibleSongs.add(item)
                if (TextMatcher.containsIgnoreAccents(item.title, query)) {
                    if (item.convertStatus.equals("convert_done", ignoreCase = true)) {
                        visibleSongs.add(item)
                    }
                }
            }
        } else {
            visibleSongs.addAll(allSongs)
        }
        if (visibleSongs.isNotEmpty()) {
            binding.lblNoSong.hide()
            binding.icDeleteFile.show()
            binding.rclSong.show()
        } else {
            binding.lblNoSong.show()
            binding.icDeleteFile.hide()
            binding.rclSong.hide()
        }
        // The adapter gets copies of the items. The scroll to the top is posted from the submit
        // callback so that it runs after the new list is in place.
        val temp = ArrayList<MediaItem>()
        for (item in visibleSongs) {
            temp.add(item.copy())
        }
        adapter.submitList(temp.toList()) {
            binding.rclSong.post { binding.rclSong.scrollToPosition(0) }
        }
    }

    /**
     * Treats a finger-up on the search box's leading icon as a tap on that icon. The leading icon
     * is drawable 2 (right) in RTL and drawable 0 (left) otherwise. Returning true consumes the
     * event; false lets the EditText handle it normally.
     */
    private fun onSearchTouch(
        view: View,
        event: MotionEvent,
    ): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val drawable =
                if (requireContext().isRtl()) binding.edtSearch.compoundDrawables[2] else binding.edtSearch.compoundDrawables[0]
            // The hit area reaches 50 px past the icon's width from the matching edge. For
            // example, LTR with left 40 and icon width 48 gives x 138, so a raw x of 120 counts as
            // an icon tap.
            val x = if (requireContext().isRtl()) {
                binding.edtSearch.right - drawable.bounds.width() - 50
            } else {
                binding.edtSearch.left + drawable.bounds.width() + 50
            }

            val isIconClick = if (requireContext().isRtl()) event.rawX >= x else event.rawX <= x
            if (drawable != null && isIconClick) {
                // With text present, the icon acts as clear. setText("") fires the text watchers,
                // which restore the full list through filterSongs. With no text, the icon focuses
                // the box and opens the keyboard.
                if (binding.edtSearch.text.toString().isNotEmpty()) {
                    adapter.clearSelection()
                    binding.edtSearch.setText("")
                    binding.edtSearch.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_search,
                        0,
                        0,
                        0
                    )
                    val imm =
                        requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    if (imm.isAcceptingText) {
                        binding.edtSearch.hideKeyboard()
                    }
                    binding.edtSearch.clearFocus()
                    // The banner comes back only when the adapter has rows to show.
                    binding.layoutBannerNative.setVisible(!adapter.isEmpty())
                } else {
                    binding.edtSearch.requestFocus()
                    binding.edtSearch.showKeyboard()
                }
                return true
            }
        }
        return false
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * Does nothing until a non-empty list has loaded. Entering selection mode first clears any
     * previous selection. notifyDataSetChanged rebinds every row so they redraw in the new mode.
     */
    private fun onSelectToggleClick(view: View) {
        if (!hasItems) return
        selectionMode = !selectionMode
        if (selectionMode) {
            adapter.clearSelection()
            setSelectionMode(true)
        } else {
            setSelectionMode(false)
        }
        adapter.notifyDataSetChanged()
    }

    private fun onDeleteAllClick(view: View) {
        deleteAll()
    }

    /**
     * On API 30+, one system delete request covers every visible item as soon as any path is
     * missing from arrayMyFiles. Below API 30 the URI list stays empty and this fragment's own
     * dialog is used.
     */
    private fun deleteAll() {
        // Any current selection is cleared before either delete path starts.
        adapter.clearSelection()
        val list = ArrayList<Uri>()
        var needsDeleteRequest = false
        if (VersionUtils.isAndroidR()) {
            for (i in visibleSongs.indices) {
                val item = visibleSongs[i]
                // A single path missing from arrayMyFiles is enough to send the whole visible list
                // through one system request. For example, 3 visible items with one unlisted path
                // give one request with 3 URIs. Items with both an empty content URI and an empty
                // path add no URI.
                if (!appPreferences.arrayMyFiles.contains(item.path)) needsDeleteRequest = true
                if (item.internalContentUri.isNotEmpty()) {
                    list.add(item.internalContentUri.toUri())
                } else if (item.path.isNotEmpty()) {
                    list.add(Uri.fromFile(File(item.path)))
                }
            }
        }
        if (VersionUtils.isAndroidR() && needsDeleteRequest) {
            // If building or launching the request throws, a fixed toast message is shown and
            // nothing is deleted.
            try {
                val intentSender = MediaStore.createDeleteRequest(
                    requireContext().contentResolver, list
                ).intentSender
                val senderRequest = IntentSenderRequest.Builder(intentSender).build()
                deleteAllLauncher.launch(senderRequest)
            } catch (e: Exception) {
                requireContext().showToast(
                    "Vui lòng xóa từng file, do một số file không xóa được"
                )
            }
        } else {
            val deleteDialog = DeleteFileDialog()
            deleteDialog.setTitle(getString(R.string.text_dialog_delete_all))
            // On confirmation, each visible item is removed from allSongs and deleted on disk.
            // Items with a content URI are also deleted through the resolver. The count and
            // per-path flags are then updated, and the now-empty list is submitted so the
            // RecyclerView clears.
            deleteDialog.setConfirmCallback {
                for (i in visibleSongs) {
                    if (allSongs.contains(i)) allSongs.remove(i)
                    if (i.internalContentUri.isEmpty()) {
                        File(i.path).delete()
                    } else {
                        deleteDialog.requireContext().contentResolver
                            .delete(i.internalContentUri.toUri(), null, null)
                        File(i.path).delete()
                    }
                }
                deleteDialog.appPreferences.setMyFileQuantity(allSongs.size)
                for (i in visibleSongs.indices) {
                    deleteDialog.appPreferences.toggleMyFile(visibleSongs[i].path, false)
                }
                visibleSongs.clear()
                selectionMode = false
                binding.icDeleteFile.setImageResource(R.drawable.ic_delete_new)
                adapter.setSelectionMode(false)
                binding.lblNoSong.show()
                binding.layoutBannerNative.show()
                setDeleteFileVisible(false)
                setDeleteAllVisible(false)
                adapter.submitList(visibleSongs.toList())
            }
            deleteDialog.show(childFragmentManager, "")
        }
    }

    /**
     * Records a ringtone change to retry in onStart. Passing false as value cancels the retry.
     */
    internal fun setPendingRingtone(value: Boolean, type: Int, uri: Uri?) {
        awaitingWriteSettings = value
        pendingRingtoneType = type
        pendingUri = uri
    }

    private fun setDeleteAllVisible(visible: Boolean) {
        binding.btnDeleteAll.setVisible(visible)
    }

    private fun setDeleteFileVisible(visible: Boolean) {
        binding.icDeleteFile.setVisible(visible)
    }

    /**
     * Only changes views and the adapter's mode. The selectionMode field is set by the caller. The
     * banner is hidden while rows can be selected.
     */
    private fun setSelectionMode(enabled: Boolean) {
        if (enabled) {
            binding.icDeleteFile.setImageResource(R.drawable.ic_delete_new_yellow)
            binding.btnDeleteAll.show()
            adapter.setSelectionMode(true)
            binding.layoutBannerNative.hide()
        } else {
            binding.icDeleteFile.setImageResource(R.drawable.ic_delete_new)
            binding.btnDeleteAll.hide()
            adapter.setSelectionMode(false)
            binding.layoutBannerNative.show()
        }
    }

    /**
     * Starts the collectors for row actions, banner states, ad events, the song list and
     * select-all requests, after the base class's own collectors.
     */
    override fun observeViewModels() {
        super.observeViewModels()
        collectSharedFlow(shareViewModel.actions) { action ->
            when (action) {
                is ViewAction.Edit -> {
                    // Drops everything from the first dot on. For example, "a.b.mp3" becomes "a".
                    val title = if (action.item.title.contains("."))
                        action.item.title.substring(0, action.item.title.indexOf("."))
                    else action.item.title
                    hostViewModel.navigate(
                        MainNavigationEvent.OpenEditAudioFromCreatedFile(
                            action.item.path,
                            title,
                            action.item.duration.toLong()
                        )
                    )
                }

                is ViewAction.Delete -> {
                    deleteItem(action.item)
                }

                is ViewAction.Share -> {
                    // Items without a path cannot be shared, and the user sees an error toast
                    // instead.
                    if (action.item.path.isNotEmpty()) {
                        requireContext().shareFiles(listOf(action.item.path))
                    } else {
                        requireContext().showToast(getString(R.string.err_merging_audio))
                    }
                }

                is ViewAction.Open -> {
                    val path = action.item.path
                    if (path.isNotEmpty()) {
                        Intent().apply {
                            this.action = Intent.ACTION_VIEW
                            setDataAndType(
                                FileProvider.getUriForFile(
                                    requireContext(),
                                    requireContext().packageName + ".provider",
                                    File(path)
                                ),
                                "audio/*"
                            )
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            requireContext().startActivity(this)
                        }
                    } else {
                        requireContext().showToast(getString(R.string.err_merging_audio))
                    }
                }

                is ViewAction.SetAsRingtone -> {
                    // If setDefaultSound calls the callback, the type and URI are stored so
                    // onStart can retry the change after the write-settings screen.
                    val uri = action.item.internalContentUri.toUri()
                    setRingtoneFlow(2, uri) {
                        setPendingRingtone(true, 2, action.item.internalContentUri.toUri())
                    }
                }

                is ViewAction.SetAsAlarm -> {
                    val uri = action.item.internalContentUri.toUri()
                    setRingtoneFlow(3, uri) {
                        setPendingRingtone(true, 3, action.item.internalContentUri.toUri())
                    }
                }

                is ViewAction.SetAsNotification -> {
                    val uri = action.item.internalContentUri.toUri()
                    setRingtoneFlow(1, uri) {
                        setPendingRingtone(true, 1, action.item.internalContentUri.toUri())
                    }
                }

                is ViewAction.Rename -> {
                    // The dialog is given the title up to its first dot. pendingIndex is recorded
                    // before either branch, because the consent result only gets the index back
                    // through that field.
                    val fileName = if(action.item.title.contains(".")){
                        action.item.title.substring(0, action.item.title.indexOf("."))
                    }else
                        action.item.title
                    val audioItem = action.item
                    pendingIndex = visibleSongs.indexOf(action.item)
                    // On API 30+, paths not in arrayMyFiles first need the user's consent through
                    // MediaStore.createWriteRequest. The rename continues in onWriteRequestResult.
                    if (VersionUtils.isAndroidR() && !appPreferences.arrayMyFiles.contains(audioItem.path)){
                        val list = ArrayList<Uri>()
                        val uri = audioItem.internalContentUri.toUri()
                        list.add(uri)
                        val intentSender = MediaStore.createWriteRequest(
                            requireContext().contentResolver, list
                        ).intentSender
                        val senderRequest = IntentSenderRequest.Builder(intentSender).build()
                        writeRequestLauncher.launch(senderRequest)
                    }else{
                        // This path needs no system consent, so the rename dialog opens at once
                        // with the callback bound to this item.
                        val renameDialog = RenameTitleDialog.newInstance(fileName)
                        renameDialog.callback = RenameFileCallback(audioItem, this@CreatedFilesFragment, renameDialog)
                        renameDialog.show(childFragmentManager, "")
                    }
                }

                is ViewAction.Details -> {
                    // Name is cut at the first dot, as in the other actions. Path and size are
                    // passed unchanged.
                    val name = if (action.item.title.contains("."))
                        action.item.title.substring(0, action.item.title.indexOf("."))
                    else action.item.title
                    val path = action.item.path
                    val songDetailDialog = SongDetailDialog()
                    songDetailDialog.fileName = name
                    songDetailDialog.filePath = path
                    songDetailDialog.fileSize = action.item.size
                    songDetailDialog.show(childFragmentManager, "")
                }
            }
        }

        // Only ANCHORED_CREATED_FILES_BOTTOM is handled. Loading, Loaded and NativeLoaded show the
        // banner only when the list is non-empty.
        collectSharedFlow(adsManager.banners) { adsResource ->
            when (adsResource) {
                is BannerResource.Hidden -> {
                    // Banner states for other ad unit types are ignored here.
                    when (adsResource.adUnitType) {
                        AdUnitType.ANCHORED_CREATED_FILES_BOTTOM -> {
                            binding.layoutBannerNative.hide()
                        }
                        else -> {}
                    }
                }

                is BannerResource.Loading -> {
                    // The slot is sized while the ad loads, but it is only visible if the list has
                    // rows.
                    when (adsResource.adUnitType) {
                        AdUnitType.ANCHORED_CREATED_FILES_BOTTOM -> {
                            binding.layoutBannerNative.setVisible(!adapter.isEmpty())
                            binding.layoutBannerNative.setAdSize(
                                adsResource.format,
                                adsResource.bannerSize,
                                adsResource.template
                            )
                        }
                        else -> {}
                    }
                }

                is BannerResource.NativeLoaded -> {
                    when (adsResource.adUnitType) {
                        AdUnitType.ANCHORED_CREATED_FILES_BOTTOM -> {
                            binding.layoutBannerNative.setVisible(!adapter.isEmpty())
                            binding.layoutBannerNative.showNative(adsResource.nativeAd, adsResource.slot.nativeTemplateSize)
                        }
                        else -> {}
                    }
                }

                is BannerResource.Loaded -> {
                    when (adsResource.adUnitType) {
                        AdUnitType.ANCHORED_CREATED_FILES_BOTTOM -> {
                            binding.layoutBannerNative.setVisible(!adapter.isEmpty())
                            binding.layoutBannerNative.showBanner(adsResource.adView)
                        }
                        else -> {}
                    }
                }
            }
        }

        // Back navigation waits for the back ad to end, because onBackPressed only asks adsManager
        // to show it. When the save-ringtone ad ends, the dialog is dismissed now if the fragment
        // is resumed, or deferred to onResume.
        collectSharedFlow(adsManager.eventFlow) { action ->
            when (action) {
                is AdsEvent.Ended -> {
                    when (action.source) {
                        AdUnitType.ACTION_BACK_FROM_CREATED_FILES -> {
                            hostViewModel.navigate(MainNavigationEvent.BackToHome.INSTANCE)
                        }
                        AdUnitType.ACTION_SAVE_RINGTONE -> {
                            if (isResumed) ringtoneDialog?.dismiss() else dismissDialogOnResume =
                                true
                        }
                        else -> {}
                    }
                }
                else -> {}
            }
        }

        // Each emission replaces allSongs and resets visibleSongs to all items, ignoring any
        // search text. It also hides the loading indicator started in onCreate and writes the new
        // count to preferences.
        collectSharedFlow(shareViewModel.songs) { loadedSongs ->
            val activity = requireActivity()
            activity.hideKeyboard()
            activity.hideLoading()
            allSongs.clear()
            allSongs.addAll(loadedSongs)
            visibleSongs.clear()
            visibleSongs.addAll(allSongs)
            // hasItems tracks this emission only. Later deletes do not change it.
            if (allSongs.isEmpty()) {
                hasItems = false
            } else {
                hasItems = true
                binding.icDeleteFile.setImageResource(R.drawable.ic_delete_new)
            }
            if (visibleSongs.isEmpty())
                binding.lblNoSong.show()
            else if (hasItems)
                setDeleteFileVisible(true)

            val temp = ArrayList<MediaItem>()
            for (item in visibleSongs) {
                temp.add(item.copy())
            }
            adapter.submitList(temp.toList()) {
                binding.rclSong.post { binding.rclSong.scrollToPosition(0) }
            }
            appPreferences.setMyFileQuantity(allSongs.size)
        }

        // A true value reloads the songs, and the new list then arrives through
        // shareViewModel.songs above.
        collectSharedFlow(shareViewModel.selectAll) { value ->
            if (value) {
                lifecycleScope.launch {
                    shareViewModel.loadSongs(requireContext())
                }
            }
        }
    }

    /**
     * Back has three outcomes, checked in order. Leave selection mode if it is on. If the search
     * box is empty, show the back ad, and navigation follows on AdsEvent.Ended. Otherwise clear
     * the search, which refilters through the text watcher.
     */
    override fun onBackPressed() {
        if (hasItems && selectionMode) {
            selectionMode = false
            setSelectionMode(false)
            adapter.notifyDataSetChanged()
        } else {
            adapter.clearSelection()
            appPreferences.toggleNewCreatedFile("", true)
            if (binding.edtSearch.text.toString() == "") {
                adsManager.showAd(requireActivity(), AdUnitType.ACTION_BACK_FROM_CREATED_FILES)
            } else {
                binding.edtSearch.setText("")
                binding.edtSearch.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_search,
                    0,
                    0,
                    0
                )
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (imm.isAcceptingText) {
                    binding.root.hideKeyboard()
                }
                adapter.notifyDataSetChanged()
                binding.rclSong.requestLayout()
            }
        }
    }

    /**
     * Creates the adapter and wires its listeners. Positions passed to the remove and more
     * listeners index into visibleSongs at the time of the call.
     */
    override fun setupViews() {
        super.setupViews()
        val adapter = SongFragmentAdapter(appExecutors, appPreferences, requireContext()).apply {
            setHasStableIds(true)
            setRemoveListener { index ->
                deleteItem(visibleSongs[index])
            }
            // Resets the playing flag on the fragment's own items in allSongs.
            setStopCallback {
                for (item in allSongs) {
                    if (item.isPlayingView) item.isPlayingView = false
                }
            }
            setConvertListener { filePath, fileName, duration ->
                hostViewModel.navigate(
                    MainNavigationEvent.OpenEditAudioFromCreatedFile(
                        filePath,
                        fileName,
                        duration
                    )
                )
            }
            setMoreListener { index ->
                val audioFile = visibleSongs[index]
                val menuDialog = MenuSelectRowDialog.newInstance(audioFile)
                menuDialog.menuListener = DialogActionCallback(this@CreatedFilesFragment, menuDialog)
                menuDialog.show(childFragmentManager, "")
            }
        }
        this.adapter = adapter
        adapter.setCreatedFilesMode(true)
        binding.rclSong.layoutManager = LinearLayoutManager(requireContext())
        binding.rclSong.setHasFixedSize(true)
        binding.rclSong.adapter = adapter

        // Shows the keyboard on each text change, including changes made by setText in code.
        binding.edtSearch.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.root.showKeyboard()
            }
        })
        // Swaps the leading icon between search (empty box) and close (text present), then
        // refilters with the trimmed text. This runs for each change, so clearing the box in code
        // also restores the full list.
        binding.edtSearch.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    binding.edtSearch.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_search,
                        0,
                        0,
                        0
                    )
                } else {
                    binding.edtSearch.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_close,
                        0,
                        0,
                        0
                    )
                }
                this@CreatedFilesFragment.adapter.clearSelection()
                val query = s.toString().trim()
                filterSongs(query)
            }
        })
        binding.edtSearch.setOnTouchListener { view, event -> onSearchTouch(view, event) }
        binding.backCreate.setOnClickListener { view -> onBackClick(view) }
        binding.icDeleteFile.setOnClickListener { view -> onSelectToggleClick(view) }
        binding.btnDeleteAll.setOnClickListener { view -> onDeleteAllClick(view) }

        // Starting a drag removes focus from the search box and hides the keyboard.
        binding.rclSong.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    binding.edtSearch.clearFocus()
                    binding.rclSong.hideKeyboard()
                }
            }
        })
    }

    /**
     * Loads the banner ads for this screen and the editor, plus the interstitials used for back
     * and ringtone save, so they are ready when needed.
     */
    override fun loadAds() {
        super.loadAds()
        adsManager.preloadAd(requireActivity(), AdUnitType.ANCHORED_CREATED_FILES_BOTTOM)
        adsManager.preloadAd(requireActivity(), AdUnitType.ANCHORED_EDIT_AUDIO_TOP)
        adsManager.loadAd(requireActivity(), AdUnitType.ACTION_BACK_FROM_CREATED_FILES)
        adsManager.loadAd(requireActivity(), AdUnitType.ACTION_SAVE_RINGTONE)
    }

    /**
     * After a 220 ms delay, shows the loading indicator and requests the songs; the indicator is
     * hidden when shareViewModel.songs emits.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            delay(220L)
            requireActivity().showLoading()
            shareViewModel.loadSongs(requireContext())
        }
        // Opened after a save, My files takes the editor's place, so back leads past it.
        lifecycleScope.launch { removeEditorFragments(this@CreatedFilesFragment) }
    }

    /**
     * onStart runs when the user returns from the system write-settings screen.
     */
    override fun onStart() {
        super.onStart()
        // Resumes a ringtone change that was waiting for the write-settings permission
        if (awaitingWriteSettings) {
            awaitingWriteSettings = false
            // If the permission is still missing, the pending change is dropped, because the flag
            // was already cleared. Passing null as the callback means this retry stores no new
            // pending state.
            if (Settings.System.canWrite(requireContext())) {
                val uri = pendingUri
                if (pendingRingtoneType >= 0 && uri != null) {
                    setRingtoneFlow(pendingRingtoneType, uri, null)
                }
            }
        }
    }

    /**
     * Handles a ringtone dialog whose dismissal was deferred while the fragment was paused.
     */
    override fun onResume() {
        super.onResume()
        isResumed = true
        if (dismissDialogOnResume) {
            dismissDialogOnResume = false
            ringtoneDialog?.dismiss()
        }
    }

    /**
     * isResumed is cleared before anything else, so ad events that arrive from here on defer the
     * dialog dismissal.
     */
    override fun onPause() {
        isResumed = false
        adapter.clearSelection()
        if (binding.edtSearch.isVisible) {
            binding.root.hideKeyboard()
        }
        super.onPause()
    }

    /**
     * The bottom banner is cancelled while the view still exists.
     */
    override fun onDestroyView() {
        adsManager.cancelAd(AdUnitType.ANCHORED_CREATED_FILES_BOTTOM)
        super.onDestroyView()
    }

    // type: 1 = notification, 2 = ringtone, 3 = alarm
    private fun setRingtoneFlow(type: Int, uri: Uri, callback: (() -> Unit)?) {
        // When setDefaultSound returns null, the method returns and ringtoneDialog keeps its
        // previous value.
        ringtoneDialog = setDefaultSound(type, uri, callback) ?: return
    }

    /**
     * Continues a rename after the user approves the write request. The item is read from
     * visibleSongs at pendingIndex.
     */
    private fun onWriteRequestResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val audioItem = visibleSongs[pendingIndex]
            val selectedUri = audioItem.internalContentUri.toUri()

            val name: String
            // On API 30+, a title containing a dot loses its last four characters, so "song.mp3"
            // becomes "song". Otherwise mediaName is used as it is.
            if(VersionUtils.isAndroidR()){
                if(audioItem.title.contains("."))
                    name = audioItem.title.substring(0, audioItem.title.length-4)
                else
                    name = audioItem.title
            }else{
                name = audioItem.mediaName
            }
            val renameDialog = RenameTitleDialog.newInstance(name)
            renameDialog.callback = RenameDialogCallback(selectedUri, renameDialog, audioItem, this)
            renameDialog.show(childFragmentManager, "")
        }
    }
}
