package app.ads

import android.app.Activity
import android.os.CountDownTimer

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

import rewarded.RewardedAd
import rewarded.RewardedLoadCallbackBase

import melbenex.recoveryfilez.ActivityUtils
import melbenex.recoveryfilez.TimeUtils

import rewardedinterstitial.RewardedInterstitialAd
import rewardedinterstitial.RewardedInterstitialLoadCallbackBase

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import adsdk.AdError
import adsdk.FullScreenCallback
import adsdk.LoadAdError

import network.ConnectivityChecker

import adstate.AdEventLogger
import adstate.InterstitialRetryState
import adstate.RewardedInterstitialRetryState
import adstate.RewardedRetryState

/**
 * Holds the load and show callbacks for interstitial, rewarded and rewarded interstitial units.
 * Each callback keeps the unit's retry state, the activity and this manager, and reports events
 * back through the manager's delegate methods.
 */
class AdManager {
    private class InterstitialCallback(
        private val retryState: InterstitialRetryState,
        private val activity: Activity,
        private val adManager: AdManager
    ) : FullScreenCallback() {
        override fun onAdClicked() {
            super.onAdClicked()
            adManager.recordAdEvent()
        }

        override fun onAdFailedToShow(adError: AdError) {
            super.onAdFailedToShow(adError)
            val type = retryState.adUnit.type
            StringBuilder()
                .append("Interstitial failed to show ")
                .append(type)
            Firebase.crashlytics.log("Interstitial failed to show $type: ${adError.message}")
            ActivityUtils.hideSystemUi(activity)
            // The state is finished before the optional reload, and the show event is emitted
            // last. Listeners therefore hear of the failure after a new load may already have
            // started.
            retryState.finish()
            if (retryState.adUnit.autoReload) {
                adManager.delegateLoadInterstitial(activity, retryState)
            }
            adManager.clearLoadState(type)
            adManager.delegateEmitShow(type)
        }

        override fun onAdDismissed() {
            super.onAdDismissed()
            val type = retryState.adUnit.type
            StringBuilder()
                .append("Interstitial dismissed ")
                .append(type)
            retryState.setShowing(false)
            val session = AdEventLogger
            session.begin()
            session.record(adManager.remoteConfig.analytics.id)
            session.end()
            ActivityUtils.hideSystemUi(activity)
            retryState.finish()
            if (retryState.adUnit.autoReload) {
                adManager.delegateLoadInterstitial(activity, retryState)
            }
            // An interstitial dismissal always emits a retry event with true and 0. The rewarded
            // types pass shouldRetry and retryReason from their state instead.
            adManager.delegateEmitRetry(type, true, 0)
            adManager.delegateEmitShow(type)
        }

        override fun onAdShown() {
            super.onAdShown()
            val type = retryState.adUnit.type
            StringBuilder()
                .append("Interstitial showed ")
                .append(type)
            // showing is set true here and false on dismissal. The retry coroutines read it to
            // skip reloading while an ad is on screen.
            retryState.setShowing(true)
            ActivityUtils.setSystemUi(activity)
            adManager.delegateEmitFail(type)
        }
    }

    /**
     * Only onFinish matters: once the given time passes, adsVisibleState is set to false. The
     * one-second ticks do nothing.
     */
    private class LoadTimeoutTimer(millis: Long, private val adManager: AdManager) :
        CountDownTimer(millis, 1000L) {
        override fun onFinish() {
            adManager.adsVisibleState.value = false
        }

        override fun onTick(millisUntilFinished: Long) {
            // no-op
        }
    }

    private class RewardedCallback(
        private val retryState: RewardedRetryState,
        private val activity: Activity,
        private val adManager: AdManager
    ) : FullScreenCallback() {
        override fun onAdClicked() {
            super.onAdClicked()
            adManager.recordAdEvent()
        }

        override fun onAdFailedToShow(adError: AdError) {
            super.onAdFailedToShow(adError)
            val type = retryState.adUnit.type
            StringBuilder()
                .append("Rewarded failed to show ")
                .append(type)
            Firebase.crashlytics.log("Rewarded failed to show $type: ${adError.message}")
            ActivityUtils.hideSystemUi(activity)
            retryState.finish()
            if (retryState.adUnit.autoReload) {
                adManager.delegateLoadRewarded(activity, retryState)
            }
            adManager.clearLoadState(type)
            adManager.delegateEmitShow(type)
        }

        override fun onAdDismissed() {
            super.onAdDismissed()
            val type = retryState.adUnit.type
            StringBuilder()
                .append("Rewarded dismissed ")
                .append(type)
            retryState.setShowing(false)
            retryState.finish()
            ActivityUtils.hideSystemUi(activity)
            if (retryState.adUnit.autoReload) {
                adManager.delegateLoadRewarded(activity, retryState)
            }
            // Whether to retry, and why, comes from the state at dismissal time, after finish()
            // has run on it.
            adManager.delegateEmitRetry(type, retryState.shouldRetry(), retryState.retryReason())
            adManager.delegateEmitShow(type)
        }

        override fun onAdShown() {
            super.onAdShown()
            val type = retryState.adUnit.type
            StringBuilder()
                .append("Rewarded showed ")
                .append(type)
            retryState.setShowing(true)
            ActivityUtils.setSystemUi(activity)
            adManager.delegateEmitFail(type)
        }
    }

