/*
 * Runs the launch screen. It fetches remote config, decides whether and how to load an opening ad,
 * shows a progress bar driven by a countdown timer, and then starts the main screen or the
 * language screen. Config results, ad manager state, ad events from two sources and an offline
 * signal arrive as flows that observeFlows collects. Each handler records state in SplashViewModel
 * and calls navigateToNext, which leaves only when one of the view model's exit conditions holds.
 * The timer follows the activity lifecycle, and a bottom sheet offers a retry when there is no
 * network.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.splash

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import melbenex.recoveryfilez.ActivityUtils
import melbenex.recoveryfilez.AppPreferences
import melbenex.recoveryfilez.EventLogger
import melbenex.recoveryfilez.MediaQueryHelper
import melbenex.recoveryfilez.admob.AppOpenAdManager
import melbenex.recoveryfilez.data.Result
import melbenex.recoveryfilez.hide
import melbenex.recoveryfilez.show
import app.binding.ActivitySplashBinding
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import dalvoto.videomp4tomp3.mp3videoconverter.features.changelanguage.ChangeLanguageActivity
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainActivity
import timer.ProgressCountDownTimer
import ads.AdsEvent
import ads.AdsManager
import ads.AdsState
import config.AdFormat
import config.AdUnitType
import config.ConfigManager
import config.ConfigLogger
import network.ConnectivityChecker
import java.util.Locale
import kotlin.coroutines.CoroutineContext

/**
 * The activity is its own CoroutineScope on the main dispatcher, bound to job. Calls to launch
 * made from it, such as the delayed ad show and the network retry, are cancelled together in
 * onDestroy.
 */
@Suppress("TooManyFunctions")
@AndroidEntryPoint
class ActivitySplash : Hilt_ActivitySplash(), CoroutineScope {
    @Inject lateinit var adsManager: AdsManager

    @Inject lateinit var appOpenAdManager: AppOpenAdManager

    @Inject lateinit var remoteConfigRepository: ConfigManager

    @Inject lateinit var appPreferences: AppPreferences

    @Inject lateinit var analyticsManager: EventLogger

    /**
     * Inflated on first access, which is setContentView in onCreate. Unsynchronized lazy is enough
     * because it is only touched on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySplashBinding.inflate(
            layoutInflater,
        )
    }
    private val viewModel: SplashViewModel by viewModels()
    /**
     * The getter reads job each time it is called, so it does not matter that job is declared
     * further down.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Stays null until startProgressTimer runs, and cancelTimer sets it back to null. onResume
     * uses null together with viewModel.waiting to decide whether to create a new timer.
     */
    private var countDownTimer: ProgressCountDownTimer? = null
    private val job = Job()
    /**
     * Created enabled and registered in onCreate with this activity as lifecycle owner, so it
     * consumes every back press for as long as the splash is alive.
     */
    private val backPressCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Disable back button
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the launcher reopens the app and this splash is not the task root, a task already
        // exists. The splash finishes at once and returns before any setup, so no second splash is
        // stacked on top of that task.
        if (!isTaskRoot &&
            intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
            Intent.ACTION_MAIN == intent.action
        ) {
            finish()
            return
        }
        onBackPressedDispatcher.addCallback(this, backPressCallback)

        setContentView(binding.root)
        appOpenAdManager.initialize()

        ActivityUtils.setFullScreen(this)

        // The count is read before the increment below, so the language events fire only on the
        // very first open, when the count is 0. For example, a device locale of "ur" on a fresh
        // install logs count_users_use_lang_ur once.
        val openHomeCount = appPreferences.numOpenHome
        if (openHomeCount == 0) {
            val language = Locale.getDefault().language
            when {
                language.equals("hi", ignoreCase = true) -> analyticsManager.logEvent("count_users_use_lang_hi")
                language.equals("ur", ignoreCase = true) -> analyticsManager.logEvent("count_users_use_lang_ur")
            }
        }

