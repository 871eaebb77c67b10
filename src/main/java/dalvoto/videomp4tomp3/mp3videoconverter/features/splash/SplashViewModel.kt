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
    val splashFlow = MutableSharedFlow<Unit>()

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

}
