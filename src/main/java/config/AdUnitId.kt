package config

/**
 * The ad format of a placement, as remote config names it.
 */
sealed class AdUnitId(val value: String) {
    object Banner : AdUnitId("banner")
    object Native : AdUnitId("native")
    object AppOpen : AdUnitId("app_open")
    object Interstitial : AdUnitId("interstitial")
    object RewardedInterstitial : AdUnitId("rewarded_interstitial")
    object Rewarded : AdUnitId("rewarded")
    object None : AdUnitId("none")

    companion object {
        fun fromValue(value: String): AdUnitId =
            listOf(Banner, Native, AppOpen, Interstitial, RewardedInterstitial, Rewarded).firstOrNull { it.value == value } ?: None
    }
}

enum class BannerSize(val value: String) {
    Adaptive("adaptive"), Inline("inline"), Medium("medium"), Large("large");

    companion object {
        fun fromValue(value: String): BannerSize = entries.firstOrNull { it.value == value } ?: Adaptive
    }
}

enum class NativeTemplateSize(val value: String) {
    Small("small"), Medium("medium");

    companion object {
        fun fromValue(value: String): NativeTemplateSize = entries.firstOrNull { it.value == value } ?: Medium
    }
}
