/*
 * Renames a media file on disk and in MediaStore, then updates the fragment's lists and carries
 * over any default ringtone, notification or alarm sound that pointed at it. The new path is built
 * from the typed name and the old extension, with suffixes (1) to (100) tried on collision. The
 * MediaStore row gets a new TITLE, plus DISPLAY_NAME when renaming is supported; the file is then
 * renamed and the row for its old DATA path deleted. A media scan of the new file yields the new
 * URI, and the in-memory update runs from the scan callback.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list

import android.content.ContentValues
import android.media.MediaScannerConnection
import android.media.RingtoneManager
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.lifecycleScope
import melbenex.recoveryfilez.hideKeyboard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dalvoto.videomp4tomp3.mp3videoconverter.data.MediaItem
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.RenameTitleDialog
import utils.VersionUtils as SdkVersion
import java.io.File

internal class RenameFileCallback(
    private val item: MediaItem,
    private val fragment: CreatedFilesFragment,
    private val renameDialog: RenameTitleDialog
) : (String) -> Unit {

    override fun invoke(newName: String) {
        var targetName = newName

        val oldFile = File(item.path)
        val parentPath = oldFile.parentFile?.absolutePath
        var extension = oldFile.absolutePath

        // For /music/tune.mp3 this leaves extension as ".mp3", so renaming to "song" gives newPath
        // /music/song.mp3.
        if (extension.contains(".")) extension = extension.substring(extension.lastIndexOf("."))

        var newPath = "${parentPath}/${targetName}${extension}"

        val f = File(newPath)
        var i = 0
        if (f.exists()) {
            // try "name(1)" up to "name(100)"; keep the original name if all of them are taken
            while (i < 100) {
                // i is incremented before use, so the first candidate is name(1); if song.mp3 and
                // song(1).mp3 exist, newPath becomes song(2).mp3 and targetName becomes song(2).
                i++
                val candidatePath = "${parentPath}/${targetName}(${i})${extension}"
                if (!File(candidatePath).exists()) {
                    newPath = candidatePath
                    targetName = "$targetName($i)"
                    break
                }
            }
        }

        val values = ContentValues()

        var rows = 0
        val uri = Uri.parse(item.internalContentUri) ?: return

        if (SdkVersion.isPendingSupported()) {
            values.put(MediaStore.MediaColumns.IS_PENDING, 1)
            fragment.requireContext().contentResolver.update(Uri.parse(item.internalContentUri), values, null, null)
            // The 0 replaces the 1 in the same ContentValues, so the main update below also clears
            // the pending flag.
            values.put(MediaStore.MediaColumns.IS_PENDING, 0)
        }
        if (SdkVersion.isRenameSupported()) {
            var displayName = targetName
            // The display name is the new file's name: the old extension is appended once, so
            // "tune" becomes "tune.mp3" and "a.b" becomes "a.b.mp3".
            displayName = if (item.path.contains(".")) {
                "${displayName}${item.path.substring(item.path.lastIndexOf("."))}"
            } else {
                displayName
            }
            values.put(MediaStore.MediaColumns.TITLE, targetName)
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
        } else {
            values.put(MediaStore.MediaColumns.TITLE, targetName)
        }

        // These flags record, before anything changes, whether this item is the current default
        // for each sound type, by comparing the default URI's last path segment with item.id.
        var isSelectedSongRingtone = false
        var isSelectedSongNotification = false
        var isSelectedSongAlarm = false

        // get selected ringtone
        try {
            // A null default URI or a failing lookup throws inside the try, leaving the flag
            // false.
            val oldRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(fragment.requireContext(), RingtoneManager.TYPE_RINGTONE)
            if (oldRingtoneUri.lastPathSegment == item.id) isSelectedSongRingtone = true
        } catch (e: Exception) {
        }

        // get selected notification
        try {
            val oldNotificationUri = RingtoneManager.getActualDefaultRingtoneUri(fragment.requireContext(), RingtoneManager.TYPE_NOTIFICATION)
            if (oldNotificationUri.lastPathSegment == item.id) isSelectedSongNotification = true
        } catch (e: Exception) {
        }

        // get selected alarm
        try {
            val oldAlarmUri = RingtoneManager.getActualDefaultRingtoneUri(fragment.requireContext(), RingtoneManager.TYPE_ALARM)
            if (oldAlarmUri.lastPathSegment == item.id) isSelectedSongAlarm = true
        } catch (e: Exception) {
        }

        // rows first holds the result of this MediaStore update; it is replaced below if the disk
        // rename succeeds.
        rows = fragment.requireContext().contentResolver.update(uri, values, null, null)

        val newFile = File(newPath)
        // The file is renamed only when the target is still free; after a successful rename, rows
        // becomes the count of rows deleted for the old DATA path, so the follow-up work depends
        // on that delete.
        if (!newFile.exists()) if (oldFile.renameTo(newFile)) rows = fragment.requireContext().contentResolver.delete(MediaStore.Files.getContentUri("external"), MediaStore.MediaColumns.DATA + "=?", arrayOf(oldFile.absolutePath))
        if (rows > 0) {
            fragment.appPreferences.toggleMyFile(item.path, false)
            fragment.appPreferences.toggleMyFile(newPath, true)
            // The scan reports the new file's URI; the list and UI work is launched on
            // Dispatchers.Main in lifecycleScope, so it runs on the main thread and is cancelled
            // with the fragment's lifecycle.
            MediaScannerConnection.scanFile(fragment.requireContext(), arrayOf<String?>(newFile.toString()), null) { pathAfterScan, newUri ->
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    // The lookup uses the old mediaName, so it must precede the overwrite below.
                    val sourceFile = fragment.allSongs.find { it.mediaName == item.mediaName }

                    item.mediaName = newFile.name
                    item.title = targetName
                    var oldPath = item.path
                    oldPath = oldPath.substringBeforeLast("/")
                    // The rebuilt path keeps the file's extension, as newPath does.
                    item.path = "$oldPath/$targetName$extension"
                    // newUri comes from the scan of the new file and replaces the URI the item had
                    // before.
                    item.internalContentUri = newUri.toString()

                    // pendingIndex is expected to hold this item's position in visibleSongs.
                    fragment.visibleSongs[fragment.pendingIndex] = item
                    fragment.allSongs[fragment.allSongs.indexOf(sourceFile)] = item

                    // The item already has its new path and URI here, so the loop finds it by the
                    // new name.
                    for (mediaModel: MediaItem in fragment.visibleSongs) {
                        val fName = File(mediaModel.path)
                        val title = fName.name
                        // Strips the last extension, so song(2).mp3 gives song(2), which matches
                        // targetName after a collision suffix was added.
                        var songName = if (title.contains(".")) title.substring(0, title.lastIndexOf(".")) else title
                        // change default ringtone
                        if (songName == targetName) {
                            // The else-if chain restores at most one type per match, checked in
                            // the order ringtone, notification, alarm.
                            if (isSelectedSongRingtone) {
                                try {
                                    // Writing the system default needs the WRITE_SETTINGS
                                    // permission and can throw; any failure is swallowed.
                                    RingtoneManager.setActualDefaultRingtoneUri(fragment.requireContext(), RingtoneManager.TYPE_RINGTONE, Uri.parse(mediaModel.internalContentUri))
                                } catch (e: Exception) {
                                }
                            } else if (isSelectedSongNotification) {
                                try {
                                    RingtoneManager.setActualDefaultRingtoneUri(fragment.requireContext(), RingtoneManager.TYPE_NOTIFICATION, Uri.parse(mediaModel.internalContentUri))
                                } catch (e: Exception) {
                                }
                            } else if (isSelectedSongAlarm) {
                                try {
                                    RingtoneManager.setActualDefaultRingtoneUri(fragment.requireContext(), RingtoneManager.TYPE_ALARM, Uri.parse(mediaModel.internalContentUri))
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }

                    val list = mutableListOf<MediaItem>()
                    // Copies each item so the adapter gets a new list of new objects and its diff
                    // sees the renamed entry.
                    for (index in 0 until fragment.visibleSongs.size) list.add(fragment.visibleSongs[index].copy())
                    fragment.adapter.submitList(list)

                    fragment.binding.root.hideKeyboard()

                    // The dialog is dismissed only inside the scan callback, so when rows is 0 it
                    // stays open.
                    renameDialog.dismiss()
                }
            }
        }
    }
}
