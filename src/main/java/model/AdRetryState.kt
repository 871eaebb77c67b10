/*
 * Per-placement state for each ad format. The base class holds the flags and retry counter that
 * every format shares, and each subclass adds a field for the loaded ad in its own SDK type. The
 * base reset clears the flags and attempt but leaves isPreload and adPlace as they are. Banner and
 * native states also drop their ad on reset, while interstitial, rewarded and
 * rewarded-interstitial states keep their ad and their reward fields.
 */
package model

import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import config.AdSlot

/**
 * One placement's ad and its flags: loading, on screen, waiting to show when loaded, a preload,
 * and the count of load retries.
 */
abstract class AdRetryState(var adPlace: AdSlot) {
    var isLoading = false
    var isShowing = false
    var showWhenLoaded = false
    var isPreload = false
    /**
     * reset sets this back to 0, so the next load cycle starts its retries from the beginning.
     */
    var attempt = 0

    open fun reset() {
        isLoading = false
        isShowing = false
        showWhenLoaded = false
        attempt = 0
    }
}

class BannerRetryState(adPlace: AdSlot) : AdRetryState(adPlace) {
    var adView: AdView? = null

    override fun reset() {
        super.reset()
        adView = null
    }
}

class NativeRetryState(adPlace: AdSlot) : AdRetryState(adPlace) {
    var nativeAd: NativeAd? = null

    override fun reset() {
        super.reset()
        nativeAd = null
    }
}

class AppOpenRetryState(adPlace: AdSlot) : AdRetryState(adPlace)

class InterstitialRetryState(adPlace: AdSlot) : AdRetryState(adPlace) {
    var interstitialAd: InterstitialAd? = null
}

/**
 * This class does not override reset, so after reset isRewardEarned and rewardAmount still hold
 * their old values.
 */
class RewardedRetryState(adPlace: AdSlot) : AdRetryState(adPlace) {
    var rewardedAd: RewardedAd? = null
    var isRewardEarned = false
    var rewardAmount = 0
}

class RewardedInterstitialRetryState(adPlace: AdSlot) : AdRetryState(adPlace) {
    var rewardedInterstitialAd: RewardedInterstitialAd? = null
    var isRewardEarned = false
    var rewardAmount = 0
}
