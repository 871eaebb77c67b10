/*
 * Keeps the main screen's shared UI state and loads audio and video listings from MediaStore. Each
 * of the four loaders runs its query on Dispatchers.IO through MediaQueryHelper.query. It filters
 * rows by duration and, in some loaders, by location or file existence, then emits the finished
 * list on the main dispatcher. The other setters pass a value to a flow inside viewModelScope.
 * Events such as actions, progress and refresh use shared flows with no replay, so a collector
 * that subscribes after an emit misses it. Tab index, sort order, selected count, selection mode
 * and done are state flows that keep their latest value.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main

import util.StorageCheck
import android.content.ContentUris
import android.content.Context
import android.os.Build
import android.provider.MediaStore
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.storage.StoragePaths
import melbenex.recoveryfilez.AppPreferences
import melbenex.recoveryfilez.BaseViewModel
import melbenex.recoveryfilez.MediaQueryHelper
import model.ListItem
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.data.FolderItem
import dalvoto.videomp4tomp3.mp3videoconverter.data.MediaItem
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.ViewAction
import config.ConfigManager

/**
 * The injected ConfigManager and SavedStateHandle go straight to BaseViewModel, and no field in
 * this class is set from them.
 */
class MainShareViewModel @Inject constructor(
    remoteConfigRepository: ConfigManager,
    handle: SavedStateHandle,
) : BaseViewModel(remoteConfigRepository, handle) {

    // Holds list of video items
    private val _videos = MutableSharedFlow<List<MediaItem>>()
    /**
     * Fed by setVideos; like every MutableSharedFlow() here it has no replay, so a value emitted
     * while no one collects is dropped.
     */
    val videos = _videos.asSharedFlow()

    // Holds the filter query string
    private val _filterText = MutableSharedFlow<String>()
    val filterText = _filterText.asSharedFlow()

    // Holds whether video selection mode is on
    private val _selectionMode = MutableStateFlow(false)
    /**
     * A StateFlow, so a late collector still gets the current mode, and setting the same value
     * twice notifies only once.
     */
    val selectionMode = _selectionMode.asStateFlow()

    // Holds whether all items are selected
    private val _selectAll = MutableSharedFlow<Boolean>()
    val selectAll = _selectAll.asSharedFlow()

    // Media item list
    val items: MutableList<MediaItem> = ArrayList()

    // Holds whether the UI is performing a manual refresh
    private val _refreshing = MutableSharedFlow<Boolean>()
    val refreshing = _refreshing.asSharedFlow()

    // Holds list of albums
    private val _albums = MutableSharedFlow<List<MediaItem>>()
    val albums = _albums.asSharedFlow()

    // Holds the stop processing request
    private val _stopRequested = MutableSharedFlow<Boolean>()
    val stopRequested = _stopRequested.asSharedFlow()

    // Holds current progress
    private val _progress = MutableSharedFlow<Int>()
    val progress = _progress.asSharedFlow()

    /**
     * One-shot UI actions sent through sendAction.
     */
    private val _actions = MutableSharedFlow<ViewAction>()
    val actions = _actions.asSharedFlow()

    /**
     * The first value is the folder name and the second is the path, in the order selectSongFolder
     * receives them.
     */
    private val _selectedSongFolder = MutableSharedFlow<Pair<String, String>>()
    val selectedSongFolder = _selectedSongFolder.asSharedFlow()

    /**
     * The first list holds every video found; the second holds their folders, led by a
     * recent-added entry when there are any.
     */
    private val _videoFolders = MutableSharedFlow<Pair<List<MediaItem>, List<FolderItem>>>()
    val videoFolders = _videoFolders.asSharedFlow()

    /**
     * Audio found by loadRecentSongs whose paths are not in the app's own file list.
     */
    private val _recentSongs = MutableSharedFlow<List<MediaItem>>()
    val recentSongs = _recentSongs.asSharedFlow()
    /**
     * Song folders from loadSongFolders, with the all entry always at index 0.
     */
    private val _songFolders = MutableSharedFlow<List<ListItem>>()
    val songFolders = _songFolders.asSharedFlow()

    /**
     * Star-projected, so this class places no limit on the element type of the selection.
     */
    private val _videoSelection = MutableSharedFlow<List<*>>()
    val videoSelection = _videoSelection.asSharedFlow()

    /**
     * Audio under the output directory, newest first, as emitted by loadSongs.
     */
    private val _songs = MutableSharedFlow<List<MediaItem>>()
    val songs = _songs.asSharedFlow()

    /**
     * Starts at -1 until setTabIndex is called; like sortOrder and selectedCount it keeps only the
     * latest value.
     */
    private val _tabIndex = MutableStateFlow(-1)
    val tabIndex = _tabIndex.asStateFlow()

    // Holds the currently selected file count
    private val _selectedCount = MutableStateFlow(-1)
    val selectedCount = _selectedCount.asStateFlow()

    // Holds current sort order
    private val _sortOrder = MutableStateFlow(-1)
    val sortOrder = _sortOrder.asStateFlow()

    // Holds whether the process is completed
    private val _done = MutableStateFlow(false)
    val done = _done.asStateFlow()

    // Holds the ready state
    var ready = false
        /**
         * Readable from outside but only changed through setReady.
         */
        private set

    // Position of the selected item, -1 when none is
    private var selectedPosition = -1

    /**
     * Updates the current filter query string
     */
    fun setFilterText(filterText: String) {
        // emit suspends only while a subscriber is slow; with none it returns at once and the text
        // is lost.
        viewModelScope.launch {
            _filterText.emit(filterText)
        }
    }

    /**
     * Fetches audio files from MediaStore
     */
    fun loadSongs(context: Context) {
        // The MediaStore query and File checks run on the IO dispatcher, off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val list = ArrayList<MediaItem>()

            val projection = arrayOf(
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DISPLAY_NAME
            )

            // Newest first, so the emitted list opens with the most recently added track.
            val sortOrder = MediaStore.Audio.Media.DATE_ADDED + " DESC"
            // Audio at least one second long or named .mp3 or .aac, whose title is not "0", under
            // the output directory; each placeholder takes the argument at its place below.
            val where =
                "(${MediaStore.Audio.Media.DURATION} >= ? OR ${MediaStore.Audio.Media.DISPLAY_NAME} like ? OR ${MediaStore.Audio.Media.DISPLAY_NAME} like ?) AND ${MediaStore.Audio.Media.TITLE} != ? AND ${MediaStore.Audio.Media.DATA} like ?"

            // Five args for five placeholders; the branches differ only in the fifth, the music
            // directory under scoped storage and the base directory otherwise.
            val args = if (StorageCheck.isScopedStorage()) {
                // The first argument works out as 1 second in milliseconds, "1000", so DURATION >=
                // 1000 keeps clips of a second or more.
                arrayOf(
                    TimeUnit.MILLISECONDS.convert(1, TimeUnit.SECONDS).toString(),
                    "%.mp3",
                    "%.aac",
                    "0",
                    "${StoragePaths.musicDir}%",
                )
            } else {
                arrayOf(
                    TimeUnit.MILLISECONDS.convert(1, TimeUnit.SECONDS).toString(),
                    "%.mp3",
                    "%.aac",
                    "0",
                    "${StoragePaths.baseDir}%",
                )
            }

            // The lambda runs once per matching row; the list is only appended to here and read
            // after the query returns.
            MediaQueryHelper.query(
                context,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                where,
                args,
                sortOrder
            ) { cursor ->
                val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                val name =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE))
                val displayName =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME))
                val size =
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE))
                val data =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))

                // A content URI for the track, built from the audio collection and the row's _ID,
                // for example id 42 gives that collection's URI ending in /42.
                val itemUri = ContentUris.withAppendedId(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    id
                )
                val duration =
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))

                // Only building the item and checking the file are guarded; a failure there drops
                // that row and the loop goes on.
                try {
                    val item = MediaItem(
                        id.toString(),
                        data,
                        name,
                        duration.toString(),
                        itemUri.toString(),
                        size = size,
                        mediaName = displayName,
                        isEditable = true
                    )
                    // A row counts only if its file is still on disk and its duration is non-zero,
                    // so entries whose file is gone are left out.
                    if (File(data).exists() && duration != 0L) {
                        list.add(item)
                    }
                } catch (e: Exception) {
                    // Ignore error
                }
            }

            // The list is emitted from the main dispatcher.
            withContext(Dispatchers.Main) {
                _songs.emit(list)
            }
        }
    }

    /**
     * Groups audio files by folder
     */
    fun loadSongFolders(context: Context) {
        // The list is created on the calling thread, but it is filled and emitted inside the
        // coroutine.
        val list = ArrayList<ListItem>()
        viewModelScope.launch(Dispatchers.IO) {
            val projection = arrayOf(
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME
            )
            // 2 seconds become 2000 milliseconds, so only audio of at least 2000 ms is counted.
            val minDuration = TimeUnit.MILLISECONDS.convert(2, TimeUnit.SECONDS)
            val where = "${MediaStore.Audio.Media.DURATION} >= ?"
            val args = arrayOf(minDuration.toString())
            var countAll = 0
            val folderCounts = HashMap<String, Int?>()

            MediaQueryHelper.query(
                context,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                where,
                args,
                null
            ) { cursor ->
                val data =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
                // The folder key is everything before the last slash, for example
                // /storage/emulated/0/Music/a.mp3 gives /storage/emulated/0/Music.
                val splitIndex = data.lastIndexOf("/")
                val key = data.substring(0, splitIndex)
                // The first file in a folder sets its count to 1, and each later one adds 1, so
                // three files in Music give 3.
                if (folderCounts.containsKey(key)) {
                    folderCounts[key] = (folderCounts[key]?.plus(1)) ?: 0
                } else {
                    folderCounts[key] = 1
                }
            }

            // Each folder becomes an item titled by its last path segment, and its count is added
            // to the running total.
            folderCounts.forEach {
                val title = it.key.substring(it.key.lastIndexOf("/") + 1)
                val quantity = it.value ?: 0
                // Folders with a count of zero or less get no item and add nothing to the total.
                if (quantity > 0) {
                    val item = ListItem(it.key, title, quantity)
                    list.add(item)
                    countAll += quantity
                }
            }
            val allFolders = context.getString(R.string.all)
            // The all entry has an empty path and the sum of all counts, for example Music 3 plus
            // Download 2 gives 5. It is inserted even when no folder was found, and then its count
            // is 0.
            list.add(0, ListItem("", allFolders, countAll))
            withContext(Dispatchers.Main) {
                _songFolders.emit(list)
            }
        }
    }

    /**
     * Fetches audio files that are not in the app's own file list
     */
    fun loadRecentSongs(context: Context, appPreferences: AppPreferences) {
        val list = ArrayList<MediaItem>()
        // The app's own file list is read on the calling thread before the coroutine starts; paths
        // in it are left out below.
        val myFiles = appPreferences.getArrayMyFiles()

        viewModelScope.launch(Dispatchers.IO) {
            val projection = arrayOf(
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.ARTIST
            )

            // The same 2000 ms minimum as loadSongFolders; the rows come in the order the provider
            // returns, since no sort order is given.
            val minDuration = TimeUnit.MILLISECONDS.convert(2, TimeUnit.SECONDS)
            val where = "${MediaStore.Audio.Media.DURATION} >= ?"
            val args = arrayOf(minDuration.toString())

            MediaQueryHelper.query(
                context = context,
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection = projection,
                selection = where,
                selectionArgs = args,
                sortOrder = null
            ) { cursor ->

                val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                val name =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE))
                val displayName =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME))
                val duration =
                    cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))
                val size =
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE))
                val data =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))

                // A row is kept only if its path is not one of the app's own files and the file
                // still exists.
                if (!myFiles.contains(data) && File(data).exists()) {
                    val itemUri = ContentUris.withAppendedId(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id
                    )

                    val item = MediaItem(
                        id = id.toString(),
                        path = data,
                        title = name,
                        duration = duration.toString(),
                        internalContentUri = itemUri.toString(),
                        size = size,
                        mediaName = displayName,
                        isEditable = false,
                    )

                    // Duplicates are judged by MediaItem's equality, so an item equal to one
                    // already in the list is added only once.
                    if (!list.contains(item)) list.add(item)
                }
            }

            withContext(Dispatchers.Main) {
                _recentSongs.emit(list)
            }
        }
    }

    /**
     * Fetches video folders and files
     */
    fun loadVideoFolders(context: Context) {
        // Both lists are built on the calling thread and filled inside the IO coroutine.
        val videos = ArrayList<MediaItem>()
        val folders = ArrayList<FolderItem>()

        viewModelScope.launch(Dispatchers.IO) {
            // On Android Q and later the query uses the external volume's video collection; older
            // versions use EXTERNAL_CONTENT_URI.
            val contentUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            } else {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }
            // A strict greater-than, so a video of exactly 2000 ms is left out, while the audio
            // loaders keep such files.
            val where = MediaStore.Video.Media.DURATION + " > ?"
            val minDuration = TimeUnit.MILLISECONDS.convert(2, TimeUnit.SECONDS)
            val arg = arrayOf(minDuration.toString())
            val projection = arrayOf(
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.SIZE
            )
            // Newest first, so folders are also added in the order of their newest video.
            val sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC"

            MediaQueryHelper.query(
                context,
                contentUri,
                projection,
                where,
                arg,
                sortOrder
            ) { cursor ->
                val pathName =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
                val displayName =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME))
                        ?: ""
                val name =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE))
                val id =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
                val data =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
                val duration =
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
                        .toString()
                // The content URI is built on the video collection using the video's _ID.
                val pathUri = ContentUris.withAppendedId(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getString(
                        cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)

                    ).toLong()
                ).toString()

                val size: Long =
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))
                // The thumbnail is given the file path from DATA, the same value as path.
                val item = MediaItem(
                    id = id,
                    path = pathName,
                    title = name,
                    duration = duration,
                    internalContentUri = pathUri,
                    thumbNail = data,
                    size = size,
                    mediaName = displayName
                )
                videos.add(item)

                // The folder path is the video path cut at its last slash; the folder name comes
                // from the file's parent directory.
                val folderPath = item.path.substring(0, item.path.lastIndexOf("/"))
                val folderName = File(item.path).parentFile!!.name
                val folder = FolderItem(
                    folderPath,
                    folderName,
                    item.thumbNail,
                    0
                )

                // Each folder is added with a count of 0, once per equal FolderItem; the real
                // counts are filled in after the query.
                if (!folders.contains(folder)) {
                    folders.add(folder)
                }
            }

            // Counts each folder by checking every video's parent path, so the work grows with
            // folders times videos.
            var countAll = 0
            for (item in folders) {
                var quantity = 0
                for (video in videos) {
                    val folder = video.path.substring(0, video.path.lastIndexOf("/"))
                    // For example, two videos in /DCIM/Camera and one in /Movies give counts 2 and
                    // 1, and countAll becomes 3.
                    if (folder == item.folderPath) {
                        quantity++
                    }
                }
                item.quantity = quantity
                countAll += quantity
            }
            // The recent-added entry is added only when a folder exists. It has an empty path and
            // the total count, and it takes its thumbnail from folders[0], the folder of the
            // newest video.
            if (folders.isNotEmpty()) {
                folders.add(
                    0, FolderItem(
                        "",
                        context.getString(R.string.recent_added_video),
                        folders[0].thumbNail,
                        countAll
                    )
                )
            }

            // The videos and folders are emitted together as one pair, so a collector gets both at
            // once.
            val data = Pair(videos, folders)
            withContext(Dispatchers.Main) {
                _videoFolders.emit(data)
            }
        }
    }

    /**
     * Updates the album list and notifies the UI
     */
    fun setAlbums(list: List<MediaItem>) {
        // Passes on the list the caller gives; this class does not load albums.
        viewModelScope.launch {
            _albums.emit(list)
        }
    }

    /**
     * Sends a one-time action event to the UI
     */
    fun sendAction(action: ViewAction) {
        // Delivered only to collectors that are active at the moment of the emit.
        viewModelScope.launch {
            _actions.emit(action)
        }
    }

    /**
     * Updates the primary video/file list
     */
    fun setVideos(videos: List<MediaItem>) {
        viewModelScope.launch {
            _videos.emit(videos)
        }
    }

    /**
     * Sets the currently active song folder being viewed
     */
    fun selectSongFolder(songFolderName: String, songFolderPath: String) {
        // The name and path are wrapped in that order, matching selectedSongFolder.
        viewModelScope.launch {
            _selectedSongFolder.emit(Pair(songFolderName, songFolderPath))
        }
    }

    /**
     * Emits the selected videos
     */
    fun setVideoSelection(list: List<*>) {
        viewModelScope.launch {
            _videoSelection.emit(list)
        }
    }

    /**
     * Toggles the select-all state
     */
    fun setSelectAll(value: Boolean) {
        // Emitted even when the value has not changed, because a shared flow does not drop
        // repeats.
        viewModelScope.launch {
            _selectAll.emit(value)
        }
    }

    /**
     * Emits the current progress
     */
    fun setProgress(value: Int) {
        viewModelScope.launch {
            _progress.emit(value)
        }
    }

    /**
     * Requests the processing to stop
     */
    fun requestStop() {
        // Always emits true; no call shown here emits false to this flow.
        viewModelScope.launch {
            _stopRequested.emit(true)
        }
    }

    /**
     * Updates the current sort order
     */
    fun setSortOrder(value: Int) {
        // The value is assigned inside a launched coroutine, not directly, so it lands when the
        // coroutine runs on viewModelScope's main dispatcher.
        viewModelScope.launch {
            _sortOrder.value = value
        }
    }

    /**
     * Updates the number of selected files
     */
    fun setSelectedCount(value: Int) {
        viewModelScope.launch {
            _selectedCount.value = value
        }
    }

    /**
     * Marks the process as done
     */
    fun markDone() {
        // Set directly rather than in a coroutine; nothing in this class sets it back to false.
        _done.value = true
    }

    /**
     * Sets whether video selection mode is on
     */
    fun setSelectionMode(value: Boolean) {
        // Emitting on a StateFlow sets its value, so a repeated value produces no new update.
        viewModelScope.launch {
            _selectionMode.emit(value)
        }
    }

    /**
     * Sets the ready state
     */
    fun setReady(value: Boolean) {
        // A plain field, not a flow, so readers must poll ready to see changes.
        ready = value
    }

    /**
     * Sets the position of the selected item
     */
    fun setSelectedPosition(value: Int) {
        // Stored only in this ViewModel; no flow reports the change.
        selectedPosition = value
    }

    /**
     * Clears the selected media items
     */
    fun clearSelection() {
        // Empties the shared items list in place, so any holder of the same list reference sees it
        // empty.
        items.clear()
    }

    /**
     * Triggers the manual refresh event
     */
    fun startRefreshing() {
        // Always emits true; this class does not emit false.
        viewModelScope.launch {
            _refreshing.emit(true)
        }
    }

    /**
     * Updates the index of the active tab
     */
    fun setTabIndex(value: Int) {
        viewModelScope.launch {
            _tabIndex.value = value
        }
    }

    override fun onCleared() {
        // When the ViewModel is cleared, posts the idle main state through BaseViewModel's
        // postEvent.
        postEvent(MainState.IdleState.INSTANCE)
    }
}
