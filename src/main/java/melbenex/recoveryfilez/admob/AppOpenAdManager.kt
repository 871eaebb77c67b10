/*
 * Loads at most one app-open ad at a time and hands it to showAppOpenAd, reporting each step as an
 * AdsEvent on actionFlow. loadAppOpenAd returns at once while an ad is held or a load is running.
 * If the placement is disabled or there is no network, it emits Failed instead. showAppOpenAd
 * shows a held ad, or, during a load, sets showWhenLoaded so that the load callback shows the ad
 * when it arrives. The four state fields are shared between these calls and the ad callbacks, and
 * initialize clears them all.
 */
package melbenex.recoveryfilez.admob

import android.app.Activity
import android.content.Context
import ads.AdsEvent
import ads.AdsManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import config.AdUnitType
import config.ConfigManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import network.ConnectivityChecker

/**
 * Loads and shows the app-open ad of a placement. Every show request ends with
 * AdsEvent.Ended for its placement, whether an ad showed or not.
 */
class AppOpenAdManager(
    private val context: Context,
    private val configManager: ConfigManager,
    private val adsManager: AdsManager,
) {
    /**
     * Events are emitted on the Main dispatcher, and the SupervisorJob keeps one failed launch
     * from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * With no replay and no buffer, an event emitted while nobody collects is lost.
     */
    private val _actionFlow = MutableSharedFlow<AdsEvent>()
    val actionFlow: SharedFlow<AdsEvent> = _actionFlow.asSharedFlow()

    /**
     * Non-null means loaded and not yet shown; it is cleared as the show starts, so each ad shows
     * once.
     */
    private var appOpenAd: AppOpenAd? = null
    private var isLoading = false
    private var isShowing = false
    /**
     * Set by a show request made during a load; both load callbacks read it.
     */
    private var showWhenLoaded = false

    /** Forgets an ad and the flags left from an earlier start. */
    fun initialize() {
        appOpenAd = null
        isLoading = false
        isShowing = false
        showWhenLoaded = false
    }

    /**
     * While the flag is true, showAppOpenAd returns without doing anything.
     */
    fun setShowing(showing: Boolean) {
        isShowing = showing
    }

    fun loadAppOpenAd(activity: Activity, source: AdUnitType) {
        if (appOpenAd != null || isLoading) return
        // isLoading stays false here, so a later call tries the load again.
        if (adsManager.isAdDisabled(source) || !ConnectivityChecker.isNetworkAvailable(context)) {
            emit(AdsEvent.Failed(source))
            return
        }
        // Set before the asynchronous load, so a second call made meanwhile stops at the first
        // guard.
        isLoading = true
        val adUnitId = configManager.getAdPlace(source).adUnitId
        AppOpenAd.load(activity, adUnitId, adsManager.buildAdRequest(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(appOpenAd: AppOpenAd) {
                isLoading = false
                this@AppOpenAdManager.appOpenAd = appOpenAd
                emit(AdsEvent.Loaded(source))
                // For example, show called mid-load sets the flag, and here showAppOpenAd finds
                // the ad and shows it at once.
                if (showWhenLoaded) showAppOpenAd(activity, source)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                isLoading = false
                emit(AdsEvent.Failed(source))
                // A show request that was waiting on this load ends here instead of waiting
                // forever.
                if (showWhenLoaded) {
                    showWhenLoaded = false
                    emit(AdsEvent.Ended(source))
                }
            }
        })
    }

    /** Shows the loaded ad; while one is still loading, it shows when it arrives. */
    fun showAppOpenAd(activity: Activity, source: AdUnitType) {
        val ad = appOpenAd
        when {
            isShowing -> return
            ad != null -> {
                showWhenLoaded = false
                // Taking the ad out first lets the next loadAppOpenAd fetch a fresh one.
                appOpenAd = null
                isShowing = true
                // The callback is attached before show, so no show event is missed.
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdShowedFullScreenContent() {
                        emit(AdsEvent.Started(source))
                    }

                    override fun onAdDismissedFullScreenContent() {
                        isShowing = false
                        emit(AdsEvent.Ended(source))
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        isShowing = false
                        emit(AdsEvent.Ended(source))
                    }
                }
                ad.show(activity)
            }
            // Nothing is held but a load is running, so the show is deferred to onAdLoaded or
            // onAdFailedToLoad.
            isLoading -> showWhenLoaded = true
            else -> emit(AdsEvent.Ended(source))
        }
    }

    private fun emit(event: AdsEvent) {
        // Launching lets the plain ad callbacks call the suspending emit.
        scope.launch { _actionFlow.emit(event) }
    }
}
