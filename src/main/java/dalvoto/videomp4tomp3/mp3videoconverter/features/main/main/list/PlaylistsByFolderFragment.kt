/*
 * Shows the audio files of one folder in a searchable list, where each song can be deleted,
 * stopped or opened for editing. setupViews builds the adapter and starts the load on the IO
 * dispatcher. The load queries MediaStore and keeps only rows whose file lies directly in
 * pathFolder; if none match, it scans the folder's files instead. The results pass through
 * loadedSongs into songs on Main and go out through shareViewModel.setAlbums, and
 * observeViewModels collects that flow into displayedSongs and the adapter. Search text refilters
 * songs into displayedSongs, and the adapter's position callbacks index into displayedSongs, so it
 * must match what the adapter shows.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import melbenex.recoveryfilez.ext.autoCleared
import melbenex.recoveryfilez.ext.viewBinding

import melbenex.recoveryfilez.fragment.argument
import melbenex.recoveryfilez.fragment.collectSharedFlow
import melbenex.recoveryfilez.fragment.FragmentSource
import melbenex.recoveryfilez.hide
import melbenex.recoveryfilez.hideKeyboard
import melbenex.recoveryfilez.isRtl
import melbenex.recoveryfilez.setVisible
import melbenex.recoveryfilez.show
import melbenex.recoveryfilez.showKeyboard

import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.adapter.MediaItemAdapter as SongFragmentAdapter
import dalvoto.videomp4tomp3.mp3videoconverter.data.MediaItem
import app.binding.PlaylistListBinding as PlaylistsByFolderBinding
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.DeleteFileDialog
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.AutoDismissDialogFragment
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainShareViewModel
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainHostViewModel
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainNavigationEvent

import app.util.AppUtils as SearchHelper

class PlaylistsByFolderFragment :
    HiltPlaylistsByFolderFragment(R.layout.playlists_by_folder) {

    private val binding by viewBinding(PlaylistsByFolderBinding::bind)
    /**
     * Set by newInstance and read by the title label in setupViews.
     */
    private var fileName: String by argument()
    /**
     * Folder whose songs are listed; the load and the .nomedia check both use it. An empty value
     * drops the path filter from the query, but the exact-folder check still runs.
     */
    private var pathFolder: String by argument()

    private var adapter by autoCleared<SongFragmentAdapter>()
    /**
     * Every loaded song, in sorted order; filterSongs always filters from this list, never from
     * displayedSongs.
     */
    private val songs: MutableList<MediaItem> = ArrayList()
    // Filled by the load off the main thread and handed to songs on Main, so the search never
    // reads a list that is still being filled.
    private val loadedSongs: MutableList<MediaItem> = ArrayList()
    /**
     * The list the adapter was last given; positions passed to the remove listener are indexes
     * into it.
     */
    private val displayedSongs: MutableList<MediaItem> = ArrayList()
    /**
     * Set in setupViews from whether pathFolder holds a .nomedia file. Only items found by the
     * folder scan carry it; MediaStore items always get false.
     */
    private var noMediaAbsent = true
    private val shareViewModel: MainShareViewModel by activityViewModels()
    override val hostViewModel: MainHostViewModel by viewModels(ownerProducer = { requireParentFragment() })
    override val screenType: FragmentSource = FragmentSource.PlaylistsByFolder
    /**
     * Orders by the upper-cased mediaName in the default locale, so "beta" and "Alpha" compare as
     * "BETA" and "ALPHA" and Alpha comes first.
     */
    private var songComparator: Comparator<MediaItem> = Comparator { s1, s2 ->
        val fileName1 = s1.mediaName.uppercase(Locale.getDefault())
        val fileName2 = s2.mediaName.uppercase(Locale.getDefault())
        fileName1.compareTo(fileName2)
    }

    companion object {

        /**
         * The values are stored through the argument delegates before the fragment is added.
         */
        fun newInstance(fileName: String, pathFolder: String): PlaylistsByFolderFragment {
            val fragment = PlaylistsByFolderFragment()
            fragment.fileName = fileName
            fragment.pathFolder = pathFolder
            return fragment
        }

    }

    /**
     * The caller passes a trimmed query. An empty query copies all of songs; otherwise an item is
     * kept when SearchHelper.containsIgnoreAccents matches the query in its mediaName.
     */
    private fun filterSongs(query: String) {
        displayedSongs.clear()
        if (query.isEmpty()) {
            displayedSongs.addAll(songs)
        } else {
            songs.forEach { item ->
                if (SearchHelper.containsIgnoreAccents(item.mediaName, query)) {
                    displayedSongs.add(item)
                }
            }
        }
        // A copy is submitted, so later edits to displayedSongs do not change the list the adapter
        // holds. The scroll to the top is started from the callback passed with that list.
        adapter.submitList(displayedSongs.toList()) { scheduleScrollToTop() }
        binding.lblNoSong.setVisible(displayedSongs.isEmpty())
    }

    private fun scheduleScrollToTop() {
        // Posting defers the scroll until the RecyclerView has handled its pending work, so
        // position 0 refers to the new list.
        binding.listviewItem.post { scrollToTop() }
    }

    private fun scrollToTop() {
        binding.listviewItem.scrollToPosition(0)
    }

    /**
     * Runs on the IO dispatcher and writes only to loadedSongs; songs is filled from it later on
     * Main.
     */
    private fun loadSongsFromMediaStore() {
        val projection = arrayOf(
            "_id", "duration", "_data", "title", "artist", "album", "is_ringtone", "is_alarm",
            "is_notification", "is_music", "_size", "_display_name"
        )
        // Only songs of at least two seconds
        var selectionArgs = arrayOf(TimeUnit.MILLISECONDS.convert(2L, TimeUnit.SECONDS).toString())
        val selection: String
        if (pathFolder.isNotEmpty()) {
            // LIKE with "$pathFolder%" is a prefix match. With pathFolder "/sdcard/Music" it also
            // returns "/sdcard/Music/Sub/b.mp3" and "/sdcard/Music2/c.mp3", which the check on the
            // parent folder below removes.
            selection = "duration >= ?" + " AND _data LIKE ?"
            selectionArgs = arrayOf(
                TimeUnit.MILLISECONDS.convert(2L, TimeUnit.SECONDS).toString(),
                "$pathFolder%"
            )
        } else {
            selection = "duration >= ?"
        }
        // When this returns null, neither the folder scan nor the sort runs, and loadedSongs stays
        // empty.
        val cursor: Cursor? = requireContext().contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, "title"
        )
        if (cursor != null) {
            val idColumn = cursor.getColumnIndexOrThrow("_id")
            val titleColumn = cursor.getColumnIndexOrThrow("title")
            val nameColumn = cursor.getColumnIndexOrThrow("_display_name")
            val durationColumn = cursor.getColumnIndexOrThrow("duration")
            val sizeColumn = cursor.getColumnIndexOrThrow("_size")
            val pathColumn = cursor.getColumnIndexOrThrow("_data")
            while (cursor.moveToNext()) {
                val name = cursor.getString(nameColumn)
                val fileLocation = cursor.getString(pathColumn)
                val f = File(fileLocation)
                // Rows whose file is no longer on disk are skipped.
                if (f.exists()) {
                    // The path is cut before its last slash, so "/sdcard/Music/Sub/b.mp3" gives
                    // "/sdcard/Music/Sub", which does not equal "/sdcard/Music" and is dropped.
                    val fileFolder = fileLocation.substring(0, fileLocation.lastIndexOf("/"))
                    if (fileFolder == pathFolder) {
                        val id = cursor.getString(idColumn)
                        val duration = cursor.getString(durationColumn)
                        val title = cursor.getString(titleColumn)
                        // The content URI is built from the row id; the delete callback later
                        // passes it to the content resolver.
                        val contentUri = ContentUris.withAppendedId(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            cursor.getString(idColumn).toLong()
                        ).toString()
                        val size = cursor.getLong(sizeColumn)
                        val item =
                            MediaItem(
                                id = id,
                                path = fileLocation,
                                mediaName = title,
                                duration = duration,
                                internalContentUri = contentUri,
                                size = size,
                                title = name,
                                noMediaAbsent = false
                            )
                        loadedSongs.add(item)
                    }
                }
            }
            cursor.close()
            // Fall back to scanning the folder itself when MediaStore has no entries for it
            if (loadedSongs.isEmpty()) {
                scanFolderForSongs(pathFolder)
            }
            // The sort is run again with songComparator, so the order does not depend on the
            // query's title ordering.
            loadedSongs.sortWith(songComparator)
        }
    }

    private fun onBackButtonClicked(view: View) {
        hostViewModel.back()
    }

    /**
     * On ACTION_UP, checks whether the tap fell on the start drawable of the search field. That is
     * compoundDrawables index 0 in LTR and index 2 (right) in RTL.
     */
    private fun onSearchTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val drawable = if (requireContext().isRtl()) {
                binding.edtSearch.compoundDrawables[2]
            } else {
                binding.edtSearch.compoundDrawables[0]
            }
            // The hit zone is the drawable's width plus 50 pixels from the field's edge. With left
            // 0 and width 48, a tap at rawX 98 or less counts in LTR.
            val clickPosition = if (requireContext().isRtl()) {
                (binding.edtSearch.right - drawable.bounds.width() - 50)
            } else {
                (binding.edtSearch.left + drawable.bounds.width() + 50)
            }

            if (drawable != null) {
                val clearIconClicked = if (requireContext().isRtl()) {
                    event.rawX >= clickPosition
                } else {
                    event.rawX <= clickPosition
                }
                if (clearIconClicked) {
                    // With text present, the icon is the close icon. The tap clears the selection
                    // and text, restores the search icon, hides the keyboard and drops focus. With
                    // no text, the tap focuses the field and opens the keyboard.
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
                    } else {
                        binding.edtSearch.requestFocus()
                        binding.edtSearch.showKeyboard()
                    }
                    // Returning true consumes the tap so the field does not also handle it; false
                    // passes every other event on.
                    return true
                }
            }
        }
        return false
    }

    /**
     * Lists only the direct children of the folder. The extension test is case-sensitive, so a
     * file named "A.MP3" is skipped.
     */
    private fun scanFolderForSongs(songsDirectory: String) {
        val directory = File(songsDirectory)
        if (directory.isDirectory) {
            val files = directory.listFiles()
            if (files != null) {
                for (file in files) {
                    if (!(file.absolutePath.endsWith(".wav") || file.absolutePath.endsWith(".aac") ||
                            file.absolutePath.endsWith(".mp3") || file.absolutePath.endsWith(".m4a") ||
                            file.absolutePath.endsWith(".amr") || file.absolutePath.endsWith(".flac") ||
                            file.absolutePath.endsWith(".ogg"))
                    ) {
                        continue
                    }
                    var fileName: String? = null
                    var durationStr: String? = null
                    // The finally block runs even when the catch continues, so a file whose
                    // metadata throws is still added. It gets its file name and whatever duration
                    // was read before the failure, or "" if none was.
                    try {
                        val mmr = MediaMetadataRetriever()
                        mmr.setDataSource(file.path)
                        fileName = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
                        durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        mmr.release()
                    } catch (e: Exception) {
                        continue
                    } finally {
                        // The song is listed even when its metadata could not be read
                        if (fileName == null) {
                            fileName = file.name
                        }
                        // A title read back as an empty string is not replaced by the file name,
                        // so that file is left out of the list.
                        if (fileName != "") {
                            loadedSongs.add(
                                MediaItem(
                                    path = file.path,
                                    mediaName = fileName ?: "",
                                    duration = durationStr ?: "",
                                    title = fileName ?: "",
                                    noMediaAbsent = noMediaAbsent
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Each emission from the albums flow hides the loader and appends to displayedSongs, which was
     * cleared on Main just before setAlbums. The list is shown without the search filter and
     * without scrolling to the top.
     */
    override fun observeViewModels() {
        super.observeViewModels()
        collectSharedFlow(shareViewModel.albums) { listAllSong ->
            binding.loading.hide()
            displayedSongs.addAll(listAllSong)
            adapter.submitList(displayedSongs.toList())
        }
    }

    override fun setupViews() {
        super.setupViews()

        // The screen title comes from the fileName argument, not from pathFolder.
        binding.tvPlaylistName.text = fileName

        adapter =
            SongFragmentAdapter(
                appExecutors, appPreferences, requireContext()
            ).apply {
                setHasStableIds(true)
                // The position indexes displayedSongs, so it must still match the adapter's list
                // when the confirm callback runs.
                setRemoveListener { position ->
                    val deleteDialog = DeleteFileDialog()
                    deleteDialog.setConfirmCallback {
                        var deletedRows = 0
                        val contentUri = displayedSongs[position].internalContentUri
                        // A song found by scanning the folder has no content URI, so only its file
                        // is deleted.
                        val rows = if (contentUri.isEmpty()) 0 else deleteDialog.requireContext().contentResolver.delete(Uri.parse(contentUri), null, null)
                        deletedRows += rows

                        val filePath = displayedSongs[position].path
                        val file = File(filePath)
                        val fileDeleted = file.delete()

                        if (deletedRows > 0 || fileDeleted) {
                            // remove drops the first element of songs equal to this item, keeping
                            // the full list consistent with the filtered one.
                            songs.remove(displayedSongs[position])
                            displayedSongs.removeAt(position)
                            adapter.submitList(displayedSongs.toList())
                        } else {
                            // When both deletions fail, nothing is removed and a failure dialog is
                            // shown instead.
                            val dialog = AutoDismissDialogFragment()
                            dialog.primaryText = getString(R.string.alert_title_failure)
                            dialog.secondaryText = getString(R.string.delete_failed)
                            dialog.show(childFragmentManager, "")
                        }
                    }
                    deleteDialog.show(childFragmentManager, "")
                }
                // Clears the playing mark on every item in songs, the full list rather than only
                // the filtered one.
                setStopCallback {
                    if (songs.isNotEmpty()) {
                        for (item in songs.indices) {
                            if (songs[item].isPlayingView) {
                                songs[item].isPlayingView = false
                            }
                        }
                    }
                }
                // Hands the file path, name and duration to the host view model as an edit
                // navigation event.
                setConvertListener { filePath, fileName, duration ->
                    hostViewModel.navigate(
                        MainNavigationEvent.OpenEditAudioFromPlaylist(
                            filePath,
                            fileName,
                            duration,
                        )
                    )
                }
                setConvertEnabled(true)
            }

        binding.listviewItem.layoutManager = LinearLayoutManager(requireContext())
        binding.listviewItem.setHasFixedSize(true)
        binding.listviewItem.adapter = adapter
        // This must be computed before the load is launched, because the folder scan copies it
        // into each item.
        val noMediaFile = File("$pathFolder/.nomedia")
        noMediaAbsent = !noMediaFile.exists()
        if (requireContext().isRtl()) {
            binding.back.rotation = 0F
        }
        binding.back.setOnClickListener {
            onBackButtonClicked(it)
        }
        binding.loading.show()
        // The MediaStore query and file checks run off the main thread. Only the hand-off to the
        // shared view model returns to Main.
        // The loaded songs replace the lists there, so a reload after the view is recreated does
        // not list them twice.
        lifecycleScope.launch(Dispatchers.IO) {
            // Cleared first, so a reload after the view is recreated starts from an empty buffer.
            loadedSongs.clear()
            loadSongsFromMediaStore()
            withContext(Dispatchers.Main) {
                songs.clear()
                songs.addAll(loadedSongs)
                displayedSongs.clear()
                // Publishing here triggers the collector in observeViewModels, which fills
                // displayedSongs and the adapter.
                shareViewModel.setAlbums(songs)
            }
        }

        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The icon follows the untrimmed text while the filter uses the trimmed text. Typing
            // only spaces shows the close icon but lists every song.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    binding.edtSearch.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_close,
                        0,
                        0,
                        0
                    )
                } else {
                    binding.edtSearch.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_search,
                        0,
                        0,
                        0
                    )
                }
                // Clears any selection before the list changes, so selected positions do not carry
                // over to a different set of items.
                adapter.clearSelection()
                val query: String = s.toString().trim()
                filterSongs(query)
            }
        })

        binding.edtSearch.setOnTouchListener { view, event ->
            onSearchTouch(view, event)
        }

        binding.listviewItem.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Starting a drag on the list drops focus from the search field and hides the
                // keyboard.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    binding.edtSearch.clearFocus()
                    binding.root.hideKeyboard()
                }
            }
        })
    }

    /**
     * Leaves selection mode when the fragment pauses, so it is not still active when the user
     * returns.
     */
    override fun onPause() {
        if (adapter.isSelectionMode()) {
            adapter.clearSelection()
        }
        super.onPause()
    }
}
