/*
 * Holds one placement's settings and exposes format checks as properties. Subclasses add only what
 * their format needs: banner size and collapsibility, native template and call-to-action
 * background, or the app-open show limit. Every subclass takes its own parameter names and passes
 * them straight to AdSlot in the same order.
 */
package config

/**
 * One ad placement as remote config sets it: its ad unit id, format and switches.
 */
open class AdSlot(
    val adPlaceName: AdUnitType,
    val adUnitId: String,
    val isEnable: Boolean,
    val format: AdFormat,
    val isAutoLoadAfterDismiss: Boolean,
    val ignoreInterval: Boolean,
) {
    /**
     * Each check compares format with one AdFormat object, so a slot built with AdFormat.None
     * answers false to all five format checks.
     */
    val isDisabled get() = !isEnable
    val isBanner get() = format == AdFormat.Banner
    val isNative get() = format == AdFormat.Native
    val isInterstitial get() = format == AdFormat.Interstitial
    val isRewarded get() = format == AdFormat.Rewarded
    val isRewardedInterstitial get() = format == AdFormat.RewardedInterstitial
}

/**
 * InterstitialAdSlot, RewardedAdSlot and RewardedInterstitialAdSlot add no fields. Their format
 * comes only from adType, so isInterstitial and similar checks follow adType, not the subclass.
 */
class InterstitialAdSlot(adPlace: AdUnitType, adId: String, enable: Boolean, adType: AdFormat, autoLoad: Boolean, ignoreInterval: Boolean) :
    AdSlot(adPlace, adId, enable, adType, autoLoad, ignoreInterval)

class RewardedAdSlot(adPlace: AdUnitType, adId: String, enable: Boolean, adType: AdFormat, autoLoad: Boolean, ignoreInterval: Boolean) :
    AdSlot(adPlace, adId, enable, adType, autoLoad, ignoreInterval)

class RewardedInterstitialAdSlot(adPlace: AdUnitType, adId: String, enable: Boolean, adType: AdFormat, autoLoad: Boolean, ignoreInterval: Boolean) :
    AdSlot(adPlace, adId, enable, adType, autoLoad, ignoreInterval)

class AppOpenAdSlot(val limitShow: Int, adPlace: AdUnitType, adId: String, enable: Boolean, adType: AdFormat, autoLoad: Boolean, ignoreInterval: Boolean) :
    AdSlot(adPlace, adId, enable, adType, autoLoad, ignoreInterval)

class BannerAdSlot(val bannerSize: BannerSize, val isCollapsible: Boolean, adPlace: AdUnitType, adId: String, enable: Boolean, adType: AdFormat, autoLoad: Boolean, ignoreInterval: Boolean) :
    AdSlot(adPlace, adId, enable, adType, autoLoad, ignoreInterval)

class NativeAdSlot(val nativeTemplateSize: NativeTemplateSize, val backgroundCta: String?, adPlace: AdUnitType, adId: String, enable: Boolean, adType: AdFormat, autoLoad: Boolean, ignoreInterval: Boolean) :
    AdSlot(adPlace, adId, enable, adType, autoLoad, ignoreInterval)

/** A placement remote config does not name: disabled. */
class NoneAdSlot(
    adPlace: AdUnitType = AdUnitType.NONE,
    adId: String = "",
    enable: Boolean = false,
    adType: AdFormat = AdFormat.None,
    autoLoad: Boolean = false,
    ignoreInterval: Boolean = false,
) : AdSlot(adPlace, adId, enable, adType, autoLoad, ignoreInterval)