    private class RewardedInterstitialCallback(
        private val retryState: RewardedInterstitialRetryState,
        private val activity: Activity,
        private val adManager: AdManager
    ) : FullScreenCallback() {
        override fun onAdClicked() {
            super.onAdClicked()
            adManager.recordAdEvent()
        }

        override fun onAdFailedToShow(adError: AdError) {
            super.onAdFailedToShow(adError)
            val type = retryState.adUnit.type
            Firebase.crashlytics.log("RewardedInterstitial failed to show $type: ${adError.message}")
            StringBuilder()
                .append("RewardedInterstitial load failed ")
                .append(type)
            ActivityUtils.hideSystemUi(activity)
            retryState.finish()
            if (retryState.adUnit.autoReload) {
                adManager.delegateLoadRewardedInterstitial(activity, retryState)
            }
            adManager.clearLoadState(type)
            adManager.delegateEmitShow(type)
        }

        override fun onAdDismissed() {
            super.onAdDismissed()
            val type = retryState.adUnit.type
            StringBuilder()
                .append("RewardedInterstitial dismissed ")
                .append(type)
            retryState.setShowing(false)
            ActivityUtils.hideSystemUi(activity)
            retryState.finish()
            if (retryState.adUnit.autoReload) {
                adManager.delegateLoadRewardedInterstitial(activity, retryState)
            }
            adManager.delegateEmitRetry(type, retryState.shouldRetry(), retryState.retryReason())
            adManager.delegateEmitShow(type)
        }

        override fun onAdShown() {
            super.onAdShown()
            val type = retryState.adUnit.type
            StringBuilder()
                .append("RewardedInterstitial showed ")
                .append(type)
            retryState.setShowing(true)
            ActivityUtils.setSystemUi(activity)
            adManager.delegateEmitFail(type)
        }
    }