        // This comes after the first-open check; moving it earlier would mean the check never sees
        // 0.
        appPreferences.numOpenHome = appPreferences.numOpenHome + 1

        if (ConnectivityChecker.isNetworkAvailable(this)) {
            analyticsManager.logEvent("network_open_available")
        } else {
            analyticsManager.logEvent("network_open_not_available")
        }

        updateProgressBarRotation()
        observeFlows()

        // The observers were started just above, so the config result emitted after fetch is
        // collected. When offline, nothing is fetched until the dialog's retry or cancel action
        // runs.
        if (ConnectivityChecker.isNetworkAvailable(this)) {
            remoteConfigRepository.fetch()
        } else {
            showNetworkDialog()
        }
    }

    /**
     * Cancelling the context cancels job, so a pending delay in showAdAfterDelay or the retry
     * coroutine cannot resume against a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        appOpenAdManager.setShowing(false)
        coroutineContext.cancel()
        cancelTimer()
    }

    override fun onPause() {
        super.onPause()
        // Progress stops while the splash is not visible; onResume picks it up where it stopped.
        viewModel.setResumed(false)
        if (countDownTimer?.isRunning == true) {
            countDownTimer?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.setResumed(true)
        // needsRetry is set by the offline collector when the view model was not ready, so the
        // dialog is shown here on the next resume instead.
        if (viewModel.needsRetry) {
            viewModel.needsRetry = false
            showNetworkDialog()
        }
        if (countDownTimer?.isPaused == true) {
            countDownTimer?.resume()
        }
        // Recreates the timer when none exists but the view model is still waiting, for example
        // after cancelTimer cleared it.
        if (countDownTimer == null && viewModel.waiting) {
            startProgressTimer()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Full screen is applied again on every focus change as well as in onCreate.
        ActivityUtils.setFullScreen(this)
    }

    private fun navigateToNext() {
        // Pauses the timer and clears the app open manager's showing flag, then picks a
        // destination. A shortcut target opens the main screen with that target forwarded. A
        // stored language plus a paid user opens the main screen. Anything else opens the language
        // screen with the from-splash flag. NEW_TASK with CLEAR_TASK leaves no splash in the back
        // stack.
        val navigate = {
            countDownTimer?.pause()
            appOpenAdManager.setShowing(false)
            val intent: Intent
            if (!shortcutTargetScreen.isNullOrBlank()) {
                intent = Intent(this, MainActivity::class.java)
                val bundle = Bundle()
                bundle.putString("KEY_SHORTCUT_TARGET_SCREEN", shortcutTargetScreen)
                intent.putExtras(bundle)
            } else if (MediaQueryHelper.getLanguageCode(this).isNotBlank() &&
                appPreferences.isUserPaidToRemoveAds
            ) {
                // Both conditions are needed: a user with a stored language who has not paid still
                // goes to the language screen.
                intent = Intent(this, MainActivity::class.java)
            } else {
                intent = Intent(this, ChangeLanguageActivity::class.java)
                val bundle = Bundle()
                bundle.putBoolean("KEY_IS_OPEN_FROM_SPLASH", true)
                intent.putExtras(bundle)
            }
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
        // Leave the splash only once one of the view model's exit conditions holds
        if (viewModel.progress >= viewModel.minimumProgress && viewModel.isAdFlowDone) {
            navigate()
            return
        }
        // Second exit: ad initialization has finished, but no ad is loaded or showing, so there is
        // nothing left to wait for.
        if (viewModel.isAdsInitDone && !viewModel.isAdLoaded && !viewModel.isAdShowing) {
            navigate()
            return
        }
        // Third exit: the ad was closed.
        if (viewModel.isAdClosed) {
            navigate()
        }
    }

    /**
     * The format comes from firstOpenAdFormat on the first run and from openAdFormat otherwise.
     * AppOpen loads through appOpenAdManager with openAdSource, and any other format loads through
     * adsManager with actionSource.
     */
    private fun showAppOpenAd() {
        if (viewModel.isFirstRun) {
            when (remoteConfigRepository.config.firstOpenAdFormat) {
                AdFormat.AppOpen -> appOpenAdManager.loadAppOpenAd(this, openAdSource)
                else ->
                    adsManager.loadAd(this, actionSource, true)
            }
        } else {
            when (remoteConfigRepository.config.openAdFormat) {
                AdFormat.AppOpen -> appOpenAdManager.loadAppOpenAd(this, openAdSource)
                else ->
                    adsManager.loadAd(this, actionSource, true)
            }
        }
    }

    /**
     * Starts five collectors, each in its own coroutine. repeatOnLifecycle at CREATED keeps them
     * running from creation until destroy.
     */
    private fun observeFlows() {
        val state = Lifecycle.State.CREATED
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                remoteConfigRepository.resultFlow.collect { result ->
                    when (result) {
                        Result.Empty.INSTANCE -> {
                            // While the config is still empty, the indeterminate loading bar is
                            // shown in place of the linear bar.
                            binding.linearProgressBar.hide()
                            binding.loadingBar.show()
                        }

                        is Result.Complete -> {
                            // Seconds become milliseconds, for example 5 becomes 5000. This value
                            // is both the timer length and the progress bar's max.
                            viewModel.duration = remoteConfigRepository.config.durationSeconds * 1000L
                            ConfigLogger.setup(remoteConfigRepository.loggingConfig)

                            adsManager.startCountdown()

                            // Paid users skip every ad: triggerAdStarted records a start and tries
                            // to navigate, and the progress timer starts right away.
                            val shouldShow = !appPreferences.isUserPaidToRemoveAds
                            if (shouldShow) {
                                // With showFirstAd on, the opening ad is requested now. Otherwise
                                // the request waits for the LOADED state in the next collector.
                                if (remoteConfigRepository.config.showFirstAd) {
                                    showAppOpenAd()
                                }
                                adsManager.startAds(this@ActivitySplash, false)
                            } else {
                                triggerAdStarted()
                                startProgressTimer()
                            }
                        }

                        else -> {
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                adsManager.stateFlow.collect { state ->
                    when (state) {
                        AdsState.LOADING -> {
                        }

                        AdsState.FAILED -> {
                        }

                        // LOADING and FAILED do nothing. LOADED preloads the bottom ads, marks ads
                        // ready, requests the opening ad if it was not requested on config
                        // completion, and starts the timer once the view model reports ready.
                        AdsState.LOADED -> {
                            triggerBottomAds()
                            viewModel.setAdsReady(true)
                            if (!remoteConfigRepository.config.showFirstAd) {
                                showAppOpenAd()
                            }
                            if (viewModel.isReady) {
                                startProgressTimer()
                            }
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                appOpenAdManager.actionFlow.collect { action ->
                    when (action) {
                        is AdsEvent.Loaded -> {
                            // Only events tagged with openAdSource reach the view model. Both ad
                            // collectors feed the same trigger functions, so either ad format
                            // drives the flow the same way.
                            if (action.source == openAdSource) {
                                triggerAdLoaded()
                            }
                        }

                        is AdsEvent.Started -> {
                            if (action.source == openAdSource) {
                                triggerAdStarted()
                            }
                        }

                        is AdsEvent.Failed -> {
                            if (action.source == openAdSource) {
                                triggerAdFailed()
                            }
                        }

                        is AdsEvent.Ended -> {
                            if (action.source == openAdSource) {
                                triggerAdEnded()
                            }
                        }

                        else -> {
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                adsManager.eventFlow.collect { event ->
                    when (event) {
                        is AdsEvent.Loaded -> {
                            // Events from adsManager are filtered by actionSource, the source used
                            // when the format is not AppOpen.
                            if (event.source == actionSource) {
                                triggerAdLoaded()
                            }
                        }

                        is AdsEvent.Started -> {
                            if (event.source == actionSource) {
                                triggerAdStarted()
                            }
                        }

                        is AdsEvent.Failed -> {
                            if (event.source == actionSource) {
                                triggerAdFailed()
                            }
                        }

                        is AdsEvent.Ended -> {
                            if (event.source == actionSource) {
                                triggerAdEnded()
                            }
                        }

                        else -> {
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                // The retry emits here while still offline. If the view model is ready, the dialog
                // opens again; otherwise it is deferred to onResume through needsRetry.
                viewModel.stillOfflineFlow.collect { _ ->
                    if (viewModel.isReady) {
                        showNetworkDialog()
                    } else {
                        viewModel.needsRetry = true
                    }
                }
            }
        }
    }

    /**
     * Loaded and failed only update the view model; started and ended also try to leave the
     * splash.
     */
    private fun triggerAdLoaded() {
        viewModel.onAdLoaded()
    }

    private fun triggerAdStarted() {
        viewModel.onAdStarted()
        navigateToNext()
    }

    private fun triggerAdFailed() {
        viewModel.onAdFailed()
    }

    private fun triggerAdEnded() {
        viewModel.onAdEnded()
        navigateToNext()
    }

    private fun triggerBottomAds() {
        // The language-screen bottom ad is preloaded only when no language code is stored. The
        // main-screen bottom ad is always preloaded.
        if (MediaQueryHelper.getLanguageCode(this).isBlank()) {
            adsManager.preloadAd(this, AdUnitType.ANCHORED_CHANGE_LANGUAGE_BOTTOM)
        }
        adsManager.preloadAd(this, AdUnitType.INLINE_MAIN_BOTTOM)
    }

    /**
     * On retry, waits 1000 ms and checks the network again. When online, it logs and refetches
     * config. When still offline, it emits stillOfflineFlow and opens the connectivity panel on
     * Android Q and later, or wireless settings on older versions. Cancel refetches without
     * checking the network.
     */
    private fun showNetworkDialog() {
        val splashNetworkDialog = RequireNetworkBottomSheet()
        splashNetworkDialog.retryCallback = {
            CoroutineScope(coroutineContext).launch {
                delay(1000)
                if (ConnectivityChecker.isNetworkAvailable(this@ActivitySplash)) {
                    analyticsManager.logEvent("splash_retry_turn_on")
                    remoteConfigRepository.fetch()
                    return@launch
                }
                viewModel.stillOfflineFlow.emit(true)
                val panelIntent =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY)
                    } else {
                        Intent(Settings.ACTION_WIRELESS_SETTINGS)
                    }
                resultLauncher.launch(panelIntent)
            }
        }
        splashNetworkDialog.cancelCallback = {
            remoteConfigRepository.fetch()
        }
        splashNetworkDialog.show(supportFragmentManager, RequireNetworkBottomSheet::class.java.simpleName)
    }

    /**
     * Registered as a field initializer, because the Activity Result API requires registration
     * before the activity reaches STARTED. The returned result is not used.
     */
    private val resultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result: ActivityResult ->
            handleActivityResult(result)
        }

    @Suppress("UNUSED_PARAMETER", "EmptyFunctionBlock")
    private fun handleActivityResult(result: ActivityResult) {
    }

    private fun updateProgressBarRotation() {
        if (MediaQueryHelper.isRtl(this)) {
            // Under a right-to-left layout, rotating 180 degrees makes the bar fill from the
            // right.
            binding.linearProgressBar.rotation = 180f
        } else {
            binding.linearProgressBar.rotation = 0f
        }
    }

    /**
     * Replaces the indeterminate bar with the linear one. Any existing timer is paused and dropped
     * before the new one is built, so only one timer ticks. The timeout and ad delay are read once
     * per timer.
     */
    private fun startProgressTimer() {
        binding.loadingBar.hide()
        binding.linearProgressBar.show()
        binding.linearProgressBar.max = (viewModel.duration).toInt()
        countDownTimer?.pause()
        countDownTimer = null
        val timeoutMillis = remoteConfigRepository.config.timeoutSeconds * 1000L
        val adDelayMillis = remoteConfigRepository.delayConfig.delayMillis
        val duration = viewModel.duration
        countDownTimer =
            object : ProgressCountDownTimer(duration, PROGRESS_TICK_MS) {
                override fun onTick(millisUntilFinished: Long) {
                    // Progress is elapsed time. With a duration of 5000 and 3000 ms left, progress
                    // is 2000.
                    viewModel.progress = viewModel.duration - millisUntilFinished
                    binding.linearProgressBar.setProgress(
                        (viewModel.progress).toInt(),
                        true,
                    )

                    // Until an ad is loaded, every tick tries to navigate and navigateToNext
                    // decides. Once elapsed time reaches the timeout, for example 3000 ms for a
                    // 3-second timeout, setAdLoaded(false) ensures the ad is scheduled only once.
                    if (!viewModel.isAdLoaded) {
                        navigateToNext()
                    } else {
                        if (viewModel.progress >= timeoutMillis) {
                            viewModel.setAdLoaded(false)
                            showAdAfterDelay(adDelayMillis)
                        }
                    }
                }

                override fun onFinish() {
                    // The timer-finished flag is set before navigating so the view model can count
                    // it.
                    viewModel.setTimerFinished(true)
                    navigateToNext()
                }
            }.also { it.start() }
    }

    private fun showAdAfterDelay(duration: Long) {
        // Waits out the ad delay on this activity's scope instead of blocking the main thread; the
        // timer is paused meanwhile, so no tick leaves the splash before the show call is made.
        countDownTimer?.pause()
        // Runs on the activity scope on the main dispatcher. The timer resumes just before the
        // show call.
        launch {
            delay(duration)
            countDownTimer?.resume()
            // Uses the same first-run format choice as showAppOpenAd, so the show call targets the
            // same manager and source that loaded the ad.
            if (viewModel.isFirstRun) {
                when (remoteConfigRepository.config.firstOpenAdFormat) {
                    AdFormat.AppOpen -> appOpenAdManager.showAppOpenAd(this@ActivitySplash, openAdSource)
                    else ->
                        adsManager.showAd(this@ActivitySplash, actionSource)
                }
            } else {
                when (remoteConfigRepository.config.openAdFormat) {
                    AdFormat.AppOpen -> appOpenAdManager.showAppOpenAd(this@ActivitySplash, openAdSource)
                    else ->
                        adsManager.showAd(this@ActivitySplash, actionSource)
                }
            }
        }
    }

    /**
     * Used from onDestroy. Any exception from pausing is printed instead of propagated.
     */
    private fun cancelTimer() {
        try {
            countDownTimer?.pause()
            countDownTimer = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val shortcutTargetScreen: String? by lazy {
        // Read once from the launching intent's extras and passed on by navigateToNext.
        intent.extras?.getString("KEY_SHORTCUT_TARGET_SCREEN", "")
    }

    /**
     * Lazy because isFirstRun comes from the view model and the source must stay the same for the
     * whole splash session.
     */
    private val openAdSource: AdUnitType by lazy {
        if (viewModel.isFirstRun) {
            AdUnitType.APP_OPEN_FIRST_OPEN
        } else {
            AdUnitType.APP_OPEN
        }
    }

    private val actionSource: AdUnitType by lazy {
        // Follows the same first-run rule as openAdSource and is likewise fixed for the whole
        // session.
        if (viewModel.isFirstRun) {
            AdUnitType.ACTION_OPEN_APP_FIRST_OPEN
        } else {
            AdUnitType.ACTION_OPEN_APP
        }
    }

    companion object {
        /**
         * With a 100 ms tick the bar updates ten times a second, so a 5000 ms duration takes 50
         * ticks.
         */
        const val PROGRESS_TICK_MS = 100L
    }
}
