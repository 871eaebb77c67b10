/*
 * Runs Google Mobile Ads for the app: the consent flow, SDK start-up, and loading and showing of
 * banner, native, interstitial, rewarded and rewarded-interstitial ads. Callers start with the
 * public startAds(activity, isResume). Every consent path ends in the private startAds, which sets
 * stateFlow to LOADED. Each placement's config comes from ConfigManager and is tracked by a
 * mutable retry-state holder kept in one of two maps, and the nested SDK callback classes update
 * that holder as loads and shows finish. Results reach callers as AdsEvent values on eventFlow and
 * BannerResource values on banners, all emitted from one main-thread scope. Ad clicks are counted
 * in appPref, and too many within a window start a block during which isAdDisabled reports true
 * for every place.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdInspectorError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import ads.AdsEvent
import ads.AdsManager
import ads.AdsState
import ads.BannerResource
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import config.AdSlot as AdPlace
import config.AdFormat
import config.AdUnitType
import config.BannerAdSlot
import config.BannerSize
import config.ConfigManager
import config.NativeAdSlot
import config.NativeTemplateSize
import config.RequestConsentConfig
import melbenex.recoveryfilez.ActivityUtils
import melbenex.recoveryfilez.AppPreferences
import melbenex.recoveryfilez.MediaQueryHelper
import melbenex.recoveryfilez.TimeUtils
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.InterstitialFrequencyCap
import model.AdRetryState
import model.AppOpenRetryState
import model.BannerRetryState
import model.InterstitialRetryState
import model.NativeRetryState
import model.RewardedInterstitialRetryState
import model.RewardedRetryState
import network.ConnectivityChecker

/**
 * The holder maps, the consent flag and the timer belong to the instance, while the click count
 * and block end are read from and written to appPref. Holders are mutated from SDK callbacks and
 * from scope coroutines without locking.
 */