    private class RewardedLoadCallback(
        private val retryState: RewardedRetryState,
        private val adManager: AdManager,
        private val activity: Activity
    ) : RewardedLoadCallbackBase() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            val type = retryState.adUnit.type
            StringBuilder()
                .append("Rewarded load failed ")
                .append(type)
                .append(" ")
                .append(loadAdError.message)
            // Loading is cleared first on every failure path, including the ones that go on to
            // retry.
            retryState.setLoading(false)
            // When a show is waiting on this load, no retry is tried. The load state is cleared
            // and a show event is still emitted, so listeners of that event hear back.
            if (retryState.showAfterLoad()) {
                adManager.clearLoadState(type)
                adManager.delegateEmitShow(type)
                retryState.finish()
            } else if (!ConnectivityChecker.isOnline(activity)) {
                adManager.clearLoadState(type)
                retryState.finish()
            } else {
                val retryConfig = adManager.remoteConfig.rewardedRetry
                val maxRetries = retryConfig.maxRetries
                val intervals = retryConfig.delays
                // A retry needs the remote switch on, the state to allow it and at least one
                // delay. An empty delay list is rejected here, before intervals.last() could be
                // reached on it.
                if (retryConfig.isEnabled && retryState.canRetry() && intervals.isNotEmpty()) {
                    // Retrying stops when attempt is negative or has reached maxRetries. With
                    // maxRetries 3, retries start from attempts 0, 1 and 2, so at most three
                    // reloads follow the first failure.
                    if (retryState.attempt < 0 || retryState.attempt >= maxRetries) {
                        StringBuilder()
                            .append("Rewarded retry exceeded count")
                            .append(type)
                        adManager.clearLoadState(type)
                        retryState.finish()
                    } else {
                        val attempt = retryState.attempt
                        StringBuilder()
                            .append("Rewarded retry begin ")
                            .append(attempt)
                            .append(" ")
                            .append(type)
                        // The wait runs in a coroutine on adManager.scope, so this callback
                        // returns at once and the delay does not block it.
                        adManager.scope.launch {
                            retryState.attempt = retryState.attempt + 1
                            // attempt is raised just above, so the first retry reads delays[0] and
                            // any attempt past the list's end reuses the last entry. With delays
                            // [5, 30], attempt 0 waits 5 s and every retry from the second on
                            // waits 30 s.
                            val interval =
                                if (retryState.attempt >= intervals.size) {
                                    intervals.last()
                                } else {
                                    intervals[retryState.attempt - 1]
                                }
                            // The configured delays are in seconds.
                            delay(TimeUtils.secondsToMillis(interval))
                            // These conditions are checked again after the wait, since the state
                            // may change during it. If the activity is finishing, an ad is on
                            // screen, the state no longer allows retrying, or
                            // canShowInterstitialOrRewarded is true for the unit, the load state
                            // is cleared and no reload is made.
                            if (
                                !retryState.canRetry() ||
                                    adManager.canShowInterstitialOrRewarded(retryState.adUnit) ||
                                    retryState.isShowing() ||
                                    activity.isFinishing
                            ) {
                                adManager.clearLoadState(type)
                            } else {
                                adManager.delegateLoadRewarded(activity, retryState)
                            }
                        }
                    }
                } else {
                    StringBuilder()
                        .append("Rewarded not retry ")
                        .append(type)
                    adManager.clearLoadState(type)
                    retryState.finish()
                }
            }
        }

        override fun onAdLoaded(ad: RewardedAd) {
            super.onAdLoaded(ad)
            val type = retryState.adUnit.type
            StringBuilder()
                .append("Rewarded loaded ")
                .append(type)
            retryState.setLoading(false)
            // The ad is stored on the state before the load event is emitted.
            retryState.loadedAd = ad
            adManager.delegateEmitLoad(type)
            if (retryState.showAfterLoad()) {
                ActivityUtils.hideSystemUi(activity)
                // The pending-show flag is cleared before the show is requested.
                retryState.setPendingShow(false)
                adManager.delegateShowRewarded(activity, retryState)
            }
        }
    }

    private class RewardedInterstitialLoadCallback(
        private val retryState: RewardedInterstitialRetryState,
        private val activity: Activity,
        private val adManager: AdManager
    ) : RewardedInterstitialLoadCallbackBase() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            val type = retryState.adUnit.type
            StringBuilder()
                .append("RewardedInterstitial load failed ")
                .append(type)
                .append(" ")
                .append(loadAdError.message)
            retryState.setLoading(false)
            if (retryState.showAfterLoad()) {
                ActivityUtils.hideSystemUi(activity)
                adManager.clearLoadState(type)
                adManager.delegateEmitShow(type)
                retryState.finish()
            } else if (!ConnectivityChecker.isOnline(activity)) {
                adManager.clearLoadState(type)
                retryState.finish()
            } else {
                // This type's retries follow the interstitial retry settings, not the rewarded
                // ones.
                val retryConfig = adManager.remoteConfig.interstitialRetry
                val maxRetries = retryConfig.maxRetries
                val intervals = retryConfig.delays
                if (retryConfig.isEnabled && retryState.canRetry() && intervals.isNotEmpty()) {
                    if (retryState.attempt < 0 || retryState.attempt >= maxRetries) {
                        StringBuilder()
                            .append("RewardedInterstitial retry exceeded count")
                            .append(type)
                        adManager.clearLoadState(type)
                        retryState.finish()
                    } else {
                        val attempt = retryState.attempt
                        StringBuilder()
                            .append("RewardedInterstitial retry begin ")
                            .append(attempt)
                            .append(" ")
                            .append(type)
                        // The same attempt counting and delay lookup as the rewarded retry.
                        adManager.scope.launch {
                            retryState.attempt = retryState.attempt + 1
                            val interval =
                                if (retryState.attempt >= intervals.size) {
                                    intervals.last()
                                } else {
                                    intervals[retryState.attempt - 1]
                                }
                            delay(TimeUtils.secondsToMillis(interval))
                            // The same recheck after the wait as the rewarded retry; the attempt
                            // has already been raised, whichever branch runs.
                            if (
                                !retryState.canRetry() ||
                                    adManager.canShowInterstitialOrRewarded(retryState.adUnit) ||
                                    retryState.isShowing() ||
                                    activity.isFinishing
                            ) {
                                StringBuilder()
                                    .append("RewardedInterstitial retry not valid ")
                                    .append(retryState.attempt)
                                    .append(" ")
                                    .append(type)
                                adManager.clearLoadState(type)
                            } else {
                                StringBuilder()
                                    .append("RewardedInterstitial retry load ")
                                    .append(retryState.attempt)
                                    .append(" ")
                                    .append(type)
                                adManager.delegateLoadRewardedInterstitial(activity, retryState)
                            }
                        }
                    }
                } else {
                    StringBuilder()
                        .append("RewardedInterstitial not retry ")
                        .append(type)
                    adManager.clearLoadState(type)
                    retryState.finish()
                }
            }
        }

        override fun onAdLoaded(ad: RewardedInterstitialAd) {
            super.onAdLoaded(ad)
            val type = retryState.adUnit.type
            StringBuilder()
                .append("RewardedInterstitial loaded ")
                .append(type)
            retryState.setLoading(false)
            retryState.loadedAd = ad
            adManager.delegateEmitLoad(type)
            if (retryState.showAfterLoad()) {
                retryState.setPendingShow(false)
                adManager.delegateShowRewardedInterstitial(activity, retryState)
            }
        }
    }
}
