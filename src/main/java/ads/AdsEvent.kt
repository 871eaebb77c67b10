package ads

import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import config.AdSlot
import config.AdFormat
import config.AdUnitType
import config.BannerAdSlot
import config.BannerSize
import config.NativeAdSlot
import config.NativeTemplateSize

/** Whether the ads SDK is ready: LOADED once it has been initialised. */
enum class AdsState { LOADING, FAILED, LOADED }

/** What happens to a full-screen placement. Ended means the caller may go on, whether an ad showed or not. */
sealed class AdsEvent(val source: AdUnitType) {
    /**
     * The source is the slot's own placement name, so a Load always names the placement it loads.
     */
    class Load(val adPlace: AdSlot) : AdsEvent(adPlace.adPlaceName)
    class Loaded(source: AdUnitType) : AdsEvent(source)
    class Started(source: AdUnitType) : AdsEvent(source)
    class Failed(source: AdUnitType) : AdsEvent(source)
    class Ended(source: AdUnitType) : AdsEvent(source)
    class Retry(source: AdUnitType) : AdsEvent(source)
    /**
     * Carries whether the user earned the reward, and its amount, for the placement that showed.
     */
    class Reward(source: AdUnitType, val isRewardEarned: Boolean, val rewardAmount: Int) : AdsEvent(source)
}

/** What a banner or native slot shows. */
sealed class BannerResource(val adUnitType: AdUnitType) {
    /**
     * Lets the container reserve the ad's format and size before the ad is ready, as
     * ChangeLanguageActivity does with setAdSize.
     */
    class Loading(
        adUnitType: AdUnitType,
        val format: AdFormat,
        val bannerSize: BannerSize,
        val template: NativeTemplateSize?,
    ) : BannerResource(adUnitType)

    class Loaded(val adView: AdView, adUnitType: AdUnitType, val slot: BannerAdSlot) : BannerResource(adUnitType)
    /**
     * Keeps the native slot so the view can read its template size.
     */
    class NativeLoaded(val nativeAd: NativeAd, adUnitType: AdUnitType, val slot: NativeAdSlot) : BannerResource(adUnitType)
    class Hidden(adUnitType: AdUnitType) : BannerResource(adUnitType)
}
