/*
 * Renames a media item through MediaStore by updating DISPLAY_NAME at the given content URI, then
 * mirrors the new name into the fragment's lists and redraws them. The callback receives the bare
 * name typed into RenameTitleDialog, and the item's extension is reattached before the update. On
 * SDKs that support it, the row is first marked pending with a separate update. When the URI is
 * null or no row changes, nothing in memory changes, yet the keyboard is hidden and the dialog
 * dismissed either way.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list

import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore
import melbenex.recoveryfilez.hideKeyboard
import dalvoto.videomp4tomp3.mp3videoconverter.data.MediaItem
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.RenameTitleDialog
import utils.VersionUtils as SdkVersion

internal class RenameDialogCallback(
    private val uri: Uri?,
    private val dialog: RenameTitleDialog,
    private val item: MediaItem,
    private val fragment: CreatedFilesFragment
) : (String) -> Unit {

    override fun invoke(newName: String) {
        var displayName = newName

        val values = ContentValues()
        if (uri != null) {
            if (SdkVersion.isPendingSupported()) {
                values.put(MediaStore.MediaColumns.IS_PENDING, 1)
                dialog.requireContext().contentResolver.update(uri, values, null, null)
                // The 0 overwrites the 1 in the same ContentValues, so the rename update below
                // also clears the pending flag.
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
            }
            // The file's extension is appended once, so "tune" becomes "tune.mp3".
            displayName = if (item.path.contains(".")) {
                "${displayName}${item.path.substring(item.path.lastIndexOf("."))}"
            } else {
                displayName
            }
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            val rows = dialog.requireContext().contentResolver.update(uri, values, null, null)
            if (rows > 0) {
                // The original entry is found by the old mediaName, so this lookup must happen
                // before mediaName is overwritten below.
                val sourceFile = fragment.allSongs.find { it.mediaName == item.mediaName }

                // mediaName takes the display name, which includes the extension.
                item.mediaName = displayName
                item.title = displayName.substringBeforeLast(".")
                var oldPath = item.path
                oldPath = oldPath.substringBeforeLast("/")
                item.path = "$oldPath/$displayName"

                // pendingIndex is expected to hold this item's position in visibleSongs.
                fragment.visibleSongs[fragment.pendingIndex] = item
                fragment.allSongs[fragment.allSongs.indexOf(sourceFile)] = item

                val list = mutableListOf<MediaItem>()
                // Copies each item so the adapter gets a new list of new objects, letting its diff
                // detect the changed fields.
                for (index in 0 until fragment.visibleSongs.size) list.add(fragment.visibleSongs[index].copy())

                fragment.adapter.submitList(list)
            }
        }

        fragment.binding.root.hideKeyboard()
        dialog.dismiss()
    }
}
