/*
 * Converts a queue of picked videos to MP3 one at a time and shows the queue with a status for
 * each item. onCreate builds one output MediaItem per input, paired by index with listFileInput,
 * and registers a local broadcast receiver. setupViews fills the adapter and starts the item at
 * currentIndex through the conversion service, which runs an FFmpegKit command. Progress and
 * success broadcasts update the row at currentIndex; each success scans the output, advances
 * currentIndex and starts the next item, and after the last one the success dialog opens, either
 * at once or on the next onResume. The adapter's row callbacks remove an item from both lists,
 * cancelling it first if it is the one being converted.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaScannerConnection
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.arthenica.ffmpegkit.FFmpegKit
import melbenex.recoveryfilez.ext.autoCleared
import melbenex.recoveryfilez.ext.viewBinding
import util.StorageCheck
import melbenex.recoveryfilez.MediaQueryHelper
import melbenex.recoveryfilez.fragment.FragmentSource
import melbenex.recoveryfilez.fragment.argument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.adapter.ConvertAdapter as ProcessConvertListAdapter
import dalvoto.videomp4tomp3.mp3videoconverter.data.MediaItem
import app.binding.FileListBinding as FragmentProcessConvertListBinding
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.ConvertListSuccessDialog
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainShareViewModel
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainHostViewModel
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainNavigationEvent
import dalvoto.videomp4tomp3.mp3videoconverter.service.ConvertMutilFileService
import app.storage.StoragePaths
import storage.StoragePermissions.hasStorageAccess as hasStoragePermission
import melbenex.recoveryfilez.showToast
import java.io.File

class ProcessConvertListFragment :
    HiltProcessConvertListFragment(R.layout.fragment_process_convert_list) {

    private val binding: FragmentProcessConvertListBinding by viewBinding(FragmentProcessConvertListBinding::bind)

    /**
     * Input videos; entry i here is the source of mediaItems[i], so every removal must hit both
     * lists at the same index.
     */
    private var listFileInput by argument<MutableList<MediaItem>>()

    /**
     * Output entries, one per kept input, holding the target mp3 path, the name and the status the
     * adapter shows.
     */
    private var mediaItems = mutableListOf<MediaItem>()
    private var adapter by autoCleared<ProcessConvertListAdapter>()
    private var convertService: ConvertMutilFileService? = null
    /**
     * Index of the item being converted; only success broadcasts move it forward, and the removal
     * callbacks leave it unchanged.
     */
    private var currentIndex = 0
    private var successDialogShown = false
    private var localBroadcastManager: LocalBroadcastManager? = null
    /**
     * Set when the queue finishes while the fragment is not resumed, so that onResume shows the
     * dialog instead.
     */
    private var resumePending = false
    /**
     * Kept in step with onResume and onPause so the receiver knows whether the dialog can be shown
     * now.
     */
    private var isResumed = false

    private val mainShareViewModel: MainShareViewModel by activityViewModels()
    /**
     * Scoped to the parent fragment, so it is the host's model that navigates back to the video
     * list.
     */
    override val hostViewModel: MainHostViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    companion object Factory {
        // Stores the list as a fragment argument, which onCreate reads back to build the output
        // entries.
        fun newInstance(listFileInput: MutableList<MediaItem>): ProcessConvertListFragment {
            return ProcessConvertListFragment().apply {
                this.listFileInput = listFileInput
            }
        }
    }

    override val screenType: FragmentSource = FragmentSource.ProcessConvertList

    override fun setupViews() {
        super.setupViews()

        // The two callbacks differ: convertListener unregisters the receiver when it cancels the
        // current item, re-registers it afterwards and always resets progress, while waitListener
        // resets progress only when it starts the next item.
        adapter = ProcessConvertListAdapter(appExecutors).apply {
            // The path is read before the launch because the row is removed from mediaItems inside
            // it.
            waitListener = { index ->
                val path = mediaItems[index].path
                lifecycleScope.launch(Dispatchers.IO) {
                    // Only the item being converted needs cancelling; clearing isRunning lets the
                    // check below start the next item.
                    if (index == currentIndex) {
                        stopConversion(false)
                        ConvertMutilFileService.isRunning = false
                    }
                    withContext(Dispatchers.Main) {
                        // Both lists lose the same index so they stay paired, and the item that
                        // slides into currentIndex is the next to convert. Example: removing row 2
                        // of 4 while row 2 runs makes the old row 3 start at index 2.
                        mediaItems.removeAt(index)
                        listFileInput.removeAt(index)
                        deleteOutputFile(path)
                        // Copies are passed, so the adapter's items are separate objects; this is
                        // why updateItemProgress writes the status to both lists.
                        adapter.setItems(mediaItems.map { it.copy() }.toMutableList())
                        if (hasConvertedItem()) {
                            showConvertDialog()
                        } else if (mediaItems.isNotEmpty()) {
                            if (!ConvertMutilFileService.isRunning) {
                                adapter.progress = 0
                                startConvertingItem(currentIndex)
                            }
                        } else {
                            // Nothing is left: the notification is cleared, the share model is
                            // marked ready and the host goes back to the video list.
                            sendRemoveNotification()
                            mainShareViewModel.setReady(true)
                            hostViewModel.backToVideoList()
                        }
                    }
                }

            }
            convertListener = { index ->
                val path = mediaItems[index].path
                lifecycleScope.launch(Dispatchers.IO) {
                    if (index == currentIndex) {
                        // Passing true also unregisters progressReceiver, so broadcasts from the
                        // cancelled run are not applied while the lists change.
                        stopConversion(true)
                        ConvertMutilFileService.isRunning = false
                    }
                    withContext(Dispatchers.Main) {
                        mediaItems.removeAt(index)
                        listFileInput.removeAt(index)
                        deleteOutputFile(path)
                        adapter.setItems(mediaItems.map { it.copy() }.toMutableList())
                        adapter.progress = 0
                        if (hasConvertedItem()) {
                            showConvertDialog()
                        } else if (mediaItems.isNotEmpty()) {
                            if (!ConvertMutilFileService.isRunning) {
                                startConvertingItem(currentIndex)
                            }
                            // Registers the receiver again after stopConversion(true) removed it,
                            // so progress for the next item still arrives.
                            localBroadcastManager?.registerReceiver(
                                progressReceiver,
                                IntentFilter("FILTER_PROGRESS_BY_LIST")
                            )
                        } else {
                            sendRemoveNotification()
                            mainShareViewModel.setReady(true)
                            hostViewModel.backToVideoList()
                        }
                    }
                }
            }
        }


        // mediaItems was already filled in onCreate, which runs before the view is set up.
        adapter.setItems(mediaItems.toMutableList())
        binding.lblListFile.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.lblListFile.adapter = adapter
        // Starts the item at currentIndex, which is 0 when the list is first shown.
        startConvertingItem(currentIndex)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        convertService = ConvertMutilFileService()
        localBroadcastManager = LocalBroadcastManager.getInstance(requireContext().applicationContext)
        // Registered in onCreate rather than with the view, so it lasts for the whole fragment
        // until onDestroy.
        localBroadcastManager?.registerReceiver(progressReceiver, IntentFilter("FILTER_PROGRESS_BY_LIST"))
        // Builds one output item per input; an input that gets no output is dropped from
        // listFileInput too, so the two lists stay paired by index.
        for (item in listFileInput.toList()) {
            // Only the last extension is cut: "clip.v2.mp4" gives "Convert_clip.v2", and a name
            // without a dot keeps its full text.
            val fileName = if (item.mediaName.contains(".")) {
                "Convert_${item.mediaName.substring(0, item.mediaName.lastIndexOf("."))}"
            } else {
                "Convert_${item.mediaName}"
            }
            // Checked for each item; without access the input is dropped and no output entry is
            // made.
            if (!hasStoragePermission(requireContext(), true)) {
                listFileInput.remove(item)
                continue
            }
            val basePath = if (StorageCheck.isScopedStorage()) {
                StoragePaths.musicDir
            } else {
                StoragePaths.baseDir
            }
            val dir = File(basePath)
            // Creates the folder if it is missing; when that fails the input is dropped and a
            // toast is shown.
            if ((if (dir.exists()) true else dir.mkdirs()).not()) {
                val context = requireContext()
                context.showToast(getString(R.string.err_merging_audio))
                listFileInput.remove(item)
            } else {
                // Picks "name.mp3", then "name(1).mp3" through "name(100).mp3", returning the
                // first path that does not exist and is not the output of an earlier input.
                fun getSafeOutputFile(baseName: String): Pair<String, String> {
                    val firstPath = "${dir.path}/$baseName.mp3"

                    // The mediaItems check covers names already reserved earlier in this loop,
                    // whose files do not exist yet.
                    if (!File(firstPath).exists() && mediaItems.none { it.path == firstPath }) return baseName to firstPath

                    var lastPath = firstPath
                    repeat(100) { attempt ->
                        val newName = "$baseName(${attempt + 1})"
                        val newPath = "${dir.path}/$newName.mp3"
                        if (!File(newPath).exists() && mediaItems.none { it.path == newPath }) return newName to newPath
                        lastPath = newPath
                    }

                    // every numbered name is taken: the base name is kept with the last path tried
                    return baseName to lastPath
                }
                val (outputName, outputFile) = getSafeOutputFile(fileName)
                val mediaItem = MediaItem(
                    path = outputFile,
                    mediaName = outputName,
                    duration = item.duration,
                    thumbNail = item.thumbNail,
                    title = outputName,
                    convertStatus = "wait_convert"
                )
                mediaItems.add(mediaItem)
            }
        }
    }

    override fun onDestroy() {
        // Undoes the registration made in onCreate.
        localBroadcastManager?.unregisterReceiver(progressReceiver)
        localBroadcastManager = null
        convertService?.release()
        convertService = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Clears the shared selection whenever the view goes away.
        mainShareViewModel.items.clear()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        if (resumePending) {
            resumePending = false
            showConvertDialog()
        }
    }

    override fun onStart() {
        super.onStart()
        // Covers coming back after the last item already succeeded: the notification is cleared
        // and the dialog shown, and the latch keeps it to one showing.
        if (hasConvertedItem()) {
            sendRemoveNotification()
            showConvertDialog()
        }
    }


    private val progressReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Ignores broadcasts once currentIndex has passed the end of the queue.
            if (currentIndex >= mediaItems.size) return

            if (intent.getBooleanExtra("success_list", false)) {
                lifecycleScope.launch(Dispatchers.Main) {
                    // Runs on Main, where the removal handlers change mediaItems and currentIndex,
                    // so the scan and the status update target the same item.
                    scanOutputFile(currentIndex)
                    withContext(Dispatchers.Main) {
                        updateItemProgress(currentIndex, "convert_success", 0)
                        // Advances before deciding; with 3 items, a success at index 2 makes
                        // currentIndex 3, which ends the queue.
                        currentIndex++

                        if (currentIndex < mediaItems.size) {
                            if (!ConvertMutilFileService.isRunning) {
                                startConvertingItem(currentIndex)
                            }
                        } else {
                            // Cancels any FFmpeg session but keeps the receiver registered until
                            // onDestroy.
                            stopConversion(false)
                            // The dialog is shown only while resumed; otherwise resumePending
                            // makes onResume show it.
                            if (isResumed) {
                                showConvertDialog()
                            } else {
                                resumePending = true
                            }
                        }
                    }
                }

            } else {
                // The progress value goes to the adapter as it is; a missing extra gives 0.
                val progress = intent.getIntExtra("progress_list", 0)
                updateItemProgress(currentIndex, "converting", progress)
            }
        }
    }

    private fun scanOutputFile(index: Int) {
        if (index >= 0 && index < mediaItems.size) {
            val path = mediaItems[index].path
            // Marks the file as new in My files before the scan is requested.
            appPreferences.toggleNewCreatedFile(path, true)

            val f = File(path)
            // Asks the media scanner to index the new mp3 file.
            MediaScannerConnection.scanFile(requireContext(), arrayOf(f.toString()), null, null)
        }
    }

    private fun showConvertDialog() {
        // successDialogShown acts as a once-only latch, so the success dialog is shown at most once per
        // fragment instance.
        if (!successDialogShown) {
            successDialogShown = true
            binding.lblTitle.text = getString(R.string.convert_multi)
            val dialog = ConvertListSuccessDialog()
            // Closing the dialog clears the notification and the selection, logs the event and
            // opens the created files screen.
            dialog.setDismissCallback {
                sendRemoveNotification()
                eventLogger.logEvent("convert_multi_file_success")
                mainShareViewModel.items.clear()
                mainShareViewModel.setSelectionMode(false)
                hostViewModel.navigate(MainNavigationEvent.OpenCreatedFiles.INSTANCE)
                dialog.dismiss()
            }
            dialog.show(childFragmentManager, "")
        }
    }

    private fun updateItemProgress(index: Int, status: String, progress: Int) {
        // Ignores indices outside the list, such as currentIndex after the last item.
        if (index in mediaItems.indices) {
            mediaItems[index].convertStatus = status
            // The adapter holds copies, so its item is updated separately from mediaItems.
            adapter.items[index].convertStatus = status
            // progress is a single value on the adapter, not stored per item.
            adapter.progress = progress
            // Passes the item as a payload so only that row is rebound.
            adapter.notifyItemChanged(index, mediaItems[index])
        }
    }

    fun startConvertingItem(index: Int) {
        if (index in mediaItems.indices) {
            // Cancels any running session first, so a new start replaces it.
            FFmpegKit.cancel()

            val item = mediaItems[index]
            val outputPath = item.path
            // The input is taken from listFileInput at the same index, which relies on the two
            // lists staying paired.
            val inputPath = listFileInput[index].path
            val outputName = item.mediaName
            val totalDuration = item.duration.toLong()

            // Overwrites the output (-y), drops the video stream (-vn), keeps the volume at 1.0,
            // encodes audio at 128000 bit/s and adds an artist tag.
            val command = arrayListOf(
                "-y",
                "-i", inputPath,
                "-metadata", "artist=${requireContext().getString(R.string.artist_file)}",
                "-vn",
                "-af", "volume=1.0",
                "-ab", "128000",
                outputPath
            )
            // The duration is passed to the service along with the command and the output name.
            convertService?.startConversion(requireContext(), totalDuration, command, outputName)
        }
    }

    /**
     * The loop overwrites the flag on every pass, so only the last item's status decides; an empty
     * list yields false.
     */
    private fun hasConvertedItem(): Boolean {
        // only the status of the last item in the list decides
        var converted = false
        for (item in mediaItems) {
            converted = item.convertStatus.equals("convert_success", ignoreCase = true) ||
                    item.convertStatus.equals("convert_done", ignoreCase = true)
        }
        return converted
    }

    private fun deleteOutputFile(path: String) {
        // The result of delete is ignored, so a file that does not exist is simply left alone.
        File(path).delete()
    }

    private fun stopConversion(removeBroadcast: Boolean) {
        FFmpegKit.cancel()
        // Only the convertListener path passes true; the other calls keep the receiver registered.
        if (removeBroadcast) localBroadcastManager?.unregisterReceiver(progressReceiver)
    }

    private fun sendRemoveNotification() {
        // Sent as a local broadcast whose action and boolean extra are both named
        // remove_notification.
        val intent = Intent("remove_notification").apply {
            putExtra("remove_notification", true)
        }
        LocalBroadcastManager.getInstance(requireContext().applicationContext)
            .sendBroadcast(intent)
    }

    override fun onBackPressed() {
        // Leaving is blocked until the last item shows a finished status.
        // An empty queue has nothing left to finish, so it does not block.
        if (mediaItems.isNotEmpty() && !hasConvertedItem()) {
            val context = requireContext()
            context.showToast(getString(R.string.toast_converting))
        } else super.onBackPressed()
    }

}
