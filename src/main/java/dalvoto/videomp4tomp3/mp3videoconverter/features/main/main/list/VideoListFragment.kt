/*
 * Shows the user's videos in a grid or list, keeps a selection of up to five videos in the
 * activity-wide MainShareViewModel, and sends a tapped video to conversion after an ad. Three
 * lists work together: allVideos is searched by the filter, videosByFolder is the current folder,
 * and displayedVideos is what the adapter shows. Every update rebuilds displayedVideos and submits
 * copies of its items to the adapter. Flows from MainShareViewModel drive the updates: videos
 * replaces the folder contents, filterText searches, selectionMode clears checks, and selectAll
 * switches layout. A tap only records selectedPosition and requests an ad; navigation waits for
 * that ad's Ended event.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import config.AdUnitType

import ads.AdsEvent
import ads.BannerResource

import app.binding.FragmentVideoListBinding

import melbenex.recoveryfilez.ext.autoCleared
import melbenex.recoveryfilez.ext.viewBinding

import melbenex.recoveryfilez.ActivityUtils
import melbenex.recoveryfilez.hide
import melbenex.recoveryfilez.hideKeyboard
import melbenex.recoveryfilez.setVisible
import melbenex.recoveryfilez.showToast
import melbenex.recoveryfilez.fragment.FragmentSource
import melbenex.recoveryfilez.fragment.collectSharedFlow
import melbenex.recoveryfilez.fragment.collectStateFlow

import java.text.Normalizer

import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.adapter.VideoListAdapter as VideoAdapter
import dalvoto.videomp4tomp3.mp3videoconverter.data.MediaItem
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainShareViewModel
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainHostViewModel
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainNavigationEvent

class VideoListFragment : HiltVideoListFragment(R.layout.fragment_video_list) {
    private var isActive = false
    override val adsEnabled: Boolean
        get() = false
    /**
     * The search source for non-empty filter text; it is filled only by setAllVideos.
     */
    private val allVideos = mutableListOf<MediaItem>()
    /**
     * The base list, shown when the filter is empty and after a selection reset.
     */
    private val videosByFolder = mutableListOf<MediaItem>()
    /**
     * Adapter positions passed to the listeners index into this list, so it must keep the same
     * order as the list last submitted.
     */
    private val displayedVideos = mutableListOf<MediaItem>()
    private var videoAdapter by autoCleared<VideoAdapter>()
    private val binding: FragmentVideoListBinding by viewBinding(FragmentVideoListBinding::bind)

    private val mainShareViewModel: MainShareViewModel by activityViewModels()
    /**
     * Scoped to the grandparent fragment so that ancestor shares this instance;
     * requireParentFragment throws IllegalStateException if this fragment is not nested two levels
     * deep.
     */
    override val hostViewModel: MainHostViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )

    override val screenType = FragmentSource.VideoFragment

    override fun setupViews() {
        super.setupViews()
        // Stable ids are set before the adapter is attached, because RecyclerView.Adapter throws
        // IllegalStateException if setHasStableIds is called once observers are registered.
        videoAdapter = VideoAdapter(appExecutors, requireContext()).apply {
            setHasStableIds(true)

            // The position is stored even when it is NO_POSITION, but an ad is requested only for
            // a valid index; opening the converter happens later, when the ad's Ended event
            // arrives.
            clickListener = { selectedPosition = it
                binding.root.hideKeyboard()
                if (it != RecyclerView.NO_POSITION && displayedVideos.isNotEmpty() && selectedPosition < displayedVideos.size) {
                    adsManager.showAd(
                        requireActivity(),
                        AdUnitType.ACTION_CLICK_VIDEO_CONVERT,
                    )
                }
            }
            // Toggles a video's membership in the shared selection. With 4 items selected a tap
            // adds a fifth; with 5 the toast shows and the row is forced unchecked.
            videoClickListener = {
                if (!displayedVideos[it].isChecked) {
                    if (mainShareViewModel.items.size < 5) {
                        displayedVideos[it].isChecked = true
                        mainShareViewModel.items.add(displayedVideos[it])
                        videoAdapter.setItemSelected(true, it)
                        mainShareViewModel.requestStop()
                    } else {
                        requireContext().showToast(getString(R.string.toast_limit_video_covert))
                        displayedVideos[it].isChecked = false
                        videoAdapter.setItemSelected(false, it)
                    }
                } else {
                    // Removal matches by path and takes the last match. If no shared item has this
                    // path, nothing changes and the row stays checked.
                    if (mainShareViewModel.items.size > 0) {
                        val pos =
                            mainShareViewModel.items.indexOfLast { item -> item.path == displayedVideos[it].path }
                        if (pos >= 0) {
                            mainShareViewModel.items.removeAt(pos)
                            displayedVideos[it].isChecked = false
                            videoAdapter.setItemSelected(false, it)
                            mainShareViewModel.requestStop()
                        }
                    }
                }
            }
        }
        binding.rclVideo.apply {
            // Three columns, the same count that applyLayoutMode uses for its grid branch.
            layoutManager = GridLayoutManager(requireContext(), 3)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            setHasFixedSize(true)
            adapter = videoAdapter

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // The keyboard is hidden as soon as the user starts dragging the list.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        binding.rclVideo.hideKeyboard()
                    }
                }
            })
        }
        ActivityUtils.setupWindow(requireActivity())
        // This shows whatever setAllVideos stored before the view existed; it copies the list but
        // not the items.
        videoAdapter.submitList(displayedVideos.toList())
        binding.lblNoVideo.setVisible(displayedVideos.isEmpty())
    }

    override fun observeViewModels() {
        super.observeViewModels()

        // Navigation uses selectedPosition at the moment the ad ends. If the list shrank in the
        // meantime, the index can be out of range, and the catch turns that into an error toast.
        collectSharedFlow(adsManager.eventFlow) {
            if (it is AdsEvent.Ended) {
                if (it.source == AdUnitType.ACTION_CLICK_VIDEO_CONVERT) {
                    try {
                        hostViewModel.navigate(MainNavigationEvent.OpenVideoConvert(displayedVideos[selectedPosition].path, displayedVideos[selectedPosition].title))
                    } catch (e: Exception) {
                        requireContext().showToast(getString(R.string.error_video))
                    }
                }
            }
        }

        // Only the bottom anchored unit is handled here. Loading, Loaded and NativeLoaded keep the
        // banner hidden while the adapter is in selection mode.
        collectSharedFlow(adsManager.banners) { state ->
            when (state) {
                is BannerResource.Hidden -> {
                    if (state.adUnitType == AdUnitType.ANCHORED_LIST_VIDEO_BOTTOM) {
                        binding.layoutBannerNative.hide()
                    }
                }

                is BannerResource.Loading -> {
                    if (state.adUnitType == AdUnitType.ANCHORED_LIST_VIDEO_BOTTOM) {
                        binding.layoutBannerNative.setAdSize(state.format, state.bannerSize, state.template)
                        binding.layoutBannerNative.setVisible(!videoAdapter.selectionMode)
                    }
                }

                is BannerResource.Loaded -> {
                    if (state.adUnitType == AdUnitType.ANCHORED_LIST_VIDEO_BOTTOM) {
                        binding.layoutBannerNative.setVisible(!videoAdapter.selectionMode)
                        binding.layoutBannerNative.showBanner(state.adView)
                    }
                }

                is BannerResource.NativeLoaded -> {
                    if (state.adUnitType == AdUnitType.ANCHORED_LIST_VIDEO_BOTTOM) {
                        binding.layoutBannerNative.setVisible(!videoAdapter.selectionMode)
                        binding.layoutBannerNative.showNative(state.nativeAd, state.slot.nativeTemplateSize)
                    }
                }
            }
        }


        collectSharedFlow(mainShareViewModel.videos) {
            setVideos(it)
        }
        collectSharedFlow(mainShareViewModel.filterText) {
            filterVideos(it)
        }
        // In selection mode, the banner is hidden and the list follows the flag. Out of it, the
        // ads are loaded again.
        collectStateFlow(mainShareViewModel.selectionMode) {
            if (!it) {
                showConvertAds()
            }
            binding.layoutBannerNative.setVisible(!it)
            // This runs for both values, so checks are cleared whenever the mode flips in either
            // direction.
            resetSelection(it)
        }

        collectSharedFlow(mainShareViewModel.selectAll) {
            applyLayoutMode(it)
        }
    }

    private var selectedPosition = 0
    /**
     * This fills the lists only and never touches the adapter, so it can run before setupViews;
     * the displayed list starts as the folder list.
     */
    fun setAllVideos(allVideo: List<MediaItem>, videosByFolder: List<MediaItem>) {
        allVideos.clear()
        allVideos.addAll(allVideo)

        this.videosByFolder.clear()
        this.videosByFolder.addAll(videosByFolder)

        displayedVideos.clear()
        displayedVideos.addAll(this.videosByFolder)
    }

    /**
     * Only the folder list is replaced. allVideos is kept, so a later search still covers every
     * video.
     */
    fun setVideos(videos: List<MediaItem>) {
        videosByFolder.clear()
        videosByFolder.addAll(videos)

        displayedVideos.clear()
        displayedVideos.addAll(videos)

        // Copies are submitted so the adapter holds different objects from the ones whose
        // isChecked flag the listeners change.
        videoAdapter.submitList(displayedVideos.map { it.copy() })
        binding.lblNoVideo.setVisible(displayedVideos.isEmpty())
    }


    /**
     * An empty query restores the folder list; any other query searches allVideos across all
     * folders. For example, "cat" matches the title "Cat Video" because case is ignored.
     */
    private fun filterVideos(filterText: String) {
        displayedVideos.clear()

        if (filterText.isEmpty()) {
            displayedVideos.addAll(videosByFolder)
        } else {
            allVideos.forEach { video ->
                val normalizedQuery = Normalizer.normalize(filterText, Normalizer.Form.NFC)
                val normalizedName = if (video.mediaName.isNotEmpty()) {
                    Normalizer.normalize(video.mediaName, Normalizer.Form.NFC)
                } else ""
                val normalizedTitle = if (video.title.isNotEmpty()) {
                    Normalizer.normalize(video.title, Normalizer.Form.NFC)
                } else ""

                if (
                    normalizedName.contains(normalizedQuery, ignoreCase = true) ||
                    normalizedTitle.contains(normalizedQuery, ignoreCase = true)
                ) {
                    displayedVideos.add(video)
                }
            }
        }

        // The scroll happens in the commit callback, and post delays it further until after
        // layout, so the list opens at its first result.
        videoAdapter.submitList(displayedVideos.map { it.copy() }) {
            binding.rclVideo.post {
                binding.rclVideo.scrollToPosition(0)
            }
        }

        binding.lblNoVideo.setVisible(displayedVideos.isEmpty())
    }

    /**
     * True gives a single-column vertical list and false a three-column grid; the value comes from
     * the selectAll flow.
     */
    private fun applyLayoutMode(isVertical: Boolean) {
        val layoutManager = if (isVertical) {
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        } else {
            GridLayoutManager(requireContext(), 3)
        }
        binding.rclVideo.layoutManager = layoutManager

        // Sau khi đổi layout thì cần gán lại dữ liệu để RecyclerView biết cần vẽ lại
        videoAdapter.vertical = isVertical
        videoAdapter.submitList(displayedVideos.map { it.copy() })
    }

    /**
     * This runs each time selection mode turns off: it reloads the convert ad and preloads the
     * bottom banner.
     */
    private fun showConvertAds() {
        adsManager.loadAd(requireActivity(), AdUnitType.ACTION_CLICK_VIDEO_CONVERT)
        adsManager.preloadAd(requireActivity(), AdUnitType.ANCHORED_LIST_VIDEO_BOTTOM)
    }

    /**
     * Only the folder items are unchecked. The displayed list is reset to the whole folder, which
     * drops any active filter.
     */
    private fun resetSelection(isSelect: Boolean) {
        videosByFolder.forEachIndexed { index, mediaItem ->
            mediaItem.isChecked = false
        }

        displayedVideos.clear()
        displayedVideos.addAll(videosByFolder)

        videoAdapter.selectionMode = isSelect
        videoAdapter.submitList(displayedVideos.map { it.copy() })
    }

    override fun onPause() {
        super.onPause()
        isActive = false
    }

    override fun onDestroyView() {
        // The bottom banner is cancelled before the view, and with it the banner layout, is torn
        // down.
        adsManager.cancelAd(AdUnitType.ANCHORED_LIST_VIDEO_BOTTOM)
        super.onDestroyView()
    }
}