class AdManager @Inject constructor(
    private val context: Context,
    private val remoteConfigRepository: ConfigManager,
    private val appPref: AppPreferences
) : AdsManager {

    /**
     * With SupervisorJob, one failing child coroutine does not cancel the others. Dispatchers.Main
     * means every emit and every retry wait resumes on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * True while a click block runs. startCountdown sets it, and either startCountdown (when no
     * block is running) or ClickBlockTimer.onFinish clears it.
     */
    private val _adsVisible = MutableStateFlow(false)
    override val adsVisible: StateFlow<Boolean> = _adsVisible.asStateFlow()

    /**
     * MutableSharedFlow() has no replay and no extra buffer: emit suspends until current
     * collectors take the value, and a value emitted with no collector is dropped, so a late
     * collector never sees earlier banner results.
     */
    private val _banners = MutableSharedFlow<BannerResource>()
    override val banners: SharedFlow<BannerResource> = _banners.asSharedFlow()

    /**
     * Same defaults as _banners, so events emitted while nobody collects are lost, unlike
     * stateFlow.
     */
    private val _eventFlow = MutableSharedFlow<AdsEvent>()
    override val eventFlow: SharedFlow<AdsEvent> = _eventFlow.asSharedFlow()

    /** LOADED once the ads SDK has been initialised; a state, so a late collector still sees it. */
    private val _stateFlow = MutableStateFlow(AdsState.LOADING)
    override val stateFlow: StateFlow<AdsState> = _stateFlow.asStateFlow()

    // Banner and native holders are keyed by place name, full-screen holders by ad unit id.
    private val holdersByName = mutableMapOf<AdUnitType, AdRetryState>()
    /**
     * Keying by unit id means two places that share an ad unit id also share one holder, so an ad
     * loaded for one place can be shown for the other.
     */
    private val holdersById = mutableMapOf<String, AdRetryState>()

    /**
     * Set by the public startAds to drop repeat calls while a consent request runs. It is cleared
     * by the private startAds or by a successful loadConsentForm.
     */
    private var consentInFlight = false
    /**
     * Created on first use, so the UMP lookup waits until consent is requested or
     * isConsentRequired is called.
     */
    private val consentInformation = lazy {
        UserMessagingPlatform.getConsentInformation(context)
    }

    /**
     * At most one click-block timer. startCountdown cancels the old one before starting another.
     */
    private var timer: CountDownTimer? = null

    /**
     * Final step of every consent path: handleConsentResult, onConsentFailed, and the success or
     * failure of requestConsentUpdate all end here. Clearing consentInFlight lets a later public
     * startAds call run a fresh consent request.
     */
    private fun startAds() {
        consentInFlight = false
        MobileAds.initialize(context) { status ->
            logAdapterStatus(status)
        }
        MobileAds.openAdInspector(context) { error ->
            logAdInspectorOpened(error)
        }
        // LOADED is emitted right after initialize is called, not when it completes. The initialize
        // callback only builds a log message.
        scope.launch { _stateFlow.emit(AdsState.LOADED) }
    }

    /**
     * Starts a full-screen load for a place. The Load event is emitted before any check, so
     * listeners hear it even when the method returns early. The holder comes from the by-unit-id
     * map, so a load done under one place serves every place with the same unit id.
     */
    override fun loadAd(
        activity: Activity,
        adPlaceName: AdUnitType,
        loadByName: Boolean,
        fromFallback: Boolean,
    ) {
        val adPlace: AdPlace = remoteConfigRepository.getAdPlace(adPlaceName)
        emitLoadEvent(adPlace)
        // When loadByName is false, an existing holder keeps the adPlace it already had, so its
        // callbacks report that place's name instead of this one.
        val holder = getOrCreateHolderById(adPlace, loadByName)

        // A fallback load only stores the ad: showWhenLoaded is forced off. When offline, it emits
        // Retry and stops. A normal load that is offline while a show waits emits Ended, so the
        // caller is not left waiting.
        if (fromFallback) {
            holder.showWhenLoaded = false
            if (!ConnectivityChecker.isNetworkAvailable(context)) {
                emitRetryEvent(adPlaceName)
                return
            }
        } else if (!ConnectivityChecker.isNetworkAvailable(context) && holder.showWhenLoaded) {
            emitShowEvent(adPlaceName)
            return
        }

        // A disabled place emits Ended only for a waiting, non-fallback show; a plain preload just
        // returns.
        if (isAdDisabled(adPlaceName)) {
            if (!fromFallback && holder.showWhenLoaded) emitShowEvent(adPlaceName)
            return
        }

        when {
            // Native, banner and app-open places match no branch, so nothing loads. Each cast
            // needs the holder to have been created in getOrCreateHolderById for the matching
            // format; a mismatch throws ClassCastException.
            adPlace.isRewarded -> loadRewardedAd(activity, holder as RewardedRetryState)
            adPlace.isRewardedInterstitial -> loadRewardedInterstitialAd(
                activity,
                holder as RewardedInterstitialRetryState,
            )

            adPlace.isInterstitial -> loadInterstitialAd(activity, holder as InterstitialRetryState)
        }
    }

    /**
     * Marks the holder as a preload and starts a native or banner load; any other format does
     * nothing here. It uses the by-name map, so banner and native holders stay separate per place
     * even when unit ids match.
     */
    override fun preloadAd(
        activity: Activity,
        adPlaceName: AdUnitType,
    ) {
        val adPlace: AdPlace = remoteConfigRepository.getAdPlace(adPlaceName)
        val holder = getOrCreateHolder(adPlace)
        holder.isPreload = true
        when {
            adPlace.isNative -> loadNativeAd(activity, holder as NativeRetryState)
            adPlace.isBanner -> loadBannerAd(activity, holder as BannerRetryState)
        }
    }

    /**
     * Public entry to the consent flow. It emits LOADING, builds UMP debug settings, and asks for
     * a consent info update. Success goes to handleConsentResult and failure to onConsentFailed.
     * The config is read before the in-flight check, and a call made while a request runs returns
     * with no event.
     */
    override fun startAds(activity: Activity, isResume: Boolean) {
        val config = remoteConfigRepository.getRequestConsentConfig()
        if (consentInFlight) return
        consentInFlight = true
        scope.launch { _stateFlow.emit(AdsState.LOADING) }

        val debugSettings = ConsentDebugSettings.Builder(context)
        // Debug geography only affects devices registered as test devices below. isTestEea chooses
        // whether those devices are treated as inside or outside the EEA.
        if (config.isTestEea) {
            debugSettings.setDebugGeography(
                ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
            )
        } else {
            debugSettings.setDebugGeography(
                ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA
            )
        }
        for (testDeviceId in config.testDeviceIds) {
            debugSettings.addTestDeviceHashedId(testDeviceId)
        }
        debugSettings.addTestDeviceHashedId("YOUR_TEST_DEVICE_HASHED_ID")
        // Requests are tagged as not under the age of consent.
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .setConsentDebugSettings(debugSettings.build())
            .build()
        getConsentInformation().requestConsentInfoUpdate(activity, params,
            { handleConsentResult(config, activity, isResume) },
            { error: FormError -> onConsentFailed(error) })
    }

    /**
     * Both maps are checked because full-screen holders live in holdersById and banner and native
     * holders in holdersByName.
     */
    override fun isAnyAdShowing() = holdersByName.values.any { it.isShowing } ||
        holdersById.values.any { it.isShowing }

    /**
     * Shows a full-screen ad, or, when no ad is held, falls back through showAdOrFallback. A
     * disabled place emits Ended at once. Before the show, showWhenLoaded is set from the format's
     * config and the holder's adPlace is replaced by this place, so the callbacks report this
     * place's name.
     */
    override fun showAd(activity: Activity, adPlaceName: AdUnitType, canSkipError: Boolean) {
        val adPlace: AdPlace = remoteConfigRepository.getAdPlace(adPlaceName)
        if (isAdDisabled(adPlaceName)) {
            emitShowEvent(adPlaceName)
            return
        }
        val holder = getOrCreateHolderById(adPlace, true)
        holder.isPreload = false
        when {
            adPlace.isRewarded -> {
                holder.showWhenLoaded = remoteConfigRepository.getRewardedAdConfig().isShowWhenLoaded
                holder.adPlace = adPlace
                showRewarded(activity, holder as RewardedRetryState)
            }

            adPlace.isRewardedInterstitial -> {
                holder.showWhenLoaded = remoteConfigRepository.getRewardedInterstitialAdConfig().isShowWhenLoaded
                holder.adPlace = adPlace
                showRewardedInterstitial(activity, holder as RewardedInterstitialRetryState)
            }

            adPlace.isInterstitial -> {
                // For example, with isWaitForLoad false and canSkipError false, showWhenLoaded is
                // false, so with nothing loaded showAdOrFallback emits Ended at once instead of
                // starting a load.
                val canShow = remoteConfigRepository.getInterstitialAdConfig().isWaitForLoad || canSkipError
                holder.showWhenLoaded = canShow
                holder.adPlace = adPlace
                showInterstitial(activity, holder as InterstitialRetryState)
            }
        }
    }

    /**
     * Brings adsVisible in line with the click block. With no block it is set to false; otherwise
     * it is set to true and a new timer runs for the time left.
     */
    override fun startCountdown() {
        if (!isClickBlockActive()) {
            _adsVisible.value = false
        } else {
            _adsVisible.value = true
            if (timer != null) {
                timer?.cancel()
                timer = null
            }
            // While now is before timeOfFirstAdClicked, that field holds the end of the block that
            // recordAdClick set, so this is the number of seconds left. For example, with
            // blockSeconds 600 and 120 s already passed, it is 480, and the timer runs for 480000
            // ms. This branch only runs when now < timeOfFirstAdClicked, so the value is at least
            // 1.
            val blockSecondsLeft = appPref.timeOfFirstAdClicked - TimeUtils.currentTimeSeconds()

            // start() returns the timer itself, so the field holds the running instance, which the
            // next call can cancel.
            timer = ClickBlockTimer(blockSecondsLeft * 1000L, this).start()

        }
    }

    /**
     * Resets the holder found by place name through getOrCreateHolder, creating it first if
     * absent, and clears its preload flag.
     */
    override fun cancelAd(adPlaceName: AdUnitType) {
        val holder = getOrCreateHolder(remoteConfigRepository.getAdPlace(adPlaceName))
        holder.reset()
        holder.isPreload = false
    }

    /**
     * True only when UMP reports that the privacy options entry point must be offered. It reads
     * the status held by the lazily created ConsentInformation.
     */
    override fun isConsentRequired(): Boolean {
        return getConsentInformation().privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    }

    private fun getConsentInformation(): ConsentInformation = consentInformation.value

    /**
     * For example, with clickWindowSeconds 60, maxClicks 3 and blockSeconds 600: clicks at 1000,
     * 1020 and 1030 give counts 1, 2 and 3. The third click sets timeOfFirstAdClicked to 1600,
     * resets the count to 0 and starts a 570 s countdown. With maxClicks 1, the first click starts
     * a block.
     */
    override fun recordAdClick() {
        val adFrequency = remoteConfigRepository.getAdFrequency()
        val currentTime = TimeUtils.currentTimeSeconds()
        // After a block, timeOfFirstAdClicked holds the block end. A click at 1610 gives 1610 -
        // 1600 = 10, which is under 60, so the count grows from 0 to 1 instead of being reset.
        if (currentTime - appPref.timeOfFirstAdClicked >= adFrequency.clickWindowSeconds) {
            appPref.adClickedCount = 1
            appPref.timeOfFirstAdClicked = currentTime
        } else {
            appPref.adClickedCount = appPref.adClickedCount + 1
        }
        if (appPref.adClickedCount >= adFrequency.maxClicks) {
            appPref.timeOfFirstAdClicked = currentTime + adFrequency.blockSeconds
            appPref.adClickedCount = 0
            startCountdown()
        }
    }

    /**
     * Runs after a successful consent info update. Only when consent is enabled and canRequestAds
     * is already true does it go on to requestConsentUpdate, which may show the form. Every other
     * case starts the SDK directly.
     */
    private fun handleConsentResult(
        config: RequestConsentConfig,
        activity: Activity,
        isResume: Boolean,
    ) {
        if (!config.isConsentEnabled) {
            startAds()
        } else if (getConsentInformation().canRequestAds()) {
            requestConsentUpdate(activity, isResume)
        } else {
            startAds()
        }
    }

    /**
     * A failed consent info update does not hold ads back: the error is dropped and the SDK
     * starts.
     */
    private fun onConsentFailed(error: FormError) {
        startAds()
    }

    /**
     * Called from showAd, and from InterstitialLoadCallback.onAdLoaded when a show was waiting on
     * the load.
     */
    private fun showInterstitial(activity: Activity, holder: InterstitialRetryState) {
        val ad = holder.interstitialAd
        if (ad != null) {
            // When shouldSkipAd returns true, the loaded ad is kept for later and not shown. The
            // Show event lets the caller continue.
            if (shouldSkipAd(holder.adPlace)) {
                emitShowEvent(holder.adPlace.adPlaceName)
            } else {
                // isShowing is set before show() and cleared only by the dismiss or failed-to-show
                // callback. isAnyAdShowing reads it.
                holder.isShowing = true
                // The callback is attached before show(), so every show event updates this holder
                // and reports this holder's place.
                ad.fullScreenContentCallback = InterstitialCallback(holder, activity, this)
                ad.show(activity)
            }
        } else {
            showAdOrFallback(activity, holder)
        }
    }

    /**
     * Unlike showInterstitial, no frequency cap is checked. isRewardEarned is cleared before each
     * show, so a reward from an earlier show is not reported when this one is dismissed.
     */
    private fun showRewardedInterstitial(
        activity: Activity,
        holder: RewardedInterstitialRetryState,
    ) {
        val ad = holder.rewardedInterstitialAd
        if (ad != null) {
            holder.isRewardEarned = false
            holder.isShowing = true
            ad.fullScreenContentCallback = RewardedInterstitialCallback(holder, activity, this)
            ad.show(activity) { rewardItem -> onRewardEarnedInterstitial(holder, rewardItem) }
        } else {
            showAdOrFallback(activity, holder)
        }
    }

    /**
     * Stores what the dismiss callback later sends in the Reward event.
     */
    private fun onRewardEarnedInterstitial(holder: RewardedInterstitialRetryState, item: RewardItem) {
        holder.isRewardEarned = true
        holder.rewardAmount = item.amount
    }

    /**
     * Same flow as showRewardedInterstitial: the reward flag is cleared, isShowing is set, and the
     * callback is attached before show().
     */
    private fun showRewarded(activity: Activity, holder: RewardedRetryState) {
        val ad = holder.rewardedAd
        if (ad != null) {
            holder.isRewardEarned = false
            holder.isShowing = true
            ad.fullScreenContentCallback = RewardedCallback(holder, activity, this)
            ad.show(activity) { rewardItem -> onRewardEarnedRewarded(holder, rewardItem) }
        } else {
            showAdOrFallback(activity, holder)
        }
    }

    /**
     * Read by RewardedCallback.onAdDismissedFullScreenContent for the Reward event.
     */
    private fun onRewardEarnedRewarded(holder: RewardedRetryState, item: RewardItem) {
        holder.isRewardEarned = true
        holder.rewardAmount = item.amount
    }

    /**
     * A held ad or a running load stops the call, so retries and auto-loads never start a second
     * request for the same holder. If a show is waiting on a running load, a loading indicator is
     * shown. InterstitialLoadCallback clears isLoading.
     */
    private fun loadInterstitialAd(activity: Activity, holder: InterstitialRetryState) {
        if (holder.interstitialAd != null) return
        if (holder.isLoading) {
            if (holder.showWhenLoaded) ActivityUtils.showLoading(activity)
            return
        }
        holder.isLoading = true
        val callback = InterstitialLoadCallback(holder, activity, this)
        InterstitialAd.load(activity, holder.adPlace.adUnitId, buildAdRequest(), callback)
    }

    /**
     * Same guards as loadInterstitialAd, but no loading indicator is shown while a load is already
     * running.
     */
    private fun loadRewardedInterstitialAd(
        activity: Activity,
        holder: RewardedInterstitialRetryState,
    ) {
        if (holder.rewardedInterstitialAd != null) return
        if (holder.isLoading) return
        holder.isLoading = true

        val callback = RewardedInterstitialLoadCallback(holder, activity, this)
        RewardedInterstitialAd.load(
            activity,
            holder.adPlace.adUnitId,
            buildAdRequest(),
            callback,
        )
    }

    /**
     * Same guards as the other full-screen loads; RewardedLoadCallback clears isLoading on success
     * and on failure.
     */
    private fun loadRewardedAd(activity: Activity, holder: RewardedRetryState) {
        if (holder.rewardedAd != null) return
        if (holder.isLoading) return

        holder.isLoading = true

        val callback = RewardedLoadCallback(holder, this, activity)
        RewardedAd.load(
            activity,
            holder.adPlace.adUnitId,
            buildAdRequest(),
            callback,
        )
    }

    /**
     * Only showInterstitial calls this. A place with ignoreInterval is never skipped; any other
     * place is skipped while InterstitialFrequencyCap reports a cap for the interstitial config.
     */
    fun shouldSkipAd(adPlace: AdPlace): Boolean {
        if (adPlace.ignoreInterval) {
            return false
        }
        if (InterstitialFrequencyCap.isFrequencyCapped(remoteConfigRepository.getInterstitialAdConfig())) {
            return true
        }
        return false
    }

    /**
     * The steps run in order. A disabled place gets Hidden and a reset. A held ad is re-emitted
     * without a request. A destroyed activity gets a reset. Then Loading is emitted before the
     * network and in-flight checks, so the UI shows a placeholder even when, offline, no request
     * goes out.
     */
    private fun loadNativeAd(activity: Activity, holder: NativeRetryState) {
        val placeName = holder.adPlace.adPlaceName

        if (isAdDisabled(placeName)) {
            emitHideEvent(placeName)
            holder.reset()
            return
        }
        val nativeSlot = holder.adPlace as NativeAdSlot
        val existingNative = holder.nativeAd
        if (existingNative != null) {
            emitNativeViewEvent(existingNative, nativeSlot)
            return
        }

        // The AdLoader below is built with this activity, so no load is started for a destroyed
        // one.
        if(activity.isDestroyed){
            holder.reset()
            return
        }
        emitLoadingEvent(placeName, AdFormat.Native, BannerSize.Adaptive, nativeSlot.nativeTemplateSize)
        if (!ConnectivityChecker.isNetworkAvailable(context)) return
        if (holder.isLoading) return
        holder.isLoading = true
        // The AdLoader is built on IO. After withContext returns, loadAd runs back on the Main
        // dispatcher.
        scope.launch {
            val adLoader = withContext(Dispatchers.IO) {
                val options = NativeAdOptions.Builder()
                    .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                    .build()
                // Both listeners share the holder: NativeAdCallback stores the ad and clears
                // isLoading, while NativeLoadCallback handles failure and clicks.
                AdLoader.Builder(activity, holder.adPlace.adUnitId)
                    .forNativeAd(NativeAdCallback(holder, this@AdManager, nativeSlot))
                    .withNativeAdOptions(options)
                    .withAdListener(NativeLoadCallback(holder, this@AdManager, placeName))
                    .build()
            }
            adLoader.loadAd(buildAdRequest())
        }
    }

    /**
     * Checked by the load, preload and show paths. Paid removal and an ad-free country disable
     * every place no matter what the place's own flag says.
     */
    override fun isAdDisabled(adPlaceName: AdUnitType): Boolean {
        if (appPref.isUserPaidToRemoveAds) return true
        if (isAdFreeActive()) return true
        // This is true while the block set by recordAdClick is running. The checks go from
        // cheapest to the per-place remote flag. The place lookup is reached only when the user
        // has not paid, the country is not ad-free and no block is running.
        if (isClickBlockActive()) return true
        val adPlace = remoteConfigRepository.getAdPlace(adPlaceName)
        if (adPlace.isDisabled) {
            return true
        }
        return false
    }

    /**
     * Loads the UMP form. On resume, the form is shown again when the status is REQUIRED or
     * OBTAINED: LOADING is emitted while it is open and LOADED when it closes, and the SDK is not
     * started again. On a first start, the form is shown only when the status is REQUIRED, and
     * startAds runs when it closes. A form load error also starts the SDK.
     */
    override fun requestConsentUpdate(activity: Activity, isResume: Boolean) {
        UserMessagingPlatform.loadConsentForm(context, { consentForm ->
            consentInFlight = false
            if (isResume) {
                if (getConsentInformation().consentStatus == ConsentInformation.ConsentStatus.REQUIRED ||
                    getConsentInformation().consentStatus == ConsentInformation.ConsentStatus.OBTAINED
                ) {
                    scope.launch { _stateFlow.emit(AdsState.LOADING) }
                    consentForm.show(activity) { _ ->
                        scope.launch { _stateFlow.emit(AdsState.LOADED) }
                    }
                }
            } else if (getConsentInformation().consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                scope.launch { _stateFlow.emit(AdsState.LOADING) }
                consentForm.show(activity) { _ ->
                    startAds()
                }
            } else {
                startAds()
            }
        }, { _ ->
            startAds()
        })
    }

    /**
     * Checks whether the device country code is in the remote ad-free list; this runs on every
     * isAdDisabled call.
     */
    private fun isAdFreeActive(): Boolean {
        return MediaQueryHelper.getCountryCode(context) in remoteConfigRepository.getAdFreeCountries()
    }

    /**
     * timeOfFirstAdClicked holds a future time only after recordAdClick reached maxClicks.
     * Otherwise it is a past click time and this is false.
     */
    private fun isClickBlockActive(): Boolean {
        return TimeUtils.currentTimeSeconds() < appPref.timeOfFirstAdClicked
    }

    /**
     * A holder is replaced when the place's format changed in config, so a place moved from banner
     * to native gets a fresh state without the old ad. Formats other than banner, native and app
     * open get a RewardedRetryState. adPlace is refreshed from the latest config on every call.
     */
    private fun getOrCreateHolder(adPlace: AdPlace): AdRetryState {
        var existing = holdersByName[adPlace.adPlaceName]
        if (existing == null || existing.adPlace.format != adPlace.format) {
            existing = when (adPlace.format) {
                AdFormat.Banner -> BannerRetryState(adPlace)
                AdFormat.Native -> NativeRetryState(adPlace)
                AdFormat.AppOpen -> AppOpenRetryState(adPlace)
                else -> RewardedRetryState(adPlace)
            }
            holdersByName[adPlace.adPlaceName] = existing
        }
        existing.adPlace = adPlace
        return existing
    }

    /**
     * Keeps any existing holder for the unit id whatever its format, and replaces its adPlace only
     * when loadByName is true. Unknown formats get a RewardedRetryState.
     */
    private fun getOrCreateHolderById(adPlace: AdPlace, loadByName: Boolean): AdRetryState {
        var existing = holdersById[adPlace.adUnitId]
        if (existing == null) {
            existing = when (adPlace.format) {
                AdFormat.Interstitial -> InterstitialRetryState(adPlace)
                AdFormat.RewardedInterstitial -> RewardedInterstitialRetryState(adPlace)
                AdFormat.Rewarded -> RewardedRetryState(adPlace)
                else -> RewardedRetryState(adPlace)
            }
            holdersById[adPlace.adUnitId] = existing
        }
        if (loadByName) {
            existing.adPlace = adPlace
        }
        return existing
    }

    /**
     * Runs when no ad is held. Not loading with a show waiting: a load starts, or, offline, Ended
     * is emitted and the holder reset. Not loading with no show waiting: Ended. Loading with a
     * show waiting: a loading indicator, and the load callback shows the ad. Loading with no show
     * waiting: Ended.
     */
    private fun showAdOrFallback(activity: Activity, holder: AdRetryState) {
        val name = holder.adPlace.adPlaceName
        if (!holder.isLoading) {
            if (holder.showWhenLoaded) {
                if (!ConnectivityChecker.isNetworkAvailable(context)) {
                    emitShowEvent(name)
                    holder.reset()
                    return
                }
                // fromFallback false keeps showWhenLoaded on, so the load callback shows the ad as
                // soon as it arrives.
                loadAd(activity, name, fromFallback = false)
            } else {
                emitShowEvent(name)
            }
        } else {
            if (holder.showWhenLoaded) {
                ActivityUtils.showLoading(activity)
            } else {
                emitShowEvent(name)
            }
        }
    }

    /**
     * Emits Ended, the same event emitDismissEvent sends, so listeners see skipped shows, failed
     * shows and dismissals alike.
     */
    private fun emitShowEvent(adName: AdUnitType) {
        scope.launch { _eventFlow.emit(AdsEvent.Ended(adName)) }
    }

    private fun emitRetryEvent(adName: AdUnitType) {
        scope.launch { _eventFlow.emit(AdsEvent.Retry(adName)) }
    }

    /**
     * Unlike the other events, Load carries the whole place config, not just its name.
     */
    private fun emitLoadEvent(adPlace: AdPlace) {
        scope.launch { _eventFlow.emit(AdsEvent.Load(adPlace)) }
    }

    private fun emitDismissEvent(adName: AdUnitType) {
        scope.launch { _eventFlow.emit(AdsEvent.Ended(adName)) }
    }

    /**
     * Carries the flag and amount that the reward callback stored during the show.
     */
    private fun emitRewardEvent(adName: AdUnitType, rewardEarned: Boolean, rewardAmount: Int) {
        scope.launch { _eventFlow.emit(AdsEvent.Reward(adName, rewardEarned, rewardAmount)) }
    }

    private fun emitFailEvent(adName: AdUnitType) {
        scope.launch { _eventFlow.emit(AdsEvent.Failed(adName)) }
    }

    private fun emitLoadedEvent(adName: AdUnitType) {
        scope.launch { _eventFlow.emit(AdsEvent.Loaded(adName)) }
    }

    private fun emitStartedEvent(adName: AdUnitType) {
        scope.launch { _eventFlow.emit(AdsEvent.Started(adName)) }
    }

    /**
     * Goes to banners, not eventFlow, together with Hidden, Loading and NativeLoaded.
     */
    private fun emitBannerViewEvent(adView: AdView, adPlace: BannerAdSlot) {
        scope.launch {
            _banners.emit(BannerResource.Loaded(adView, adPlace.adPlaceName, adPlace))
        }
    }

    private fun emitHideEvent(adName: AdUnitType) {
        scope.launch { _banners.emit(BannerResource.Hidden(adName)) }
    }

    /**
     * Banner loads pass a null template; native loads always pass BannerSize.Adaptive along with
     * the slot's template size.
     */
    private fun emitLoadingEvent(adName: AdUnitType, adFormat: AdFormat, bannerSize: BannerSize, template: NativeTemplateSize?) {
        scope.launch { _banners.emit(BannerResource.Loading(adName, adFormat, bannerSize, template)) }
    }

    private fun emitNativeViewEvent(nativeAd: NativeAd, adPlace: NativeAdSlot) {
        scope.launch {
            _banners.emit(BannerResource.NativeLoaded(nativeAd, adPlace.adPlaceName, adPlace))
        }
    }

    private fun isBannerOrNativeLoaded(adPlace: AdPlace): Boolean {
        val holder = holdersById[adPlace.adUnitId] ?: return false
        return when (adPlace.format) {
            AdFormat.Banner -> holder is BannerRetryState && holder.adView != null
            AdFormat.Native -> holder is NativeRetryState && holder.nativeAd != null
            else -> false
        }
    }

    /**
     * Used by retryLoad after its wait. It is true only when the holder for the place's unit id
     * has the ad field for that format set; a missing holder gives false.
     */
    private fun isInterstitialOrRewardedLoaded(adPlace: AdPlace): Boolean {
        val holder = holdersById[adPlace.adUnitId] ?: return false
        return when (adPlace.format) {
            AdFormat.Interstitial -> holder is InterstitialRetryState && holder.interstitialAd != null
            AdFormat.RewardedInterstitial -> holder is RewardedInterstitialRetryState &&
                holder.rewardedInterstitialAd != null

            AdFormat.Rewarded -> holder is RewardedRetryState && holder.rewardedAd != null
            else -> false
        }
    }

    /**
     * Same order as loadNativeAd. A held AdView is re-emitted only while it has no parent. One
     * still attached to a layout is not re-emitted, and a new AdView is built instead, because an
     * Android View can have only one parent.
     */
    private fun loadBannerAd(activity: Activity, holder: BannerRetryState) {
        val placeName = holder.adPlace.adPlaceName

        if (isAdDisabled(placeName)) {
            emitHideEvent(placeName)
            holder.reset()
            return
        }
        val bannerSlot = holder.adPlace as BannerAdSlot
        var existingBanner = holder.adView
        if (existingBanner != null && existingBanner.parent == null) {
            emitBannerViewEvent(existingBanner, bannerSlot)
            return
        }
        if(activity.isDestroyed){
            holder.reset()
            return
        }
        emitLoadingEvent(placeName, AdFormat.Banner, bannerSlot.bannerSize, null)
        if (!ConnectivityChecker.isNetworkAvailable(context)) return
        if (holder.isLoading) return

        holder.isLoading = true
        // The adaptive sizes use the width from ActivityUtils.getAdWidth in the current
        // orientation: anchored for Adaptive and inline for Inline. Medium and Large are fixed
        // AdMob sizes.
        val adSize = when (bannerSlot.bannerSize) {
            BannerSize.Adaptive -> AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                context,
                ActivityUtils.getAdWidth(activity),
            )

            BannerSize.Inline -> AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(
                context,
                ActivityUtils.getAdWidth(activity),
            )

            BannerSize.Medium -> AdSize.MEDIUM_RECTANGLE
            BannerSize.Large -> AdSize.LARGE_BANNER
        }
        existingBanner = AdView(activity)
        existingBanner.adUnitId = holder.adPlace.adUnitId
        existingBanner.setAdSize(adSize)
        existingBanner.adListener = BannerAdListener(placeName, holder, this, existingBanner, bannerSlot)
        // Only banner requests can be collapsible; every other load calls buildAdRequest with no
        // argument.
        val request = buildAdRequest(bannerSlot.isCollapsible)
        existingBanner.loadAd(request)
    }

    private fun logAdapterStatus(initializationStatus: InitializationStatus) {
        val statusMap: Map<String, AdapterStatus> = initializationStatus.adapterStatusMap
        for (adapterName in statusMap.keys) {
            val status = statusMap[adapterName]
            // The key comes from the same map, so this lookup is expected to find a value.
            val description = status!!.description
            val state = status.initializationState
            val message = "Adapter name: $adapterName, Description: $description, Latency: $state"
        }
    }

    private fun logAdInspectorOpened(adInspectorError: AdInspectorError?) {
        val message = "openAdInspector ${adInspectorError?.message}"
    }

    /**
     * With isCollapsible, the AdMob network extra collapsible=top asks for a collapsible banner
     * anchored at the top. Otherwise an empty extras bundle is sent.
     */
    override fun buildAdRequest(isCollapsible: Boolean): AdRequest {
        val extras = Bundle()
        if (isCollapsible) {
            extras.putString("collapsible", "top")
        }
        return AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            .build()
    }

    /**
     * A failure resets the holder, so the next preloadAd starts a new request. Failed or Retry is
     * chosen by the connectivity at that moment, not by the error code.
     */
    private class NativeLoadCallback(
        private val nativeHolder: NativeRetryState,
        private val adManager: AdManager,
        private val placeName: AdUnitType
    ) : AdListener() {
        override fun onAdClicked() {
            super.onAdClicked()
            adManager.recordAdClick()
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            nativeHolder.isLoading = false
            nativeHolder.reset()
            if (ConnectivityChecker.isNetworkAvailable(adManager.context)) {
                adManager.emitFailEvent(placeName)
            } else {
                adManager.emitRetryEvent(placeName)
            }
        }
    }

    /**
     * Runs on success. The ad stays in the holder, so later loadNativeAd calls re-emit it without
     * a request.
     */
    private class NativeAdCallback(
        private val nativeHolder: NativeRetryState,
        private val adManager: AdManager,
        private val nativeSlot: NativeAdSlot
    ) : NativeAd.OnNativeAdLoadedListener {

        override fun onNativeAdLoaded(nativeAd: NativeAd) {
            nativeHolder.nativeAd = nativeAd
            nativeHolder.isLoading = false
            nativeHolder.adPlace = nativeSlot
            adManager.emitNativeViewEvent(nativeAd, nativeSlot)
        }
    }

    /**
     * Reloads after a failed load, with back-off. The delays are in seconds: the first retry
     * waits delays[0], and any retry past the list's end reuses the last entry. With maxRetries
     * 3, at most three reloads follow the first failure. The wait runs on the scope, so the
     * failing callback returns at once.
     */
    private fun retryLoad(
        activity: Activity,
        holder: AdRetryState,
        isEnabled: Boolean,
        maxRetries: Int,
        intervals: List<Long>,
        reload: () -> Unit,
    ) {
        // An empty delay list is rejected here, before intervals.last() could be reached on it.
        if (!isEnabled || intervals.isEmpty() || holder.attempt < 0 || holder.attempt >= maxRetries) {
            holder.reset()
            return
        }
        scope.launch {
            holder.attempt = holder.attempt + 1
            val interval =
                if (holder.attempt >= intervals.size) {
                    intervals.last()
                } else {
                    intervals[holder.attempt - 1]
                }
            delay(TimeUtils.secondsToMillis(interval))
            // The state may change during the wait: no reload once the activity is finishing, an
            // ad is on screen, or one is already loaded.
            if (isInterstitialOrRewardedLoaded(holder.adPlace) || holder.isShowing || activity.isFinishing) {
                // The reload is skipped, so isLoading is cleared here; otherwise later load calls
                // would stop at their in-flight guard.
                holder.isLoading = false
            } else {
                reload()
            }
        }
    }

    /**
     * Only onFinish matters: once the given time passes, adsVisible is set to false. The
     * one-second ticks do nothing.
     */
    private class ClickBlockTimer(millis: Long, private val adManager: AdManager) :
        CountDownTimer(millis, 1000L) {
        override fun onFinish() {
            adManager._adsVisible.value = false
        }

        override fun onTick(millisUntilFinished: Long) {
            // no-op
        }
    }

    /**
     * Bound to one holder and one activity; each show attaches a new instance to the ad.
     */
    private class InterstitialCallback(
        private val interstitialHolder: InterstitialRetryState,
        private val activity: Activity,
        private val adManager: AdManager
    ) : FullScreenContentCallback() {
        override fun onAdClicked() {
            super.onAdClicked()
            adManager.recordAdClick()
        }

        /**
         * A failed show clears the ad and the state, reloads if isAutoLoadAfterDismiss is set,
         * then emits Ended so the caller goes on.
         */
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            val type = interstitialHolder.adPlace.adPlaceName
            Firebase.crashlytics.log("Interstitial failed to show $type: ${adError.message}")
            ActivityUtils.hideSystemUi(activity)
            interstitialHolder.reset()
            interstitialHolder.interstitialAd = null
            if (interstitialHolder.adPlace.isAutoLoadAfterDismiss) {
                adManager.loadInterstitialAd(activity, interstitialHolder)
            }
            adManager.emitShowEvent(type)
        }

        override fun onAdDismissedFullScreenContent() {
            ActivityUtils.hideSystemUi(activity)
            // The state is finished before the optional reload, so the reloaded ad is only held.
            interstitialHolder.reset()
            if (interstitialHolder.adPlace.isAutoLoadAfterDismiss) {
                adManager.loadInterstitialAd(activity, interstitialHolder)
            }
            adManager.emitDismissEvent(interstitialHolder.adPlace.adPlaceName)
        }

        /**
         * The ad reference is released as soon as the ad appears, because a full-screen ad object
         * can be shown only once; the next show needs a new load.
         */
        override fun onAdShowedFullScreenContent() {
            interstitialHolder.interstitialAd = null
            interstitialHolder.isShowing = true
            ActivityUtils.setSystemUi(activity)
            adManager.emitStartedEvent(interstitialHolder.adPlace.adPlaceName)
        }
    }

    /**
     * Same lifecycle as InterstitialCallback, plus the reward report on dismiss.
     */
    private class RewardedInterstitialCallback(
        private val rewardedInterstitialHolder: RewardedInterstitialRetryState,
        private val activity: Activity,
        private val adManager: AdManager
    ) : FullScreenContentCallback() {
        override fun onAdClicked() {
            super.onAdClicked()
            adManager.recordAdClick()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            val type = rewardedInterstitialHolder.adPlace.adPlaceName
            Firebase.crashlytics.log("RewardedInterstitial failed to show $type: ${adError.message}")
            ActivityUtils.hideSystemUi(activity)
            rewardedInterstitialHolder.reset()
            rewardedInterstitialHolder.rewardedInterstitialAd = null
            if (rewardedInterstitialHolder.adPlace.isAutoLoadAfterDismiss) {
                adManager.loadRewardedInterstitialAd(activity, rewardedInterstitialHolder)
            }
            adManager.emitShowEvent(type)
        }

        override fun onAdDismissedFullScreenContent() {
            ActivityUtils.hideSystemUi(activity)
            // Emitted before reset, so it reads the reward fields set during this show; Ended
            // follows after any reload.
            adManager.emitRewardEvent(
                rewardedInterstitialHolder.adPlace.adPlaceName,
                rewardedInterstitialHolder.isRewardEarned,
                rewardedInterstitialHolder.rewardAmount
            )
            rewardedInterstitialHolder.reset()
            if (rewardedInterstitialHolder.adPlace.isAutoLoadAfterDismiss) {
                adManager.loadRewardedInterstitialAd(activity, rewardedInterstitialHolder)
            }
            adManager.emitShowEvent(rewardedInterstitialHolder.adPlace.adPlaceName)
        }

        /**
         * Releases the shown ad, so the holder's next show needs a new load.
         */
        override fun onAdShowedFullScreenContent() {
            rewardedInterstitialHolder.rewardedInterstitialAd = null
            rewardedInterstitialHolder.isShowing = true
            ActivityUtils.setSystemUi(activity)
            adManager.emitStartedEvent(rewardedInterstitialHolder.adPlace.adPlaceName)
        }
    }

    /**
     * Same lifecycle as RewardedInterstitialCallback, with the rewarded loader used for auto-load.
     */
    private class RewardedCallback(
        private val rewardedHolder: RewardedRetryState,
        private val activity: Activity,
        private val adManager: AdManager
    ) : FullScreenContentCallback() {
        override fun onAdClicked() {
            super.onAdClicked()
            adManager.recordAdClick()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            val type = rewardedHolder.adPlace.adPlaceName
            Firebase.crashlytics.log("Rewarded failed to show $type: ${adError.message}")
            ActivityUtils.hideSystemUi(activity)
            rewardedHolder.reset()
            rewardedHolder.rewardedAd = null
            if (rewardedHolder.adPlace.isAutoLoadAfterDismiss) {
                adManager.loadRewardedAd(activity, rewardedHolder)
            }
            adManager.emitShowEvent(type)
        }

        override fun onAdDismissedFullScreenContent() {
            ActivityUtils.hideSystemUi(activity)
            // Read before reset, so the Reward event carries what onRewardEarnedRewarded stored
            // during this show.
            adManager.emitRewardEvent(
                rewardedHolder.adPlace.adPlaceName,
                rewardedHolder.isRewardEarned,
                rewardedHolder.rewardAmount
            )
            rewardedHolder.reset()
            if (rewardedHolder.adPlace.isAutoLoadAfterDismiss) {
                adManager.loadRewardedAd(activity, rewardedHolder)
            }
            adManager.emitShowEvent(rewardedHolder.adPlace.adPlaceName)
        }

        override fun onAdShowedFullScreenContent() {
            rewardedHolder.rewardedAd = null
            rewardedHolder.isShowing = true
            ActivityUtils.setSystemUi(activity)
            adManager.emitStartedEvent(rewardedHolder.adPlace.adPlaceName)
        }
    }

    /**
     * Interstitial load failures are not retried here. Online, a waiting show gets Ended first and
     * then Failed; offline, only Retry is emitted.
     */
    private class InterstitialLoadCallback(
        private val interstitialHolder: InterstitialRetryState,
        private val activity: Activity,
        private val adManager: AdManager
    ) : InterstitialAdLoadCallback() {
        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            interstitialHolder.isLoading = false
            interstitialHolder.interstitialAd = interstitialAd
            adManager.emitLoadedEvent(interstitialHolder.adPlace.adPlaceName)
            // showWhenLoaded was set by showAd or kept from loadAd, and it decides whether the ad
            // appears at once or stays held.
            if (interstitialHolder.showWhenLoaded) {
                adManager.showInterstitial(activity, interstitialHolder)
            }
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            interstitialHolder.interstitialAd = null
            interstitialHolder.isLoading = false
            if (ConnectivityChecker.isNetworkAvailable(adManager.context)) {
                if (interstitialHolder.showWhenLoaded) {
                    adManager.emitShowEvent(interstitialHolder.adPlace.adPlaceName)
                }
                adManager.emitFailEvent(interstitialHolder.adPlace.adPlaceName)
            } else {
                adManager.emitRetryEvent(interstitialHolder.adPlace.adPlaceName)
            }
        }
    }

    /**
     * Unlike the interstitial loader, an online failure with no waiting show schedules retries
     * through retryLoad.
     */
    private class RewardedInterstitialLoadCallback(
        private val rewardedInterstitialHolder: RewardedInterstitialRetryState,
        private val activity: Activity,
        private val adManager: AdManager
    ) : RewardedInterstitialAdLoadCallback() {
        override fun onAdLoaded(rewardedInterstitialAd: RewardedInterstitialAd) {
            rewardedInterstitialHolder.isLoading = false
            rewardedInterstitialHolder.rewardedInterstitialAd = rewardedInterstitialAd
            adManager.emitLoadedEvent(rewardedInterstitialHolder.adPlace.adPlaceName)
            if (rewardedInterstitialHolder.showWhenLoaded) {
                adManager.showRewardedInterstitial(activity, rewardedInterstitialHolder)
            }
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            val type = rewardedInterstitialHolder.adPlace.adPlaceName
            rewardedInterstitialHolder.rewardedInterstitialAd = null
            rewardedInterstitialHolder.isLoading = false
            if (ConnectivityChecker.isNetworkAvailable(adManager.context)) {
                // When a show is waiting on this load, no retry is tried: the caller goes on.
                if (rewardedInterstitialHolder.showWhenLoaded) {
                    ActivityUtils.hideSystemUi(activity)
                    adManager.emitShowEvent(type)
                    rewardedInterstitialHolder.reset()
                } else {
                    // The retry settings for this format are read from getInterstitialAdConfig.
                    val retryConfig = adManager.remoteConfigRepository.getInterstitialAdConfig()
                    adManager.retryLoad(activity, rewardedInterstitialHolder, retryConfig.isEnabled,
                        retryConfig.maxRetries, retryConfig.delays) {
                        adManager.loadRewardedInterstitialAd(activity, rewardedInterstitialHolder)
                    }
                }
                // Failed follows in both online branches, after Ended when a show was waiting.
                adManager.emitFailEvent(type)
            } else {
                // Offline, no retry is scheduled: the holder is reset and Retry is emitted.
                rewardedInterstitialHolder.reset()
                adManager.emitRetryEvent(type)
            }
        }
    }

    /**
     * Its constructor takes the manager before the activity, the reverse of the other full-screen
     * load callbacks.
     */
    private class RewardedLoadCallback(
        private val rewardedHolder: RewardedRetryState,
        private val adManager: AdManager,
        private val activity: Activity
    ) : RewardedAdLoadCallback() {
        override fun onAdLoaded(rewardedAd: RewardedAd) {
            rewardedHolder.isLoading = false
            rewardedHolder.rewardedAd = rewardedAd
            adManager.emitLoadedEvent(rewardedHolder.adPlace.adPlaceName)
            if (rewardedHolder.showWhenLoaded) {
                // The system UI is hidden before the waited-for ad is shown.
                ActivityUtils.hideSystemUi(activity)
                adManager.showRewarded(activity, rewardedHolder)
            }
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            val type = rewardedHolder.adPlace.adPlaceName
            rewardedHolder.rewardedAd = null
            rewardedHolder.isLoading = false
            if (ConnectivityChecker.isNetworkAvailable(adManager.context)) {
                // When a show is waiting on this load, no retry is tried. A show event is still
                // emitted, so listeners of that event hear back.
                if (rewardedHolder.showWhenLoaded) {
                    adManager.emitShowEvent(type)
                    rewardedHolder.reset()
                } else {
                    // The retry settings come from the rewarded config; each reload goes through
                    // loadRewardedAd and its guards.
                    val retryConfig = adManager.remoteConfigRepository.getRewardedAdConfig()
                    adManager.retryLoad(activity, rewardedHolder, retryConfig.isEnabled,
                        retryConfig.maxRetries, retryConfig.delays) {
                        adManager.loadRewardedAd(activity, rewardedHolder)
                    }
                }
                adManager.emitFailEvent(type)
            } else {
                rewardedHolder.reset()
                adManager.emitRetryEvent(type)
            }
        }
    }

    /**
     * Stores the AdView only after it loads, so loadBannerAd can re-emit it later. Clicks feed
     * recordAdClick like every other format.
     */
    private class BannerAdListener(
        private val placeName: AdUnitType,
        private val bannerHolder: BannerRetryState,
        private val adManager: AdManager,
        private val adView: AdView,
        private val bannerSlot: BannerAdSlot
    ) : AdListener() {
        override fun onAdClicked() {
            super.onAdClicked()
            adManager.recordAdClick()
        }

        override fun onAdLoaded() {
            bannerHolder.isLoading = false
            // Clearing isPreload marks the held banner as loaded, no longer a preload.
            bannerHolder.adPlace = bannerSlot
            bannerHolder.isPreload = false
            bannerHolder.adView = adView
            adManager.emitBannerViewEvent(adView, bannerSlot)
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            bannerHolder.isLoading = false
            // An online failure clears the holder and its AdView and emits Failed. An offline
            // failure only clears isLoading and emits Retry, so any earlier AdView stays held.
            if (ConnectivityChecker.isNetworkAvailable(adManager.context)) {
                bannerHolder.reset()
                bannerHolder.adView = null
                adManager.emitFailEvent(placeName)
            } else {
                adManager.emitRetryEvent(placeName)
            }
        }
    }
}
