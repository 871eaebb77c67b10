/*
 * The arguments set by newInstance feed setupViews, which fills in the file details, builds a
 * MediaPlayer for the output file and wires every button. Playback time reaches the seek bar
 * through progressRunnable, which runs on the main looper while playing. Every tap that leaves the
 * screen goes through hostViewModel.navigate or back, so the parent decides where it leads. The
 * player and the ticker live from setupViews to onDestroyView, and the inline ad slot
 * INLINE_CONVERT_SUCCESS is preloaded, observed and cancelled over the same span.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main

import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.text.format.Formatter
import android.widget.SeekBar
import androidx.fragment.app.viewModels
import ads.BannerResource
import config.AdUnitType
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.RateAppDialog
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.setDefaultSound
import app.binding.MergeAudioBinding
import melbenex.recoveryfilez.ext.viewBinding
import melbenex.recoveryfilez.fragment.FragmentSource
import melbenex.recoveryfilez.fragment.argument
import melbenex.recoveryfilez.fragment.collectSharedFlow
import melbenex.recoveryfilez.hide
import melbenex.recoveryfilez.setOnClick
import melbenex.recoveryfilez.show
import java.io.File

/**
 * The result of a conversion: plays the file made, with its name and details, and leads on to My
 * files, home or the cutter.
 */
class PlayAudioFragment : HiltPlayAudioFragment(R.layout.fragment_play_audio) {

    /**
     * Scoped to the parent fragment, so this screen shares the host's navigation state;
     * requireParentFragment throws if the fragment is not nested.
     */
    override val hostViewModel: MainHostViewModel by viewModels(ownerProducer = { requireParentFragment() })
    override val screenType: FragmentSource = FragmentSource.ConvertSuccess
    private val binding by viewBinding(MergeAudioBinding::bind)

    private var outPutFilePath: String by argument()
    private var outPutFileUri: Uri? by argument()
    private var fileVideoConvertName: String by argument()
    private var format: String by argument()
    private var isShowRate: Boolean by argument()
    private var duration: Long by argument()

