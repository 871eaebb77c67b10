/*
 * Shows the videos picked for batch conversion, lets the user drop entries, and starts conversion
 * only after an ad finishes. The selection lives in the activity-scoped MainShareViewModel as one
 * mutable list shared with other screens, while the adapter only receives snapshot copies of it.
 * Navigation goes through a MainHostViewModel owned by the parent fragment. The
 * ACTION_CONVERT_MULTI_FILE ad is loaded in onStart and shown on the convert tap. Its Ended event,
 * collected in observeViewModels, opens OpenProcessConvertList with the current items.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import melbenex.recoveryfilez.fragment.FragmentSource
import melbenex.recoveryfilez.fragment.collectSharedFlow
import app.binding.VideoListBinding as FragmentConvertVideoListBinding
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.adapter.MediaListAdapter as VideosListConvertAdapter
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainShareViewModel
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainHostViewModel
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainNavigationEvent
import ads.AdsEvent
import config.AdUnitType
import android.view.View
import melbenex.recoveryfilez.ext.autoCleared
import melbenex.recoveryfilez.ext.viewBinding
import melbenex.recoveryfilez.hide
import melbenex.recoveryfilez.isRtl
import melbenex.recoveryfilez.show

class ConvertVideoListFragment : HiltConvertVideoListFragment(R.layout.fragment_convert_video_list) {
    private val binding by viewBinding(FragmentConvertVideoListBinding::bind)
    private var adapter by autoCleared<VideosListConvertAdapter>()
    private val shareViewModel by activityViewModels<MainShareViewModel>()

    // Scoped to the parent fragment
    override val hostViewModel: MainHostViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
    )

    override val screenType: FragmentSource = FragmentSource.ConvertingList
    override fun onResume() {
        super.onResume()
        // In right-to-left layouts the back arrow is flipped by turning it half a circle.
        if (requireContext().isRtl()) {
            binding.imgBack.rotation = 180f
        }
        // Checked on every resume, so coming back to a selection that was emptied elsewhere leaves
        // this screen instead of showing an empty list.
        if (this.shareViewModel.items.isEmpty()) {
            hostViewModel.back()
        }
    }

    override fun observeViewModels() {
        super.observeViewModels()
        collectSharedFlow(adsManager.eventFlow) {
            if (it is AdsEvent.Ended) {
                // Only the ad unit used by this screen leads to navigation; ended events from
                // other units are ignored.
                if (it.source == AdUnitType.ACTION_CONVERT_MULTI_FILE) {
                    hostViewModel.navigate(MainNavigationEvent.OpenProcessConvertList(shareViewModel.items))
                }
            }
        }
    }

    override fun setupViews() {
        super.setupViews()
        val adapter = VideosListConvertAdapter(appExecutors).apply {
            setHasStableIds(true)
            setItemClickListener {
                // The argument is the clicked position. Removing it shifts later indices down, so
                // the adapter gets a fresh copy afterwards: removing index 1 of 3 items leaves 2
                // and re-lists them.
                this@ConvertVideoListFragment.shareViewModel.items.removeAt(it)
                val count = this@ConvertVideoListFragment.shareViewModel.items.size
                setItems(this@ConvertVideoListFragment.shareViewModel.items.toList())
                // The convert button's enabled state, background and text colour follow the
                // remaining count: green while any video is left, gray and disabled at zero.
                if (count > 0) {
                    binding.txtConvert.isEnabled = true
                    binding.txtConvert.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.btn_green_radius)
                    binding.txtConvert.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

                    binding.lblNoVideo.hide()
                } else {
                    binding.txtConvert.isEnabled = false
                    binding.txtConvert.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.btn_gray_radius)
                    binding.txtConvert.setTextColor(ContextCompat.getColor(requireContext(), R.color.blur_text))

                    binding.lblNoVideo.show()
                    // Removing the last video also leaves the screen.
                    hostViewModel.back()
                }
                // Writes the edited list back through the shared model so its selection state
                // matches what is shown.
                this@ConvertVideoListFragment.shareViewModel.setVideoSelection(this@ConvertVideoListFragment.shareViewModel.items)
            }
        }
        this.adapter = adapter
        binding.rclListVideo.layoutManager = LinearLayoutManager(requireContext())
        binding.rclListVideo.setHasFixedSize(true)
        binding.rclListVideo.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )

        // Reads the adapter back through the autoCleared property that was assigned just above.
        binding.rclListVideo.adapter = this.adapter
        // A copy is passed, so later removals from the shared list change nothing on screen until
        // setItems is called again.
        this.adapter.setItems(this.shareViewModel.items.toList())
        binding.txtConvert.setOnClickListener {
            onConvertClick(it)
        }
        binding.imgBack.setOnClickListener {
            onBackClick(it)
        }
    }

    override fun onStart() {
        super.onStart()
        adsManager.loadAd(
            requireActivity(),
            AdUnitType.ACTION_CONVERT_MULTI_FILE
        )
    }

    private fun onConvertClick(view: View) {
        // Conversion is not started here; it waits for this ad's Ended event handled in
        // observeViewModels.
        adsManager.showAd(requireActivity(), AdUnitType.ACTION_CONVERT_MULTI_FILE)
    }

    private fun onBackClick(view: View?) {
        hostViewModel.back()
    }


}
