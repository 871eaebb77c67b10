/*
 * Hosts the video browsing screen. It loads videos and folders through the activity-scoped shared
 * ViewModel, puts a video list and a folder list as child fragments in two frames, and switches
 * which frame is visible. Data arrives through shared flows for loaded folders, chosen folder,
 * changed selection and stop requests, and each handler rebuilds the list it passes to the child
 * fragments or the shared ViewModel. The flags isSearchEnable, isSelectMode and currentState hold
 * the header mode, and child-fragment creation waits for onResume through pendingListSetup. A
 * video picked from the system picker is copied into the cache dir and opened on the convert
 * screen.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import melbenex.recoveryfilez.ActivityUtils
import melbenex.recoveryfilez.hide
import melbenex.recoveryfilez.hideKeyboard
import melbenex.recoveryfilez.showKeyboard
import melbenex.recoveryfilez.setOnClick
import melbenex.recoveryfilez.showToast
import melbenex.recoveryfilez.show
import melbenex.recoveryfilez.setVisible
import melbenex.recoveryfilez.fragment.FragmentSource
import melbenex.recoveryfilez.fragment.collectSharedFlow
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.data.FolderItem
import dalvoto.videomp4tomp3.mp3videoconverter.data.MediaItem
import app.binding.FragmentVideoListContainerBinding
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainShareViewModel
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainHostViewModel
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainNavigationEvent
import melbenex.recoveryfilez.ext.viewBinding

class VideoListContainerFragment : HiltVideoListContainerFragment(R.layout.fragment_video_list_container) {

    /**
     * Navigation events go to the ViewModel owned by the parent fragment, so the parent handles
     * screen changes.
     */
    override val hostViewModel: MainHostViewModel get() = mainHostViewModel
    override val screenType: FragmentSource
        get() = FragmentSource.ListVideo

    companion object {
        /**
         * setupFragmentState shows the folder frame while currentState is LIST_FOLDER_STATE and
         * then stores LIST_VIDEO_STATE, so the field names the frame the next call will show.
         */
        const val LIST_VIDEO_STATE = 1
        const val LIST_FOLDER_STATE = 0
    }
    private val binding by viewBinding(FragmentVideoListContainerBinding::bind)

    // Shared ViewModel (scoped to Activity)
    private val shareViewModel: MainShareViewModel by activityViewModels()
    /**
     * Scoped to the parent fragment, so this screen and its parent share one instance;
     * requireParentFragment throws if this fragment is not nested.
     */
    private val mainHostViewModel: MainHostViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val remoteConfig get() = configManager

    /**
     * Filled by appending each videoFolders emission; nothing here clears it, so a second emission
     * adds to the existing entries.
     */
    private val videoList: MutableList<MediaItem> = ArrayList()
    /**
     * The progress handler uses positions in this list as folder indexes, and index 0 is treated
     * as all videos.
     */
    private val folderList: MutableList<FolderItem> = ArrayList()


    /**
     * Registered as a field initializer so the launcher exists before the fragment starts, which
     * registerForActivityResult requires.
     */
    private val videoPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            val data = result.data ?: return@registerForActivityResult
            val videoUri = data.data
            if (videoUri == null) {
                requireContext().showToast(getString(R.string.error_video))
                return@registerForActivityResult
            }
            // The copy runs on the IO dispatcher, so a large video does not block the main thread.
            lifecycleScope.launch {
                try {
                    // An empty name comes back when the uri is not a content uri or the query
                    // fails, so no dot is found and the guessed extension stays.
                    var videoName = getDisplayName(videoUri)
                    var videoExtension = ".mov"
                    val videoNameLower = videoName.lowercase(Locale.getDefault())
                    // The guess is kept only when the split below does not run. For "" it is
                    // ".mp4". For "clip.avi.part" it starts as ".avi", then the split replaces it
                    // with ".part" and keeps "clip.avi" as the name.
                    videoExtension =
                        if (videoNameLower.contains(".flv")) ".flv"
                        else if (videoNameLower.contains(".avi")) ".avi"
                        else if (videoNameLower.contains(".wmv")) ".wmv"
                        else if (videoNameLower.contains(".mov")) ".mov" else ".mp4"
                    val index = videoName.lastIndexOf(".")
                    // Requiring index > 0 keeps a name that starts with a dot, such as ".hidden",
                    // whole, so it keeps the guessed ".mp4".
                    if (index > 0) {
                        videoExtension = videoName.substring(index)
                        videoName = videoName.substring(0, index)
                    }
                    // Copy the picked video into a temp file in the cache dir
                    val file = File.createTempFile("suffix", videoExtension, requireContext().cacheDir)
                    withContext(Dispatchers.IO) {
                        requireContext().contentResolver.openInputStream(videoUri)?.use { input ->
                            FileOutputStream(file).use { output ->
                                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                                while (true) {
                                    val read = input.read(buffer)
                                    // read returns -1 at end of stream; zero is also treated as
                                    // the end here.
                                    if (read <= 0) break
                                    output.write(buffer, 0, read)
                                }
                            }
                        }
                    }
                    mainHostViewModel.navigate(
                        MainNavigationEvent.OpenVideoConvert(
                            file.path,
                            videoName
                        )
                    )
                    // Returning here skips the toast below, so the toast runs only after an
                    // exception was caught.
                    return@launch
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the coroutine stops when the lifecycle ends
                    // instead of showing the error toast.
                    throw e
                } catch (_: Exception) {

                }
                requireContext().showToast(getString(R.string.error_video))
            }
        }

    /**
     * Set in onResume and cleared in onPause; setupFragmentState reads it to decide whether child
     * fragments can be added now.
     */
    private var isResumed: Boolean = false
    private var isSearchEnable: Boolean = false
    private var isSelectMode: Boolean = false
    private var currentState: Int = LIST_FOLDER_STATE
    private lateinit var videoFragment: VideoListFragment
    private lateinit var folderFragment: FolderListFragment
    private var panelFragmentManager: FragmentManager? = null

    override fun setupViews() {
        super.setupViews()
        binding.txtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The filter is trimmed and sent only after the video fragment has been created.
            override fun afterTextChanged(s: Editable?) {
                if (::videoFragment.isInitialized) {
                    shareViewModel.setFilterText(s.toString().trim())
                }
            }
        })
        binding.imgAddVideo.setOnClick {
            // EXTRA_INITIAL_URI points the picker at the Movies folder on primary storage; pickers
            // may treat it as a hint only.
            val targetFolder = Environment.DIRECTORY_MOVIES
            val uriString =
                "content://com.android.externalstorage.documents/document/primary:$targetFolder"
            val initialUri = uriString.toUri()
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "video/*"
                putExtra(DocumentsContract.EXTRA_INITIAL_URI, initialUri)
            }
            videoPickerLauncher.launch(intent)
        }
        binding.lblTitle.setOnClickListener(this::onFolderButtonClick)
        binding.imgSearch.setOnClickListener(this::onSearchClick)
        binding.imgBack.setOnClickListener(this::onBackButtonClick)
        // Clears the ready flag before leaving; onResume checks that flag when this screen comes
        // back.
        binding.btnNext.setOnClick {
            shareViewModel.setReady(false)
            mainHostViewModel.navigate(MainNavigationEvent.OpenConvertVideoList.INSTANCE)
        }
        binding.selectVideos.setOnClickListener(this::onSelectClick)
        // Starting counter text; updateSelectedCount rewrites it from the shared selection size.
        binding.lblSelectedVideos.text = getString(R.string.selected_video) + " 0/5"

    }

    @SuppressLint("Range")
    private fun getDisplayName(uri: Uri): String {
        var result = ""
        // Uris that are not content uris, such as file uris, return an empty name without a query.
        if ("content".equals(uri.scheme)) {
            val returnCursor = requireContext().contentResolver.query(uri, null, null, null, null)
            try {
                if (returnCursor != null && returnCursor.moveToFirst()) {
                    result = returnCursor.getString(returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            } catch (_: Exception) {
            } finally {
                // Closing in finally releases the cursor even when reading the column throws.
                returnCursor?.close()
            }
        }
        return result
    }

    /**
     * The title switches between the folder and video frames and does nothing before any video is
     * loaded. The empty shownVideos keeps the video fragment's current list.
     */
    private fun onFolderButtonClick(v: View) {
        if (videoList.isNotEmpty()) {
            showVideoOrFolderList(videoList, ArrayList())
        }
    }

    private fun onSearchClick(v: View) {
        toggleSearchMode()
    }

    /**
     * Back unwinds one mode at a time, selection first, then search, then the screen.
     */
    private fun onBackButtonClick(v: View) {
        if (isSelectMode) {
            toggleSelectionMode()
        } else {
            if (isSearchEnable) {
                toggleSearchMode()
            } else {
                onBackPressed()
            }
        }
    }

    private fun onSelectClick(v: View) {
        toggleSelectionMode();
    }

    /**
     * Set when a list setup arrives before onResume; onResume consumes it and creates the child
     * fragments.
     */
    private var pendingListSetup = false

    private fun showVideoOrFolderList(videos: List<MediaItem>, shownVideos: List<MediaItem>) {
        setupFragmentState(videos, shownVideos)
    }

    /**
     * With a child manager present it only switches frames. Without one it creates the two child
     * fragments once, or defers them through pendingListSetup while not resumed.
     */
    private fun setupFragmentState(videos: List<MediaItem>, shownVideos: List<MediaItem>) {
        if (panelFragmentManager != null) {
            if (currentState == LIST_FOLDER_STATE) {
                // Show the folder list instead of the video list
                binding.frlVideo.hide()
                binding.frlFolder.show()

                binding.lblTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_dropdown_white_up,
                    0
                )
                currentState = LIST_VIDEO_STATE
            } else {
                // An empty shownVideos leaves the video fragment's list unchanged, as with the
                // title tap.
                if (shownVideos.isNotEmpty() && ::videoFragment.isInitialized) {
                    shareViewModel.setVideos(shownVideos)
                }
                binding.frlFolder.hide()
                binding.frlVideo.show()
                binding.lblTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_dropdown_white,
                    0
                )
                currentState = LIST_FOLDER_STATE
            }
        } else {
            if (isResumed) {
                //Init fragment if has not fragment
                panelFragmentManager = getChildFragmentManager()
                if (!::videoFragment.isInitialized) {
                    videoFragment = VideoListFragment()
                    videoFragment.setAllVideos(videos, shownVideos)
                    panelFragmentManager?.beginTransaction()?.replace(R.id.frl_video, videoFragment)
                        ?.commit()
                }
                if (!::folderFragment.isInitialized) {
                    folderFragment = FolderListFragment.newInstance(folderList)
                    panelFragmentManager?.beginTransaction()?.replace(R.id.frl_folder, folderFragment)
                        ?.commit()
                }
            } else {
                //If user has not resumed the app, set this flag to set up fragments on resume
                pendingListSetup = true
            }
        }
    }

    private fun toggleSelectionMode() {
        isSelectMode = !isSelectMode
        if (isSelectMode) {
            binding.infoSelect.show()
            binding.selectVideos.hide()
            binding.imgSearch.hide()
            binding.imgAddVideo.hide()
            binding.imgBack.setImageResource(R.drawable.ic_delete_video)
            if (::videoFragment.isInitialized) {
                shareViewModel.setSelectionMode(true)
            }
        } else {
            // Leaving selection mode drops every selected item, so the counter reads 0 and Next is
            // disabled.
            shareViewModel.items.clear()
            updateSelectedCount()
            binding.infoSelect.hide()
            // The selection guide shows while its shown count is at or below the remote limit; a
            // count of 3 with a limit of 3 still shows it.
            if (appPreferences.selectVideoGuide.shownCount <= remoteConfig.selectVideoGuideLimit) {
                binding.selectVideos.show()
            }
            binding.imgSearch.show()
            binding.imgAddVideo.show()
            binding.imgBack.setImageResource(R.drawable.ic_back)
            if (::videoFragment.isInitialized) {
                shareViewModel.setSelectionMode(false)
            }
        }
    }

    private fun toggleSearchMode() {
        isSearchEnable = !isSearchEnable
        if (isSearchEnable) {
            // A GONE video frame means the folder frame is up, so the call below switches to the
            // video frame before search begins.
            val isFolderMode = binding.frlVideo.visibility == View.GONE
            if (isFolderMode) {
                setupFragmentState(videoList, ArrayList())
            }

            if (::videoFragment.isInitialized) {
                shareViewModel.setSelectAll(true)
            }

            binding.selectVideos.hide()
            binding.imgSearch.hide()

            binding.imgBack.setImageResource(R.drawable.ic_close_32)
            binding.lblTitle.hide()
            binding.txtSearch.show()

            binding.txtSearch.requestFocus()

            binding.txtSearch.showKeyboard()
        } else {
            resetSearchUi()
        }
    }

    /**
     * Sets isSearchEnable to false directly instead of flipping it. Clearing the text fires
     * afterTextChanged, which sends an empty filter once the video fragment exists.
     */
    private fun resetSearchUi() {
        isSearchEnable = false
        if (::videoFragment.isInitialized) {
            shareViewModel.setSelectAll(false)
        }
        if (appPreferences.selectVideoGuide.shownCount <= remoteConfig.selectVideoGuideLimit) {
            binding.selectVideos.show()
        }
        binding.imgSearch.show()
        binding.imgBack.setImageResource(R.drawable.ic_back)

        binding.txtSearch.setText("")
        binding.txtSearch.hideKeyboard()
        binding.txtSearch.hide()
        binding.lblTitle.show()
        binding.lblTitle.requestFocus()
    }

    /**
     * Counter and Next button follow the shared selection size. Any count above zero enables Next
     * with the green style, and zero disables it with the blurred style.
     */
    private fun updateSelectedCount() {
        val selectedVideos = shareViewModel.items.size
        binding.lblSelectedVideos.text = "${getString(R.string.selected_video)}  $selectedVideos/5"
        if (selectedVideos > 0) {
            binding.btnNext.isEnabled = true
            binding.btnNext.setBackground(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.btn_green_radius
                )
            )
            binding.btnNext.setTextColor(resources.getColor(R.color.white))
            val icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_next_on)
            if (icon != null) {
                icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
            }
            binding.btnNext.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_arrow_next_on,
                0
            )
        } else {
            binding.btnNext.isEnabled = false
            binding.btnNext.setBackground(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.btn_blur_radius,
                )
            )
            binding.btnNext.setTextColor(resources.getColor(R.color.blur_text))
            val icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_next)
            if (icon != null) {
                icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
            }
            binding.btnNext.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_arrow_next,
                0
            )
        }
    }

    override fun observeViewModels() {
        super.observeViewModels()
        // Each emission pairs videos with folders. After both are appended, search and the title
        // dropdown are enabled only when any video exists.
        collectSharedFlow(shareViewModel.videoFolders) { pair ->
            videoList.addAll(pair.first)
            folderList.addAll(pair.second)
            if (appPreferences.selectVideoGuide.shownCount <= remoteConfig.selectVideoGuideLimit
                && videoList.isNotEmpty()
            ) {
                binding.selectVideos.show()
            }
            binding.imgSearch.setVisible(videoList.isNotEmpty())


            binding.lblTitle.isEnabled = videoList.isNotEmpty()
            binding.lblTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                if (videoList.isNotEmpty()) R.drawable.ic_dropdown_white else 0,
                0
            )
            // Passing the full list for both arguments starts the video fragment with every video
            // shown. On the first call this creates the child fragments or defers them.
            setupFragmentState(videoList, videoList)
        }
        collectSharedFlow(shareViewModel.stopRequested) {
            updateSelectedCount()
        }
        // The emitted value indexes folderList. Zero shows every video, and any other value keeps
        // the videos whose parent directory equals that folder's path.
        collectSharedFlow(shareViewModel.progress) {
            if (folderList.isEmpty()) {
                return@collectSharedFlow
            }
            val videoFiltered = ArrayList<MediaItem>()
            if (it > 0) {
                val size = videoList.size
                for (i in 0 until size) {
                    val videoItem = videoList[i]
                    // The parent directory is the path before the last slash, so
                    // "/storage/Movies/a.mp4" gives "/storage/Movies".
                    val folder = videoItem.path.substring(0, videoItem.path.lastIndexOf("/"))
                    if (folder == folderList[it].folderPath) {
                        videoFiltered.add(videoItem)
                    }
                }
            } else {
                videoFiltered.addAll(videoList)
            }
            // Reached after the folder frame was shown, this switches back to the video frame. An
            // empty filter result leaves the previous list in the video fragment.
            setupFragmentState(videoList, videoFiltered)
            binding.lblTitle.text = folderList[it].folderName
        }

        collectSharedFlow(shareViewModel.videoSelection) {
            // isChecked is set on the results of copy() rather than on the entries kept in
            // videoList.
            val videoCopies = ArrayList<MediaItem>()
            for (videoItem in videoList) {
                videoCopies.add(videoItem.copy())
            }

            // Each copy starts unchecked and becomes checked when any selected item has the same
            // path. Three videos and two selections mean six path comparisons.
            val size = videoCopies.size
            for (i in 0 until size) {
                videoCopies[i].isChecked = false
                if (shareViewModel.items.isEmpty()) {
                    continue
                }
                val selectedSize = shareViewModel.items.size
                for (j in 0 until selectedSize) {
                    // Matching is by equal path, so only the selected videos are marked.
                    if (videoCopies[i].path == shareViewModel.items[j].path) {
                        videoCopies[i].isChecked = true
                    }
                }
            }
            updateSelectedCount()
            videoFragment.setVideos(videoCopies)
        }
    }

    /**
     * Checks search visibility first, then selection. The shared selection and its mode are reset
     * only when both are off, before leaving the screen.
     */
    override fun onBackPressed() {
        if (binding.txtSearch.visibility == View.GONE) {
            if (isSelectMode) {
                toggleSelectionMode()
            } else {
                shareViewModel.items.clear()
                shareViewModel.setSelectionMode(false)
                super.onBackPressed()
            }
        } else {
            // The text is cleared first, then the toggle flips isSearchEnable off and resets the
            // search UI.
            binding.txtSearch.setText("")
            toggleSearchMode()
        }
    }


    /**
     * Runs in onCreate, so the load starts once per fragment instance, not once per view. After
     * the delay it shows a loading indicator and loads with the application context, which
     * outlives this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Only 1 time load(first time)
        lifecycleScope.launch {
            delay(220)
            ActivityUtils.showLoading(requireActivity())
            shareViewModel.loadVideoFolders(requireContext().applicationContext)
        }
    }

    override fun onDestroyView() {
        // Clearing it sends the next setupFragmentState call through the creation branch, where
        // fragments already initialized are not created again.
        panelFragmentManager = null
        super.onDestroyView()
    }

    override fun onPause() {
        isResumed = false
        if (binding.txtSearch.visibility == View.VISIBLE) {
            binding.txtSearch.hideKeyboard()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before toggling, so one return from the convert flow toggles
        // selection mode once.
        if (shareViewModel.ready) {
            shareViewModel.setReady(false)
            toggleSelectionMode()
        }
        isResumed = true

        // Same creation as in setupFragmentState, with the full video list for both arguments.
        if (pendingListSetup) {
            pendingListSetup = false
            panelFragmentManager = getChildFragmentManager()
            if (!::videoFragment.isInitialized) {
                videoFragment = VideoListFragment()
                videoFragment.setAllVideos(videoList, videoList)
                panelFragmentManager?.beginTransaction()?.replace(R.id.frl_video, videoFragment)
                    ?.commit()
            }
            if (!::folderFragment.isInitialized) {
                folderFragment = FolderListFragment.newInstance(folderList)
                panelFragmentManager?.beginTransaction()?.replace(R.id.frl_folder, folderFragment)
                    ?.commit()
            }
        }
    }
}
