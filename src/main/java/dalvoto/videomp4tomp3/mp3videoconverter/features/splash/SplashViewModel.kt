package dalvoto.videomp4tomp3.mp3videoconverter.features.splash

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import melbenex.recoveryfilez.AppPreferences
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow

@HiltViewModel
class SplashViewModel @Inject constructor(
    private val appPreferences: AppPreferences
) : ViewModel() {
    /** Still offline after a retry: the network sheet is due again. */
    val stillOfflineFlow = MutableSharedFlow<Boolean>()

    // Read lazily, so it sees the count already incremented in init
    val isFirstRun: Boolean by lazy {
        appPreferences.openAppCount == 1
    }
    var isReady = false
    var done = false
    var adLoading = false
        private set
    var adFinished = false
        private set
    var startTime: Long = 0
    var endTime: Long = 0
    var elapsed: Long = 0
        private set
    var firstLaunch = false
    var onboardingDone = false
    var waiting = false
        private set
    var canNavigate = false
    var needsRetry = false
    var progress = 0L
    var duration = 0L
    val minimumProgress = MINIMUM_PROGRESS_MS
    var isAdsInitDone = false
        private set
    var isAdLoaded = false
        private set
    var isAdShowing = false
        private set
    var isAdClosed = false
        private set
    private var adFailed = false
    private var timerFinished = false

    /** The ad part of the start is over: the ad closed or failed, or the timer ran out. */
    val isAdFlowDone: Boolean
        get() = adFinished || adFailed || timerFinished

    init {
        // Runs once per ViewModel instance, so a configuration change is not counted as another
        // app open. The first launch therefore reads 1.
        appPreferences.openAppCount += 1
    }

    /**
     * waiting and adLoading are kept mutually exclusive by these transitions.
     */
    fun markWaiting() {
        waiting = true
        adLoading = false
        adFinished = false
    }

    fun startAdLoading() {
        waiting = false
        adLoading = true
        adFinished = false
    }

    fun finishAdLoading() {
        adLoading = false
        adFinished = true
    }

    /**
     * Final state: only done stays set and every ad flag is cleared.
     */
    fun markDone() {
        done = true
        waiting = false
        adLoading = false
        adFinished = false
    }

    /** The screen is ready for the timer and the network sheet only while it is resumed. */
    fun setResumed(resumed: Boolean) {
        isReady = resumed
    }

    /** The ads SDK is ready; if the screen is not resumed yet, the timer waits for onResume. */
    fun setAdsReady(ready: Boolean) {
        isAdsInitDone = ready
        if (ready && !isReady) markWaiting()
    }

    fun setAdLoaded(loaded: Boolean) {
        isAdLoaded = loaded
    }

    fun setTimerFinished(finished: Boolean) {
        timerFinished = finished
    }

    fun onAdLoaded() {
        isAdLoaded = true
    }

    fun onAdStarted() {
        startAdLoading()
        isAdShowing = true
    }

    fun onAdFailed() {
        adFailed = true
        isAdLoaded = false
    }

    fun onAdEnded() {
        isAdShowing = false
        isAdClosed = true
        finishAdLoading()
    }

    companion object {
        /** The splash shows for at least this long before an ended ad flow leaves it. */
        const val MINIMUM_PROGRESS_MS = 1000L
    }

}