    private var player: MediaPlayer? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every 200 ms until removed; pause, completion and onDestroyView each remove
     * it, so it never runs without a player.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            player?.let { updateTime(it.currentPosition) }
            handler.postDelayed(this, 200L)
        }
    }

    override fun setupViews() {
        super.setupViews()
        val file = File(outPutFilePath)
        binding.txtName.text = fileVideoConvertName
        // For example, format ".mp3" and duration 125000 ms give "MP3 | 02:05 | " followed by the
        // short size of the file on disk.
        binding.tvInfoFile.text = "${format.removePrefix(".").uppercase()} | ${DateUtils.formatElapsedTime(duration / 1000)} | " +
                Formatter.formatShortFileSize(requireContext(), file.length())
        binding.openFolder.text = file.parent
        binding.timeDuration.text = DateUtils.formatElapsedTime(duration / 1000)
        // The bar works in milliseconds, the same unit as MediaPlayer positions, so progress and
        // seek targets need no conversion.
        binding.seekbarMerge.max = duration.toInt()
        updateTime(0)

        // Prepared synchronously, so the first tap on play can start at once. On completion the
        // ticker stops, the player rewinds to 0 and the play icon returns.
        player = MediaPlayer().apply {
            setDataSource(outPutFilePath)
            setOnCompletionListener {
                handler.removeCallbacks(progressRunnable)
                updateTime(0)
                it.seekTo(0)
                binding.playMerge.setImageResource(R.drawable.ic_play_video)
            }
            prepare()
        }
        binding.seekbarMerge.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags seek; updateTime sets progress from code, and acting on that too
                // would seek the player to where it already is.
                if (fromUser) seekTo(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        binding.playMerge.setOnClick { togglePlay() }
        // Seeks 5 s back or forward; seekTo clamps the target, so at 3000 ms a step back lands on
        // 0, not −2000.
        binding.replayMerge.setOnClick { player?.let { seekTo(it.currentPosition - SEEK_STEP_MS) } }
        binding.forwardPlayMerge.setOnClick { player?.let { seekTo(it.currentPosition + SEEK_STEP_MS) } }
        binding.backMerge.setOnClick { hostViewModel.back() }
        // BackToHome is the host's way back to the home screen.
        binding.homeMerge.setOnClick { hostViewModel.navigate(MainNavigationEvent.BackToHome.INSTANCE) }
        binding.lblMyfile.setOnClick { hostViewModel.navigate(MainNavigationEvent.OpenCreatedFiles.INSTANCE) }
        binding.openFolder.setOnClick { hostViewModel.navigate(MainNavigationEvent.OpenCreatedFiles.INSTANCE) }
        // The same default-sound flow as My files; without WRITE_SETTINGS it asks for it, and a
        // second tap after the grant sets the sound.
        outPutFileUri?.let { uri ->
            binding.txtNotification.setOnClick { setDefaultSound(1, uri, null) }
            // These listeners are set only when a URI was passed; with a null URI the three
            // buttons do nothing.
            binding.txtRingtone.setOnClick { setDefaultSound(2, uri, null) }
            binding.btnSetAlarm.setOnClick { setDefaultSound(3, uri, null) }
        }
        binding.txtCutter.setOnClick {
            hostViewModel.navigate(
                MainNavigationEvent.OpenEditAudioFromCreatedFile(outPutFilePath, fileVideoConvertName, duration)
            )
        }

        // Shown through childFragmentManager, so the dialog belongs to this fragment; its rate
        // callback leads to the share flow.
        if (isShowRate) {
            RateAppDialog().apply {
                setRateCallback { hostViewModel.navigate(MainNavigationEvent.ShareApp.INSTANCE) }
            }.show(childFragmentManager, "")
        }
    }

    private fun togglePlay() {
        // After onDestroyView the player is null, so a late tap does nothing.
        val player = player ?: return
        if (player.isPlaying) {
            player.pause()
            handler.removeCallbacks(progressRunnable)
            binding.playMerge.setImageResource(R.drawable.ic_play_video)
        } else {
            player.start()
            handler.post(progressRunnable)
            binding.playMerge.setImageResource(R.drawable.ic_pause_video)
        }
    }

    private fun seekTo(position: Int) {
        val player = player ?: return
        // The upper bound comes from the player's own duration, not the argument: with a 60000 ms
        // file, 62000 becomes 60000.
        val target = position.coerceIn(0, player.duration)
        player.seekTo(target)
        updateTime(target)
    }

    private fun updateTime(position: Int) {
        binding.seekbarMerge.progress = position
        // Integer division drops the remainder: 1999 ms shows as 00:01.
        binding.timeProgress.text = DateUtils.formatElapsedTime(position / 1000L)
    }

    override fun onPause() {
        super.onPause()
        // Pausing through togglePlay also stops the ticker and swaps the icon, keeping all three
        // in step.
        if (player?.isPlaying == true) togglePlay()
    }

    override fun observeViewModels() {
        super.observeViewModels()
        collectSharedFlow(adsManager().banners) {
            // The banner flow carries every slot; this screen only reacts to its own.
            if (it.adUnitType != AdUnitType.INLINE_CONVERT_SUCCESS) return@collectSharedFlow
            when (it) {
                is BannerResource.Loading -> {
                    binding.layoutBannerNative.show()
                    binding.layoutBannerNative.setAdSize(it.format, it.bannerSize, it.template)
                }

                is BannerResource.Loaded -> {
                    binding.layoutBannerNative.show()
                    binding.layoutBannerNative.showBanner(it.adView)
                }

                is BannerResource.NativeLoaded -> {
                    binding.layoutBannerNative.show()
                    binding.layoutBannerNative.showNative(it.nativeAd, it.slot.nativeTemplateSize)
                }

                is BannerResource.Hidden -> binding.layoutBannerNative.hide()
            }
        }
    }

    override fun loadAds() {
        super.loadAds()
        adsManager().preloadAd(requireActivity(), AdUnitType.INLINE_CONVERT_SUCCESS)
    }

    override fun onDestroyView() {
        // The ticker and the player go before super.onDestroyView; clearing player turns any later
        // toggle or seek into a no-op.
        adsManager().cancelAd(AdUnitType.INLINE_CONVERT_SUCCESS)
        handler.removeCallbacks(progressRunnable)
        player?.release()
        player = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Step for the replay and forward buttons, in milliseconds.
         */
        private const val SEEK_STEP_MS = 5000

        fun newInstance(
            outPutFilePath: String,
            outPutFileUri: Uri?,
            fileVideoConvertName: String,
            format: String,
            isShowRate: Boolean,
            duration: Long
        ): PlayAudioFragment = PlayAudioFragment().apply {
            // Each assignment stores the value through the argument delegate, so it is set before
            // the fragment is attached and setupViews can read it.
            this.outPutFilePath = outPutFilePath
            this.outPutFileUri = outPutFileUri
            this.fileVideoConvertName = fileVideoConvertName
            this.format = format
            this.isShowRate = isShowRate
            this.duration = duration
        }
    }
}
