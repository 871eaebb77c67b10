package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio

import android.media.MediaPlayer
import android.media.MediaScannerConnection
import android.media.PlaybackParams
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.SeekBar
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import ads.AdsEvent
import ads.BannerResource
import config.AdUnitType
import kotlinx.coroutines.launch
import melbenex.recoveryfilez.fragment.collectSharedFlow
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.FileNameConvertDialog
import app.binding.CutterScreenBinding
import app.storage.StoragePaths
import com.arthenica.ffmpegkit.FFmpegKit
import converter.ConvertTask
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.adapter.ConversionOptionsAdapter
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.AdvancedDialogFragment
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.ConfirmationDialog
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.ProgressAudioCuttingDialog
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainShareViewModel
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainHostViewModel
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainNavigationEvent
import melbenex.recoveryfilez.ext.viewBinding
import melbenex.recoveryfilez.fragment.FragmentSource
import melbenex.recoveryfilez.hide
import melbenex.recoveryfilez.setOnClick
import melbenex.recoveryfilez.show
import java.io.File
import java.util.Locale

/**
 * The audio editor: the file's waveform with a start and an end marker, the range as editable
 * times, playback of the range, the cut type (keep the range or cut it out) and save, which writes
 * the result to the app's output folder with one ffmpeg run and opens My files.
 */
abstract class BaseEditAudioFragment : HiltBaseEditAudioFragment(R.layout.editor) {
    /**
     * durationFileAudio is in milliseconds and bounds every range.
     */
    abstract var filePath: String
    abstract var fileName: String
    abstract var durationFileAudio: Long
    abstract val sourceType: FragmentSource

    override val screenType: FragmentSource get() = sourceType
    override val hostViewModel: MainHostViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val mainShareViewModel: MainShareViewModel by activityViewModels()
    private val binding by viewBinding(EditorBinder)

    /**
     * The range in ms. setRange changes start and end only together, and only when start < end
     * after both are clamped to 0..durationFileAudio.
     */
    private var startMs = 0L
    private var endMs = 0L
    /**
     * false keeps the range and true cuts it out. Both cut-type controls flip it.
     */
    private var omit = false
    private val cutType by lazy { ConversionOptionsAdapter(requireContext(), R.layout.item_spinner) }
    private var player: MediaPlayer? = null
    private var progressDialog: ProgressAudioCuttingDialog? = null
    private var fadeTimer: CountdownTicker? = null
    /**
     * Set when the preview's fade-out begins and cleared on every play, so the fade can run again.
     */
    private var fadingOut = false
    /**
     * The preview volume, kept in 0..1 by setVolume.
     */
    private var volume = 1f
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts every 100 ms while playing. Once the player stops, it shows the play icon and stops
     * reposting.
     */
    private val ticker = object : Runnable {
        override fun run() {
            val player = player ?: return
            val position = player.currentPosition.toLong()
            // Keeping the range plays it and stops at its end; cutting it out plays around it.
            if (!omit && position >= endMs) {
                player.pause()
                player.seekTo(startMs.toInt())
            } else if (omit && position in startMs until endMs) {
                player.seekTo(endMs.toInt())
            } else if (!omit && fadeOutSeconds > 0 && !fadingOut && position >= endMs - fadeOutSeconds * 1000L) {
                // The preview fades out over the end of the range, as the saved file will.
                fadingOut = true
                startFade(1, fadeOutSeconds)
            }
            showPosition(player.currentPosition.toLong())
            if (player.isPlaying) handler.postDelayed(this, 100L) else binding.play.setImageResource(R.drawable.ic_play_video)
        }
    }

