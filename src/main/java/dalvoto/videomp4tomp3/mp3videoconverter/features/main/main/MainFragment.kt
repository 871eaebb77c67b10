/*
 * Shows a chosen video in a VideoView with play and pause, a seek bar and a time label, and
 * converts the video to an MP3 with FFmpegKit. A conversion takes several hops. The convert button
 * usually opens a name dialog, whose callback calls mainShareViewModel.requestStop(). The
 * stopRequested collector runs saveOutputFile, which picks a free path and shows an ad. Only that
 * ad's AdsEvent.Ended starts convertVideoStart. ConvertTask reports progress into
 * mainShareViewModel.progress, whose collector shows and feeds the progress dialog; on success the
 * file is media-scanned and hostViewModel navigates to the completion screen. Two main-looper
 * handlers drive the UI, and lifecycle flags defer dialog dismissal and rewinding until the
 * fragment is resumed.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main

import android.content.Context
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.SeekBar
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import ads.AdsEvent
import ads.BannerResource
import config.AdUnitType
import com.arthenica.ffmpegkit.FFmpegKit
import converter.ConvertTask
import melbenex.recoveryfilez.AppPreferences
import melbenex.recoveryfilez.setOnClick
import melbenex.recoveryfilez.hide
import melbenex.recoveryfilez.hideLoading
import melbenex.recoveryfilez.showLoading
import melbenex.recoveryfilez.showToast
import melbenex.recoveryfilez.show
import melbenex.recoveryfilez.fragment.BaseFragment
import melbenex.recoveryfilez.fragment.FragmentSource
import melbenex.recoveryfilez.fragment.argument
import melbenex.recoveryfilez.fragment.collectSharedFlow
import melbenex.recoveryfilez.fragment.collectStateFlow
import dalvoto.videomp4tomp3.mp3videoconverter.R
import app.binding.VideoConvertBinding as FragmentConvertVideoBinding
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.EditFormatDialog
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.FileNameConvertDialog
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.ProgressConvertDialog
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainShareViewModel
import dalvoto.videomp4tomp3.mp3videoconverter.permission.OnRequestStorageDelegationImpl
import storage.StoragePermissions.hasStorageAccess as hasStoragePermission
import settings.FolderSettings
import app.storage.StoragePaths
import app.util.AppUtils
import melbenex.recoveryfilez.ext.viewBinding
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.HiltMainFragment as BaseMainFragment

class MainFragment : BaseMainFragment(R.layout.fragment_convert_video) {

    /**
     * Holds the storage-permission wiring; registerStoragePermission attaches it to this fragment
     * in onCreate.
     */
    private val storageDelegation = OnRequestStorageDelegationImpl()


    private val mainShareViewModel: MainShareViewModel by viewModels()
    /**
     * Scoped to the parent fragment, so it is shared with that parent, and requireParentFragment
     * throws if this fragment is not nested. Navigation and back requests go through it.
     */
    override val hostViewModel: MainHostViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val binding by viewBinding(FragmentConvertVideoBinding::bind)
    /**
     * Runs the progress loop. It is nulled in onDestroyView, after which every mainHandler?. call
     * here does nothing.
     */
    private var mainHandler: Handler? = Handler(Looper.getMainLooper())


    /**
     * Set to ".mp3" by startConvert. saveOutputFile appends it when the chosen name has no audio
     * extension.
     */
    private var outputSuffix = ""
    /**
     * Passed to FFmpeg as the -b:a value, in bits per second. startConvert overwrites it from
     * appPrefs().bitRate.
     */
    private var bitrate: String ="128000"
    /**
     * A scale where 10 means unchanged: convertVideoStart passes volume / 10 to the FFmpeg volume
     * filter, so 10.0 gives 1.0 and a value of 15 from the options dialog gives 1.5.
     */
    private var volume: Double = 10.0

    /**
     * Only schedules hideControlsRunnable. It is separate from mainHandler, so cancelling the hide
     * does not stop the progress loop.
     */
    private var playHandler: Handler? = Handler(Looper.getMainLooper())

    // Hides the play button once playback has been running for a moment
    private val hideControlsRunnable: Runnable = Runnable {
        if (binding.imgPlay.isVisible) {
            binding.imgPlay.hide()
        }
    }

    /**
     * Name passed on to the completion screen. saveOutputFile turns it into the final file name,
     * with an extension and any "(n)" suffix.
     */
    var outputName: String = ""
    /**
     * Absolute path built by saveOutputFile. It is read later by the FFmpeg command, the dismiss
     * callback and onSuccess.
     */
    private var outputPath: String = ""
    /**
     * Path of the input video. setupViews reads it as a File path and setupVideo parses it as a
     * URI.
     */
    private var fileVideo: String by argument()
    private var fileNameVideo: String by argument()
    /**
     * Created in convertVideoStart and shown only by the progress collector in observeViewModels.
     */
    var progressDialog: ProgressConvertDialog? = null
        private set
    private var convertTask: ConvertTask? = null
    /**
     * True between onResume and onPause. Dismissing the dialog and rewinding after completion
     * happen at once only while it is true.
     */
    private var isResumed = false
    /**
     * Set in onDestroyView so the media-scan callback stops touching the player once the view is
     * gone.
     */
    private var isDestroyed: Boolean = false
    private var currentPosition = 0
    private var videoDuration = 0
    private var progressRunnable: Runnable? = null
    /**
     * Set in onPause so the next onStart restores pausePosition rather than showing the early
     * frame again.
     */
    private var isPaused = false
    private var isStarted = false
    private var pausePosition: Long = 0
    /**
     * Set when a conversion succeeds while the fragment is not resumed; onResume then dismisses
     * the progress dialog.
     */
    private var dismissPending = false
    /**
     * Set when playback completes while the fragment is not resumed; onResume then rewinds to 0.
     */
    private var seekToStartPending = false
    /**
     * Time of the last accepted convert click, from elapsedRealtime, used for a 1000 ms debounce.
     */
    private var lastClickTime = 0L
    /**
     * Video length in ms, copied from videoDuration before converting and handed to ConvertTask.
     */
    private var durationMs: Long = 0L


    override val screenType: FragmentSource = FragmentSource.VideoConvert


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The permission callback is empty; saveOutputFile checks the grant again with
        // hasStoragePermission.
        registerStoragePermission(this, appPrefs()) {

        }


        // These remote-config values are reset every time the fragment is created.
        appPrefs().adClickedCount = 10
        appPrefs().optionValueBitRate = 0

        // startConvert reads this value back into bitrate, so a new fragment converts at 128000
        // bits per second unless the preference changes in between.
        appPrefs().bitRate = "128000"
        appPrefs().optionValueVolume = 10 // the volume applied until the dialog saves one
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // onSuccess sets dismissPending when the conversion ends while the fragment is not
        // resumed; this catches up on that dismissal.
        if (dismissPending) {
            dismissPending = false
            progressDialog?.dismissAllowingStateLoss()
        }
        // Catches up on a rewind deferred by onVideoCompletion, then shows the play icon again.
        if (seekToStartPending) {
            seekToStartPending = false
            binding.playerView.seekTo(0)
            updatePlayButton()
        }

    }

    override fun onStart() {
        super.onStart()
        isStarted = true
        // On a first start, calling start, seekTo(100) and pause in a row leaves the frame at 100
        // ms on screen without playing. After onPause, isPaused is true, so the position saved
        // there is restored instead and the flag is cleared.
        if (!isPaused) {
            binding.playerView.start()
            binding.playerView.seekTo(100)
            binding.playerView.pause()
        } else {
            binding.playerView.seekTo(pausePosition.toInt())
            isPaused = false
        }
        updatePlayButton()
        binding.playerView.animate()
            .alpha(1f)
    }


    override fun onPause() {
        super.onPause()
        isResumed = false
        isPaused = true
        // The position is read after pausing, and onStart restores it.
        binding.playerView.pause()
        pausePosition = binding.playerView.currentPosition.toLong()
        updatePlayButton()
    }

    override fun onStop() {
        super.onStop()
        binding.playerView.stopPlayback()

    }


    override fun onDestroy() {
        // Clears anything still queued if onDestroyView has not already nulled the handler.
        mainHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        isDestroyed = true
        // Cancels the top anchored ad unit that the banner collector shows in layoutBannerNative.
        adsManager().cancelAd(AdUnitType.ANCHORED_CONVERT_VIDEO_TOP)

        mainHandler?.removeCallbacksAndMessages(null)
        playHandler?.removeCallbacksAndMessages(null)
        // With both handlers null, every later handler call becomes a no-op, and updateProgress no
        // longer reschedules itself.
        mainHandler = null
        playHandler = null
        super.onDestroyView()
    }


    /**
     * Binds storageDelegation to the given fragment, preferences and callback. onCreate calls it
     * with this fragment.
     */
    fun registerStoragePermission(
        fragment: BaseFragment,
        appPreferences: AppPreferences,
        permissionGranted: (Boolean) -> Unit
    ) {
        storageDelegation.attach(fragment, appPreferences, permissionGranted)
    }

    /**
     * Begins a conversion. It sets the .mp3 suffix, the default "Convert_" + fileNameVideo name
     * and the stored bitrate, then opens FileNameConvertDialog or saves at once. The dialog's
     * confirm path does not call saveOutputFile itself; it emits through requestStop, whose
     * collector calls saveOutputFile, optionally after a one-second loading overlay. Cancelling
     * the dialog re-enables the convert button that the click handler disabled.
     */
    private fun startConvert() {
        outputSuffix = ".mp3"
        outputName = "Convert_" + fileNameVideo
        bitrate = appPrefs().bitRate


        // Only the very first conversion, when enableShowRenameFileWhenConvertFirst is false, skips the
        // name dialog and saves at once under "Convert_" + fileNameVideo.
        if (appPrefs().countConvertComplete == 0) {
            if (remoteConfigManager().appConfig.enableShowRenameFileWhenConvertFirst) {
                val dialog = FileNameConvertDialog()
                dialog.fileName = outputName
                // The typed name replaces the default; saveOutputFile handles the extension later.
                dialog.callback = { name ->
                    outputName = name
                    mainShareViewModel.requestStop()
                }
                dialog.cancelListener = {
                    binding.convertVideo.isEnabled = true
                }
                dialog.show(childFragmentManager, "")
            } else {

                // This path calls saveOutputFile directly, so the showLoadingBeforeSave overlay in
                // the stopRequested collector is skipped.
                saveOutputFile()
            }
        } else {

            val dialog = FileNameConvertDialog()
            dialog.fileName = outputName
            dialog.callback = { name ->
                outputName = name

                mainShareViewModel.requestStop()
            }
            dialog.cancelListener = {
                binding.convertVideo.isEnabled = true
            }
            dialog.show(childFragmentManager, "")
        }

    }

    /**
     * Creates the progress Runnable and posts it once; updateProgress then reposts it every 10 ms.
     * saveOutputFile dereferences progressRunnable with !!, so this must run first. setupViews
     * calls it in the same pass that wires the convert button.
     */
    private fun startProgressUpdates() {

        progressRunnable = Runnable { updateProgress() }
        mainHandler?.post(progressRunnable!!)
    }


    /**
     * While playing, the play icon hides after 1000 ms and the progress loop is posted again. When
     * not playing, both are cancelled; with no progress loop yet there is none to cancel.
     */
    private fun updatePlayButton() {
        if (binding.playerView.isPlaying) {
            binding.imgPlay.setImageResource(R.drawable.ic_pause_video)
            playHandler?.removeCallbacks(hideControlsRunnable)
            playHandler?.postDelayed(hideControlsRunnable, 1000)
            progressRunnable?.let {
                mainHandler?.post(it)
            }
        } else {
            playHandler?.removeCallbacks(hideControlsRunnable)
            progressRunnable?.let { mainHandler?.removeCallbacks(it) }
            binding.imgPlay.setVisibility(View.VISIBLE)
            binding.imgPlay.setImageResource(R.drawable.ic_play_video)
        }
    }


    /**
     * Loads fileVideo into the player and, once it is prepared, resizes the view and shows the
     * first time text. Sizing uses the view's current width and height. A wider view gets the full
     * screen width and a height scaled by its ratio: a 1080 px screen and a 1600x900 view give
     * 1080*900/1600 = 607. Otherwise the height is fixed to dimen_200 and the width is scaled: a
     * 900x1600 view at 500 px tall becomes 281 wide. The screenWidth * 3 / 4 height stays when the
     * view has no size yet.
     */
    private fun setupVideo() {
        val videoUri = Uri.parse(fileVideo)
        binding.playerView.setVideoURI(videoUri)

        binding.playerView.setOnPreparedListener { mp: MediaPlayer? ->
            val screenWidth = AppUtils.getScreenSize(requireContext()).x
            var height = screenWidth * 3 / 4
            if (binding.playerView.width > 0 && binding.playerView.height > 0) {
                height = if (binding.playerView.width > binding.playerView.height) {
                    (screenWidth * (binding.playerView.height * 1f / binding.playerView.width)).toInt()
                } else {
                    (screenWidth * (binding.playerView.width * 1f / binding.playerView.height)).toInt()
                }
            }

            val params = binding.playerView.layoutParams
            if (binding.playerView.width > binding.playerView.height) {
                params.width = screenWidth
                params.height = height
            } else {
                val videoHeight = AppUtils.totalDimension(
                    requireContext(),
                    R.dimen.dimen_200
                )
                params.width = ((videoHeight * 1f / binding.playerView.height) * binding.playerView.width).toInt()
                params.height = videoHeight
            }
            binding.playerView.layoutParams = params

            // Read after prepare so the label shows a real duration before the progress loop first
            // runs.
            currentPosition = binding.playerView.currentPosition;
            videoDuration = binding.playerView.duration

            updateTimeText(currentPosition, videoDuration)
        }

    }


    // Update time text
    private fun updateTimeText(currentTime: Int, duration: Int) {

        val durationTimeMin = duration / 1000 / 60 % 60
        val durationTimeSec = duration / 1000 % 60
        val durationTimeTenths = duration / 100 % 10
        val durationTimeHours = duration / (1000 * 60 * 60) % 24

        val currentTimeMin = currentTime / 1000 / 60 % 60
        val currentTimeSec = currentTime / 1000 % 60
        val currentTimeTenths = currentTime / 100 % 10
        val currentTimeHours = currentTime / (1000 * 60 * 60) % 24


        lifecycleScope.launch(Dispatchers.Main) {
            val totalDuration = if (durationTimeHours == 0) {
                String.format(
                    "%02d:%02d." +
                            "%d",
                    durationTimeMin, durationTimeSec, durationTimeTenths
                )

            } else {

                String.format(
                    "%02d:%02d:%02d." +
                            "%d",
                    durationTimeHours, durationTimeMin, durationTimeSec, durationTimeTenths
                )
            }

            // The hours field is shown only when the whole video is at least an hour long
            val current = if (durationTimeHours == 0) {

                String.format(
                    "%02d:%02d." +
                            "%d",
                    currentTimeMin, currentTimeSec, currentTimeTenths

                )
            } else {
                String.format(
                    "%02d:%02d:%02d." +
                            "%d",
                    currentTimeHours, currentTimeMin, currentTimeSec, currentTimeTenths

                )
            }

            binding.current.text = "$current/$totalDuration"
        }
    }


    /**
     * Builds the FFmpeg command and runs it through ConvertTask. -y overwrites outputPath, -vn
     * drops the video stream, -af scales loudness by volume / 10, -b:a sets the bitrate and
     * libmp3lame encodes MP3. Start, progress and success arrive through ConvertTask.Callback. The
     * dismiss callback cancels FFmpegKit, deletes any output written so far, resets progress and
     * re-enables the convert button.
     */
    private fun convertVideoStart(
        inputPath: String,
        outputPath: String,
        outputFileName: String,
        isShowRate: Boolean
    ) {
        // A new dialog is created for each conversion. The progress collector shows it when the
        // first value of 0 or more arrives.
        progressDialog = ProgressConvertDialog()

        progressDialog?.setDismissCallback {
            FFmpegKit.cancel()
            // This deletes the file at the field outputPath, which is the same path passed to this
            // method from observeViewModels.
            val file = File(this@MainFragment.outputPath)
            if (file.exists()) {
                AppUtils.deleteMediaFile(requireContext(), file)
            }
            mainShareViewModel.setProgress(0)
            binding.convertVideo.isEnabled = true
            progressDialog?.dismissAllowingStateLoss()
        }
        durationMs = videoDuration.toLong()
        val command = arrayOf(
            "-y",
            "-i", inputPath,
            "-metadata", "artist=" + getString(R.string.artist_file),
            "-vn",
            "-af", "volume=" + (volume / 10),
            "-b:a", bitrate,
            "-acodec", "libmp3lame",
            "-compression_level", "7",
            outputPath
        )
        // Local copy, so the completion screen gets the length the task started with even if
        // durationMs changes later.
        val duration = durationMs

        appPrefs().fileName = outputFileName
        ConvertTask(command, durationMs, object : ConvertTask.Callback {
            override fun onSuccess() {
                // When the fragment is not resumed, the dismissal is deferred to onResume through
                // dismissPending.
                if (isResumed) {
                    progressDialog?.dismissAllowingStateLoss()
                } else {
                    dismissPending = true
                }
                appPrefs().toggleMyFile(this@MainFragment.outputPath, true)
                appPrefs().notifyFileAdded()
                val file = File(this@MainFragment.outputPath)
                // Registers the new file with the media store; the URI from the scan is passed on
                // to the completion screen.
                MediaScannerConnection.scanFile(
                    requireContext(),
                    arrayOf(file.toString()),
                    null
                ) { _, uri ->
                    if (!isDestroyed) {
                        binding.playerView.stopPlayback()
                        binding.playerView.suspend()
                    }
                    hostViewModel.navigate(
                        MainNavigationEvent.OpenConvertComplete(
                            this@MainFragment.outputPath,
                            uri,
                            outputName,
                            outputSuffix,
                            isShowRate,
                            duration
                        )
                    )
                }
            }

            override fun onFailure() {}

            override fun onCancel() {}

            override fun onProgress(progress: Int) {
                // Feeds the progress collector in observeViewModels, which shows and updates
                // progressDialog.
                mainShareViewModel.setProgress(progress)
            }

            override fun onStart() {
                // Emitting 0 is what first shows progressDialog, since the collector shows it for
                // any value of 0 or more.
                mainShareViewModel.setProgress(0)
            }
        }).also { convertTask = it }.execute()
    }

    /**
     * Turns outputName into a free path in the music folder (default setting) or the base folder.
     * It then logs analytics, raises countConvertComplete and shows the ad whose end starts the
     * conversion. Without storage permission it returns after only stopping the UI callbacks.
     */
    private fun saveOutputFile() {
        // Stops the progress loop and any pending icon hide before saving. progressRunnable must
        // already be set (see startProgressUpdates).
        mainHandler?.removeCallbacks(progressRunnable!!)
        playHandler?.removeCallbacks(hideControlsRunnable)
        val context: Context = requireContext()
        if (hasStoragePermission(context, true)) {
            val folder = if (FolderSettings.isDefault()) {
                StoragePaths.getMusicDir()
            } else {
                StoragePaths.getBaseDir()
            }
            val outputFile: File = File(folder)
            // folderReady is true when the folder already exists or was just created. Otherwise a toast
            // is shown, the button is enabled again and nothing is saved.
            val folderReady = if (outputFile.exists()) {
                true
            } else {
                outputFile.mkdirs()
            }
            if (folderReady) {
                // Every branch below leaves outputName ending in ".mp3" or ".aac". "clip" becomes
                // "clip.mp3", and so does a name that is part of ".mp3": "mp3" becomes "mp3.mp3".
                if (!outputName.endsWith(".mp3") && !outputName.endsWith(".aac")) {
                    if (".mp3".lowercase(Locale.getDefault())
                            .equals(outputName.lowercase(Locale.getDefault()))
                    ) {
                        outputPath = outputFile.path + "/" + ".mp3" + outputSuffix
                        outputName = ".mp3"
                    } else if (".aac".lowercase(Locale.getDefault())
                            .equals(outputName.lowercase(Locale.getDefault()))
                    ) {
                        outputPath = outputFile.path + "/" + ".aac" + outputSuffix
                        outputName = ".aac"
                    } else {
                        outputPath = outputFile.path + "/" + outputName + outputSuffix
                        outputName = outputName + outputSuffix
                    }
                } else {
                    outputPath = outputFile.path + "/" + outputName
                }
                // Append "(n)" to the name until a free file name is found
                if (File(outputPath).exists()) {
                    // Tries (1) through (100) and stops at the first name with no existing file.
                    // The number goes before the extension, so "clip.mp3" becomes "clip(1).mp3",
                    // then "clip(2).mp3".
                    for (i in 0..99) {
                        val newName: String
                        if (!outputName.endsWith(".mp3") && !outputName.endsWith(".aac")) {
                            newName = outputName + "(" + (i + 1) + ")"
                            outputPath = outputFile.path + "/" + newName + outputSuffix
                        } else {
                            // Cuts the name at its last dot to strip the extension before the
                            // number is inserted.
                            val baseName: String = outputName.substring(0, outputName.lastIndexOf("."))
                            newName = baseName + "(" + (i + 1) + ")" + outputSuffix
                            outputPath = outputFile.path + "/" + newName
                        }
                        if (!File(outputPath).exists()) {
                            outputName = newName
                            break
                        }
                    }
                }
            } else {
                // Reached only when the folder did not exist and mkdirs failed.
                requireContext().showToast(getString(R.string.err_merging_audio))
                binding.convertVideo.isEnabled = true
                return
            }
            durationMs = videoDuration.toLong()
            val durationSecond = (durationMs / 1000 % 60).toInt()
            val durationMinute = (durationMs / 1000 / 60 % 60).toInt()
            // The "HH:mm" pattern is given minutes in the hour field and seconds in the minute
            // field, so the dates compare minutes first, then seconds. A 4:30 video logs below_6m,
            // 12:05 logs 10m_to_30m, and 7:15 falls between the first two bounds and logs no
            // length event.
            val minimumFormat: DateFormat = SimpleDateFormat("HH:mm")
            val minimumDate = minimumFormat.parse("06:00")
            val middleDate = minimumFormat.parse("10:00")
            val maximumDate = minimumFormat.parse("30:00")
            val durationText = durationMinute.toString() + ":" + durationSecond
            val durationDate = minimumFormat.parse(durationText)!!
            if (durationDate.before(minimumDate)) {
                eventLogger().logEvent("converted_video_below_6m")
            } else if (durationDate.compareTo(middleDate) >= 0 && durationDate.compareTo(maximumDate) <= 0) {
                eventLogger().logEvent("converted_video_10m_to_30m")
            } else if (durationDate.after(maximumDate)) {
                eventLogger().logEvent("converted_video_above_30m")
            }
            eventLogger().logEvent("converted_video_success")
            // The event name follows the count this conversion reaches; counts of 7, 9 or above 10
            // log no event here.
            when (appPrefs().countConvertComplete + 1) {
                1 -> {
                    eventLogger().logEvent("first_convert_success")
                }

                2 -> {
                    eventLogger().logEvent("second_convert_success")
                }

                3 -> {
                    eventLogger().logEvent("third_convert_success")
                }

                4 -> {
                    eventLogger().logEvent("four_convert_success")
                }

                5 -> {
                    eventLogger().logEvent("five_convert_success")
                }

                6 -> {
                    eventLogger().logEvent("six_convert_success")
                }

                8 -> {
                    eventLogger().logEvent("eight_convert_success")
                }

                10 -> {
                    eventLogger().logEvent("ten_convert_success")
                }
            }
            // The count is raised before the ad is chosen. Count 1 shows FIRST, odd counts from 3
            // show 357, and even counts show 246. The conversion itself starts only when that ad
            // reports AdsEvent.Ended in observeViewModels.
            appPrefs().countConvertComplete += 1
            appPrefs().toggleMyFile(outputPath, true)
            if (appPrefs().countConvertComplete <= 1) {
                adsManager().showAd(
                    requireActivity(),
                    AdUnitType.ACTION_CONVERT_SUCCESS_FIRST
                )
            } else if (appPrefs().countConvertComplete % 2 != 0) {
                adsManager().showAd(
                    requireActivity(),
                    AdUnitType.ACTION_CONVERT_SUCCESS_357
                )
            } else {
                adsManager().showAd(
                    requireActivity(),
                    AdUnitType.ACTION_CONVERT_SUCCESS_246
                )
            }
        }
    }

    override fun updateTexts() {
        super.updateTexts()
        binding.convertVideo.text = getString(R.string.convert_button) + " MP3"
    }

    /**
     * Wires four collectors. The banner collector reacts only to ANCHORED_CONVERT_VIDEO_TOP and
     * shows, fills or hides layoutBannerNative. The ad-event collector turns the end of a
     * convert-success ad into convertVideoStart and the end of the back ad into
     * hostViewModel.back(). stopRequested leads to saveOutputFile, and progress drives the dialog.
     */
    override fun observeViewModels() {
        super.observeViewModels()
        collectSharedFlow(adsManager().banners) {
            when (it) {
                is BannerResource.Loaded -> {
                    if (it.adUnitType == AdUnitType.ANCHORED_CONVERT_VIDEO_TOP) {
                        binding.layoutBannerNative.show()
                        binding.layoutBannerNative.showBanner(it.adView)
                    }

                }

                is BannerResource.NativeLoaded -> {
                    if (it.adUnitType == AdUnitType.ANCHORED_CONVERT_VIDEO_TOP) {
                        binding.layoutBannerNative.show()
                        binding.layoutBannerNative.showNative(it.nativeAd, it.slot.nativeTemplateSize)
                    }
                }

                is BannerResource.Hidden -> {
                    if (it.adUnitType == AdUnitType.ANCHORED_CONVERT_VIDEO_TOP) {
                        binding.layoutBannerNative.hide()
                    }

                }

                is BannerResource.Loading -> {
                    if (it.adUnitType == AdUnitType.ANCHORED_CONVERT_VIDEO_TOP) {
                        binding.layoutBannerNative.show()
                        binding.layoutBannerNative.setAdSize(
                            it.format,
                            it.bannerSize,
                            it.template
                        )
                    }
                }

                else -> {}
            }
        }
        collectSharedFlow(adsManager().eventFlow) {
            if (it is AdsEvent.Ended) {

                when (it.source) {

                    // Whichever of the three units ends, the same stored outputPath and outputName
                    // are converted; the ad only gates the start.
                    AdUnitType.ACTION_CONVERT_SUCCESS_246, AdUnitType.ACTION_CONVERT_SUCCESS_357, AdUnitType.ACTION_CONVERT_SUCCESS_FIRST -> {
                        convertVideoStart(
                            fileVideo,
                            outputPath, outputName, false
                        )
                    }


                    AdUnitType.ACTION_BACK_FROM_VIDEO_CONVERT -> {
                        hostViewModel.back()
                    }

                    else -> {}
                }
            }

        }
        collectSharedFlow(mainShareViewModel.stopRequested) {
            // When showLoadingBeforeSave is on, a one-second loading overlay comes before the
            // save, in a coroutine tied to lifecycleScope.
            if (remoteConfigManager().appConfig.showLoadingBeforeSave) {
                lifecycleScope.launch {
                    requireActivity().showLoading()
                    delay(1000L)
                    requireActivity().hideLoading()
                    saveOutputFile()
                }

            } else {
                saveOutputFile()
            }
        }
        collectSharedFlow(mainShareViewModel.progress) {

            if (it >= 0) {
                // progressDialog is null until convertVideoStart creates it, so earlier values
                // only skip the show. A dialog whose dialog field is still null has not been shown
                // yet, so it is shown here.
                if (progressDialog != null) {
                    if (progressDialog?.dialog == null) {
                        progressDialog?.show(childFragmentManager, "")
                    }
                }
                progressDialog?.setProgress(it)
            }

        }
    }

    /**
     * Validates the input before wiring the controls. A missing file, a failed URI, an unreadable
     * file or one whose METADATA_KEY_HAS_AUDIO is not "yes" shows error_video and goes back,
     * though the controls below are still wired. An empty fileVideo skips all wiring and goes back
     * after 300 ms.
     */
    override fun setupViews() {
        super.setupViews()

        if (fileVideo.isNotEmpty()) {
            val fileCheck = File(fileVideo)
            if (fileCheck.exists()) {
                val uri = Uri.fromFile(fileCheck)
                if (uri != null) {

                    try {
                        val mmr = MediaMetadataRetriever()
                        mmr.setDataSource(requireContext(), uri)
                        val hasAudio = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)
                        mmr.release()
                        if (hasAudio == null || hasAudio != "yes") {
                            requireContext().showToast(getString(R.string.error_video))
                            hostViewModel.back()
                        } else {
                            setupVideo()
                        }
                    } catch (e: java.lang.Exception) {
                        requireContext().showToast(getString(R.string.error_video))
                        hostViewModel.back()
                    }
                } else {
                    requireContext().showToast(getString(R.string.error_video))
                    hostViewModel.back()
                }
            } else {
                requireContext().showToast(getString(R.string.error_video))
                hostViewModel.back()
            }
            binding.convertVideo.setOnClick {
                // The button is disabled before the debounce check. The name dialog's cancel, a
                // folder failure or the progress dialog's dismiss callback enables it again.
                binding.convertVideo.isEnabled = false
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return@setOnClick
                }
                lastClickTime = SystemClock.elapsedRealtime()
                binding.playerView.pause()
                // Pausing first lets updatePlayButton stop the progress loop and icon timer before
                // the name dialog opens.
                updatePlayButton()
                startConvert()


            }

            // Back
            binding.back.setOnClickListener {
                onBackPressed()
            }
            // Advanced Options
            binding.advancedOptions.setOnClickListener {
                showOptionsDialog(it)
            }

            // Play / Pause
            binding.cstVideo.setOnClickListener {
                togglePlayback(it)
            }

            startProgressUpdates()

            // Seek Bar
            binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        try {
                            // Treats seek-bar progress as a percentage, as updateProgress does:
                            // with a 200000 ms video, progress 25 seeks to 50000 ms. Any exception
                            // from the player is swallowed.
                            val seekTo = (binding.playerView.duration / 100f * binding.seekBar.progress).toInt()
                            binding.playerView.seekTo(seekTo)
                        } catch (_: Exception) {
                        }
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })

            // OnCompletionListener
            binding.playerView.setOnCompletionListener { onVideoCompletion(it) }
        } else {
            lifecycleScope.launch {
                delay(300)
                requireContext().showToast(getString(R.string.error_video))
                hostViewModel.back()
            }
        }
    }

    /**
     * Preloads the top banner and the completion inline unit. It also loads the back ad and one
     * convert-success ad chosen from countConvertComplete as it stands now. A count of 0 or 1
     * loads FIRST, a higher odd count loads 357 and a higher even count loads 246.
     */
    override fun loadAds() {
        super.loadAds()

        adsManager().preloadAd(requireActivity(), AdUnitType.ANCHORED_CONVERT_VIDEO_TOP)
        adsManager().preloadAd(requireActivity(), AdUnitType.INLINE_CONVERT_SUCCESS)

        adsManager().loadAd(
            requireActivity(),
            AdUnitType.ACTION_BACK_FROM_VIDEO_CONVERT
        )
        if (appPrefs().countConvertComplete > 1) {
            if (appPrefs().countConvertComplete % 2 != 0) {
                adsManager().loadAd(
                    requireActivity(),
                    AdUnitType.ACTION_CONVERT_SUCCESS_357
                )
            } else {
                adsManager().loadAd(
                    requireActivity(),
                    AdUnitType.ACTION_CONVERT_SUCCESS_246
                )
            }


        } else {
            adsManager().loadAd(
                requireActivity(),
                AdUnitType.ACTION_CONVERT_SUCCESS_FIRST
            )
        }
    }

    /**
     * Going back happens only when this ad reports AdsEvent.Ended, which calls
     * hostViewModel.back().
     */
    override fun onBackPressed() {
        adsManager().showAd(
            requireActivity(),
            AdUnitType.ACTION_BACK_FROM_VIDEO_CONVERT
        )
    }

    /**
     * The dialog sets only volume, which takes effect in the next convertVideoStart command.
     */
    private fun showOptionsDialog(view: View) {
        val dlgVideoVolume: EditFormatDialog = EditFormatDialog()
        dlgVideoVolume.callback = {
            volume = it.toDouble()
        }
        dlgVideoVolume.show(childFragmentManager, "")
    }

    /**
     * After toggling, updatePlayButton restarts or stops the progress loop and icon timer to match
     * the new state.
     */
    private fun togglePlayback(view: View) {
        if (binding.playerView.isPlaying) {
            binding.playerView.pause()
        } else {

            binding.playerView.start()
        }
        updatePlayButton()
    }

    /**
     * A completion while not resumed only sets seekToStartPending, and onResume performs the
     * rewind.
     */
    private fun onVideoCompletion(mp: MediaPlayer) {
        if (isResumed) {
            binding.playerView.seekTo(0)
            updatePlayButton()
        } else {
            seekToStartPending = true
        }

    }

    /**
     * One tick of the progress loop: it reads the position and duration, sets the seek bar to the
     * percentage played and refreshes the time label, then posts itself again 10 ms later. At
     * 30000 of 120000 ms the bar shows 25. The loop ends when its callbacks are removed or
     * mainHandler is nulled.
     */
    private fun updateProgress() {
        try {
            currentPosition = binding.playerView.currentPosition
        } catch (e: Exception) {
            currentPosition = 0
        }
        videoDuration = binding.playerView.duration
        binding.seekBar.progress =
            (binding.playerView.currentPosition * 1f / binding.playerView.duration * 100).toInt()
        updateTimeText(currentPosition, videoDuration)
        mainHandler?.postDelayed(progressRunnable!!, 10)
    }

    companion object {
        /**
         * Creates the fragment and sets the two argument-delegated properties, which setupViews
         * and startConvert read.
         */
        fun newInstance(
            fileVideo: String,
            fileNameVideo: String,
        ): MainFragment = MainFragment().apply {
            this.fileVideo = fileVideo
            this.fileNameVideo = fileNameVideo
        }
    }


}
