/*
 * Sealed set of the remote-config keys, each a singleton object that carries the string its value
 * is fetched under. Because the class is sealed, a when expression over RemoteConfigKey can cover
 * every key with no else branch, and adding a key makes such a when fail to compile until it
 * handles the new key.
 */
package o5

/**
 * The remote-config keys, one object per value that RemoteConfigRepository reads.
 */
sealed class RemoteConfigKey(val key: String) {
    /**
     * The strings must match the names stored in remote config exactly; a renamed string no longer
     * finds the value stored under the old name.
     */
    object AdFreeCountries : RemoteConfigKey("ad_free_countries")
    object AppConfig : RemoteConfigKey("app_config")
    object AppOpenAdConfig : RemoteConfigKey("app_open_ad_config")
    object BannerPlaces : RemoteConfigKey("banner_places")
    object BannerAdConfig : RemoteConfigKey("banner_ad_config")
    object InterstitialPlaces : RemoteConfigKey("interstitial_places")
    object InterstitialAdConfig : RemoteConfigKey("interstitial_ad_config")
    object NativeAdConfig : RemoteConfigKey("native_ad_config")
    object PreventAdClickConfig : RemoteConfigKey("prevent_ad_click_config")
    object RequestConsentConfig : RemoteConfigKey("request_consent_config")
    object RewardedAdConfig : RemoteConfigKey("rewarded_ad_config")
    object RewardedInterstitialAdConfig : RemoteConfigKey("rewarded_interstitial_ad_config")
    object NativePlaces : RemoteConfigKey("native_places")
    object SplashScreenConfig : RemoteConfigKey("splash_screen_config")
    object SelectVideoGuideLimit : RemoteConfigKey("select_video_guide_limit")
}