    override fun setupViews() {
        super.setupViews()
        // The companion fields are shared by all instances and outlive the view, so each session
        // resets them here.
        startMs = 0L
        endMs = durationFileAudio
        fadeInSeconds = 0
        fadeOutSeconds = 0
        // Each session starts at normal speed without fades, and the fade dialog shows them so.
        appPreferences.setValueSpeed(2)
        appPreferences.setPositionFadeIn(0)
        appPreferences.setPositionFadeOut(0)
        binding.toolbar.text = fileName
        binding.timeSong.text = format(durationFileAudio)
        binding.timeline.max = durationFileAudio.toInt()
        // Files of 20 s or less start at a closer zoom.
        binding.waveform.setZoomLevel(if (durationFileAudio <= 20000) 2 else 4)
        loadPeaks()
        // prepare() blocks, and it throws if the file cannot be opened.
        player = MediaPlayer().apply { setDataSource(filePath); prepare() }
        showRange()

        // Markers report a screen x, which msAt turns into a time. Dragging one marker onto or
        // past the other is ignored.
        binding.startmarker.onDrag = { x -> setRange(msAt(x), endMs) }
        binding.endmarker.onDrag = { x -> setRange(startMs, msAt(x)) }
        // Steps of 100 ms are clamped to the file. A step that would meet or cross the other
        // marker does nothing.
        binding.increasetimestar.setOnClick { setRange(startMs + STEP_MS, endMs) }
        binding.reducetimestar.setOnClick { setRange(startMs - STEP_MS, endMs) }
        binding.increasetimeend.setOnClick { setRange(startMs, endMs + STEP_MS) }
        binding.reducetimeend.setOnClick { setRange(startMs, endMs - STEP_MS) }
        // A typed time is applied after the keyboard's action key, to the range as it is then.
        binding.starttext1.setOnEditorActionListener { v, action, _ ->
            handler.post(DelayedUpdateRunnable(this, v.text.toString(), 0))
            // Returns true only for Done, which consumes it. Other actions keep their default
            // handling.
            action == EditorInfo.IME_ACTION_DONE
        }
        binding.endtext1.setOnEditorActionListener { v, action, _ ->
            handler.post(DelayedUpdateRunnable(this, v.text.toString(), 1))
            action == EditorInfo.IME_ACTION_DONE
        }
        binding.timeline.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // progress is in ms, the same unit as the player.
                    player?.seekTo(progress)
                    showPosition(progress.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // Starting goes through playToggleCoroutine, while pausing happens at once.
        binding.play.setOnClick { if (player?.isPlaying == true) togglePlay() else lifecycleScope.launch { playToggleCoroutine() } }
        // Both seeks are clamped to 0..duration.
        binding.rew.setOnClick { player?.let { it.seekTo((it.currentPosition - SEEK_MS).coerceAtLeast(0)); showPosition(it.currentPosition.toLong()) } }
        binding.ffwd.setOnClick { player?.let { it.seekTo((it.currentPosition + SEEK_MS).coerceAtMost(it.duration)); showPosition(it.currentPosition.toLong()) } }
        binding.zoomIn.setOnClick { binding.waveform.setZoomLevel(binding.waveform.getZoomLevel() + 1) }
        binding.zoomOut.setOnClick { binding.waveform.setZoomLevel(binding.waveform.getZoomLevel() - 1) }
        // The cut type: the omit toggle and the spinner's two radios (keep the range / cut it out).
        binding.spnType.adapter = cutType
        cutType.setListener { toggleOmit() }
        binding.lblImgOmit.setOnClick { toggleOmit() }
        binding.actionFade.setOnClick {
            AdvancedDialogFragment().apply { listener = FadeSettingsListener(this, this@BaseEditAudioFragment) }
                .show(childFragmentManager, "")
        }
        binding.actionReset.setOnClick {
            val dialog = ConfirmationDialog.newInstance(getString(R.string.reset), true, getString(R.string.reset_message), true)
            dialog.setConfirmCallback(ResetEditorAction(dialog, this))
            dialog.show(childFragmentManager, "")
        }
        // The guide and its help strip open the cutting steps.
        listOf(binding.imgGuide, binding.frGuideHelp, binding.llGuideHelp, binding.cstGuideHelp).forEach {
            it.setOnClick { hostViewModel.navigate(MainNavigationEvent.OpenPlayerGuide.INSTANCE) }
        }
        binding.backButton.setOnClick { hostViewModel.back() }
        binding.saveAfterCutter.setOnClick {
            player?.takeIf { it.isPlaying }?.pause()
            val dialog = FileNameConvertDialog()
            // Example: "song.mp3" is offered as "Cut_song".
            dialog.fileName = "Cut_" + fileName.substringBeforeLast('.')
            dialog.callback = { name -> lifecycleScope.launch { saveCutAudioCoroutine(name) } }
            dialog.show(childFragmentManager, "")
        }
    }

    fun binding(): CutterScreenBinding = binding

    /** The cut-type control, which a reset enables again. */
    fun trimController(): View = binding.spnType

    fun setOmitSelected(selected: Boolean) {
        omit = selected
        // The spinner shows keep-the-range checked while omit is off.
        cutType.setDefaultChecked(!selected)
    }

    private fun toggleOmit() {
        setOmitSelected(!omit)
        binding.lblImgOmit.setImageResource(if (omit) R.drawable.ic_feature_omit_check else R.drawable.ic_feature_omit_uncheck)
        binding.waveform.setColorLinePaint(!omit)
    }

    /** Sets the start ([marker] 0) or the end (1) of [range] to the time typed as [value]. */
    fun applyUpdate(value: String, range: LongRange, marker: Int) {
        // An unreadable time puts the shown range back. Example: "1:05.4" becomes 65400.
        val typed = parse(value) ?: return showRange()
        // Uses the range that was passed in, not the fields, for the marker that is not being
        // changed.
        if (marker == 0) setRange(typed, range.last) else setRange(range.first, typed)
    }

    fun currentRange(): LongRange = startMs..endMs

    /** The preview's speed (the saved file takes the fade dialog's speed tab). */
    fun setPlaybackSpeed(speed: Double) {
        player?.let { it.playbackParams = PlaybackParams().setSpeed(speed.toFloat()) }
        // Leaves the preview paused after a speed change.
        player?.pause()
    }

    fun setFadeInPosition(seconds: Int) {
        fadeInSeconds = seconds
    }

    fun setFadeOutPosition(seconds: Int) {
        fadeOutSeconds = seconds
    }

    fun refreshWaveform() = showRange()

    fun refreshPlayer() {
        player?.takeIf { it.isPlaying }?.pause()
        player?.seekTo(startMs.toInt())
        binding.play.setImageResource(R.drawable.ic_play_video)
    }

    /** The range's length in whole seconds, which the fades must fit in. */
    fun updateDuration() {
        // Example: the range 30000..60000 gives 30, or 90 for a 120000 ms file when the range is
        // cut out.
        durationSeconds = (keptMs() / 1000).toInt()
    }

    /** The waveform's peaks, from the file decoded once to 8 kHz mono 16-bit samples. */
    private fun loadPeaks() {
        // The old dump is deleted first, so a failed decode is never read as stale peaks.
        val pcm = File(requireContext().cacheDir, "waveform.pcm").apply { delete() }
        // Raw mono signed 16-bit little-endian samples at 8000 per second, 2 bytes each.
        val args = arrayOf("-y", "-i", filePath, "-vn", "-ac", "1", "-ar", "8000", "-f", "s16le", pcm.path)
        FFmpegKit.executeWithArgumentsAsync(args, { _ ->
            val bytes = if (pcm.exists()) pcm.readBytes() else ByteArray(0)
            val samples = bytes.size / 2
            val columns = 1000
            val peaks = FloatArray(columns) { c ->
                var peak = 0
                // Column c covers samples c*n/1000 up to (c+1)*n/1000. Long math keeps c*n from
                // overflowing. Example: 80000 samples give 80 per column, and with fewer than 1000
                // samples some columns are empty.
                for (i in (c.toLong() * samples / columns).toInt() until ((c + 1).toLong() * samples / columns).toInt()) {
                    // The low byte is read unsigned and the high byte signed, giving
                    // -32768..32767.
                    val v = (bytes[2 * i].toInt() and 0xff) or (bytes[2 * i + 1].toInt() shl 8)
                    peak = maxOf(peak, kotlin.math.abs(v))
                }
                // Scaled to 0..1, where abs(-32768) / 32768 = 1.
                peak / 32768f
            }
            // The ffmpeg callback runs off the main thread. It is posted back and dropped if the
            // view is gone by then.
            handler.post { if (view != null) binding.waveform.setPeaks(peaks) }
        }, null, null)
    }

    private fun msAt(rawX: Float): Long {
        val location = IntArray(2).also { binding.waveform.getLocationOnScreen(it) }
        // fractionAt takes an x inside the waveform view, so the view's screen offset is
        // subtracted first.
        return (binding.waveform.fractionAt(rawX - location[0]) * durationFileAudio).toLong()
    }

    private fun setRange(start: Long, end: Long) {
        val newStart = start.coerceIn(0L, durationFileAudio)
        val newEnd = end.coerceIn(0L, durationFileAudio)
        if (newStart < newEnd) {
            startMs = newStart
            endMs = newEnd
        }
        showRange()
    }

    private fun showRange() {
        binding.starttext1.setText(format(startMs))
        binding.endtext1.setText(format(endMs))
        binding.timeCut.text = format(endMs - startMs)
        // Falls back to startMs while there is no player.
        showPosition(player?.currentPosition?.toLong() ?: startMs)
    }

    private fun showPosition(position: Long) {
        binding.timeline.progress = position.toInt()
        binding.timeStar.text = format(position)
        // coerceAtLeast(1) avoids dividing by zero for an empty file.
        val length = durationFileAudio.coerceAtLeast(1).toFloat()
        binding.waveform.setSelection(startMs / length, endMs / length, position / length)
    }

    /** The length the saved file keeps before its speed: the range, or the rest when it is cut out. */
    private fun keptMs() = if (omit) durationFileAudio - (endMs - startMs) else endMs - startMs

    fun isPlayerReady(): Boolean = player != null

    fun isPlaying(): Boolean = player?.isPlaying == true

    fun isFadeInFinished(): Boolean = volume >= 1f

    fun isFadeOutFinished(): Boolean = volume <= 0f

    fun fadeIn(step: Float) = setVolume(volume + step)

    fun fadeOut(step: Float) = setVolume(volume - step)

    fun fadeTimer(): CountdownTicker? = fadeTimer

    private fun setVolume(value: Float) {
        // Every volume change is clamped, so the fade ticks cannot overshoot.
        volume = value.coerceIn(0f, 1f)
        player?.setVolume(volume, volume)
    }

    /** Mode 0 ramps the preview's volume up over [seconds], mode 1 down. */
    private fun startFade(mode: Int, seconds: Int) {
        // Only one fade runs at a time. A new one cancels the last.
        fadeTimer?.cancel()
        setVolume(if (mode == 0) 0f else 1f)
        // Each 100 ms tick steps by 100 / (seconds * 1000). Example: 3 s gives 1/30 per tick and
        // reaches the end after 30 ticks. Callers pass seconds > 0.
        fadeTimer = CountdownTicker(this, seconds * 1000L, 100L, mode, 100f / (seconds * 1000f)).also { it.start() }
    }

    /** Plays from the range; the player is prepared before any tap, so a request never waits. */
    fun startPlayback() {
        if (player?.isPlaying != true) togglePlay()
    }

    /** Nothing to keep: the player is ready before any tap (see startPlayback). */
    fun setPlayRequested(requested: Boolean) {}

    private fun togglePlay() {
        val player = player ?: return
        if (player.isPlaying) {
            player.pause()
            binding.play.setImageResource(R.drawable.ic_play_video)
        } else {
            val position = player.currentPosition.toLong()
            // When keeping the range, a play from outside it restarts at startMs. When cutting it
            // out, play may start anywhere, and the ticker skips the range.
            if (!omit && position !in startMs until endMs) player.seekTo(startMs.toInt())
            fadingOut = false
            // Fades in only when starting at the range start. Resuming mid-range plays at full
            // volume.
            if (fadeInSeconds > 0 && player.currentPosition.toLong() <= startMs) startFade(0, fadeInSeconds) else setVolume(1f)
            player.start()
            binding.play.setImageResource(R.drawable.ic_pause_video)
            // Removing before posting keeps repeated starts from running two tickers.
            handler.removeCallbacks(ticker)
            handler.post(ticker)
        }
    }

    override fun observeViewModels() {
        super.observeViewModels()
        // With enough saves behind it, a save goes on after the ad action reports back.
        collectSharedFlow(adsManager().eventFlow) {
            if (it is AdsEvent.Ended && it.source == AdUnitType.ACTION_SAVE_CUT_AUDIO) saveCutAudio(fileName)
        }
        collectSharedFlow(adsManager().banners) {
            // The banner flow carries every unit, and only this screen's top banner is handled.
            if (it.adUnitType != AdUnitType.ANCHORED_EDIT_AUDIO_TOP) return@collectSharedFlow
            when (it) {
                is BannerResource.Loading -> {
                    binding.layoutBannerNative.show()
                    binding.layoutBannerNative.setAdSize(it.format, it.bannerSize, it.template)
                }

                is BannerResource.Loaded -> binding.layoutBannerNative.showBanner(it.adView)
                is BannerResource.NativeLoaded ->
                    binding.layoutBannerNative.showNative(it.nativeAd, it.slot.nativeTemplateSize)

                is BannerResource.Hidden -> binding.layoutBannerNative.hide()
            }
        }
    }

    override fun loadAds() {
        super.loadAds()
        adsManager().preloadAd(requireActivity(), AdUnitType.ANCHORED_EDIT_AUDIO_TOP)
        adsManager().loadAd(requireActivity(), AdUnitType.ACTION_SAVE_CUT_AUDIO)
    }

    fun progressDialog(): ProgressAudioCuttingDialog? = progressDialog

    fun mainShareViewModel(): MainShareViewModel = mainShareViewModel

    /** Keeps the range, or cuts it out and joins the rest, into the output folder as [name]. */
    fun saveCutAudio(name: String) {
        val dir = File(StoragePaths.getMusicDir()).apply { mkdirs() }
        // Only a trailing ".mp3" is removed, so "song.mp3" becomes "song".
        val base = name.substringBeforeLast(".mp3")
        // Takes the first free name: song.mp3, then song(1).mp3, song(2).mp3 and so on.
        val output = generateSequence(0) { it + 1 }.map { File(dir, if (it == 0) "$base.mp3" else "$base($it).mp3") }
            .first { !it.exists() }
        val s = seconds(startMs)
        val e = seconds(endMs)
        // Keeping the range: atrim cuts to s..e and restarts timestamps at 0. Cutting it out:
        // aselect drops s..e and asetpts renumbers the rest with no gap. The commas inside
        // between() are escaped so they are not read as filter separators.
        val filter = if (omit) "aselect=not(between(t\\,$s\\,$e)),asetpts=N/SR/TB" else "atrim=start=$s:end=$e,asetpts=PTS-STARTPTS"
        val kept = keptMs()
        // The fades from the fade dialog, then the speed of its tab (tab 2 is normal speed).
        val speed = SPEEDS.getOrElse(appPreferences.valueSpeed - 1) { 1.0 }
        val effects = listOfNotNull(
            fadeInSeconds.takeIf { it > 0 }?.let { "afade=t=in:st=0:d=$it" },
            fadeOutSeconds.takeIf { it > 0 }?.let { "afade=t=out:st=${seconds(kept - it * 1000L)}:d=$it" },
            "atempo=$speed".takeIf { speed != 1.0 },
        )
        // The expected output length, used for progress. Example: kept 60000 at 2.0 gives 30000
        // ms.
        val length = (kept / speed).toLong()
        val command = arrayOf("-y", "-i", filePath, "-vn", "-af", (listOf(filter) + effects).joinToString(","), "-c:a", "libmp3lame", "-b:a", "128k", output.path)
        val dialog = EditDialogFactory().also { progressDialog = it }
        // cancel() without an id stops every running ffmpeg session.
        dialog.setCancelCallback { FFmpegKit.cancel() }
        dialog.show(childFragmentManager, "")
        ConvertTask(command, length, object : ConvertTask.Callback {
            override fun onStart() {}
            override fun onProgress(progress: Int) = dialog.setProgress(progress)
            override fun onSuccess() {
                if (kept <= 0) return onFailure() // the whole file cut out: ffmpeg wrote an empty file
                appPreferences.toggleNewCreatedFile(output.path, true)
                MediaScannerConnection.scanFile(requireContext(), arrayOf(output.path), null, null)
                // Toast, counters, My files and its reload (it may come back with its old list).
                lifecycleScope.launch { saveSuccessCoroutine() }
            }

            override fun onFailure() {
                // A failed or cancelled run leaves no partial file behind.
                output.delete()
                dialog.dismissAllowingStateLoss()
                lifecycleScope.launch { mergeErrorCoroutine() }
            }

            override fun onCancel() {
                output.delete()
            }
        }).execute()
    }

    override fun onPause() {
        super.onPause()
        player?.takeIf { it.isPlaying }?.pause()
    }

    override fun onDestroyView() {
        adsManager().cancelAd(AdUnitType.ANCHORED_EDIT_AUDIO_TOP)
        // Clears the ticker, fade posts, pending typed-time updates and the waveform post
        // together.
        handler.removeCallbacksAndMessages(null)
        fadeTimer?.cancel()
        player?.release()
        player = null
        super.onDestroyView()
    }

    /**
     * Locale.US keeps the decimal point a dot in ffmpeg arguments. Example: 1500 becomes "1.500".
     */
    private fun seconds(ms: Long) = String.format(Locale.US, "%.3f", ms / 1000.0)

    /**
     * Tenths are truncated. Example: 65430 becomes "01:05.4".
     */
    private fun format(ms: Long) = DateUtils.formatElapsedTime(ms / 1000) + "." + (ms % 1000) / 100

    /** "m:ss", "m:ss.t" or "h:mm:ss" to milliseconds; null for anything else. */
    private fun parse(text: String): Long? {
        val parts = text.trim().split(':')
        if (parts.size !in 2..3) return null
        val seconds = parts.last().toDoubleOrNull() ?: return null
        // Hours and minutes fold base 60. Example: "1:02:03" gives 62 minutes, then 3723 s.
        val rest = parts.dropLast(1).map { it.toLongOrNull() ?: return null }.fold(0L) { acc, v -> acc * 60 + v }
        return ((rest * 60 + seconds) * 1000).toLong()
    }

    companion object {
        private const val STEP_MS = 100L
        private const val SEEK_MS = 5000
        private val SPEEDS = listOf(0.5, 1.0, 1.5, 2.0, 2.5)

        /** The range's length and the fades the fade dialog set, in seconds. */
        var durationSeconds = 0
        /**
         * Companion fields are shared by every instance and outlive the view, so setupViews resets
         * the fades.
         */
        var fadeInSeconds = 0
        var fadeOutSeconds = 0
    }
}
