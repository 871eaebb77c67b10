/*
 * Maps the format, size and template strings from remote config to fixed values and picks a
 * default when a string is unknown.
 */
package config

/**
 * The ad format of a placement, as remote config names it.
 */
sealed class AdFormat(val value: String) {
    object Banner : AdFormat("banner")
    object Native : AdFormat("native")
    object AppOpen : AdFormat("app_open")
    object Interstitial : AdFormat("interstitial")
    object RewardedInterstitial : AdFormat("rewarded_interstitial")
    object Rewarded : AdFormat("rewarded")
    object None : AdFormat("none")

    companion object {
        /**
         * None is not in the search list, so any unmatched string, none included, reaches None
         * only through the fallback; banner gives Banner, while video gives None.
         */
        fun fromValue(value: String): AdFormat =
            listOf(Banner, Native, AppOpen, Interstitial, RewardedInterstitial, Rewarded).firstOrNull { it.value == value } ?: None
    }
}

enum class BannerSize(val value: String) {
    Adaptive("adaptive"), Inline("inline"), Medium("medium"), Large("large");

    companion object {
        /**
         * Any unmatched string, such as small, falls back to Adaptive.
         */
        fun fromValue(value: String): BannerSize = entries.firstOrNull { it.value == value } ?: Adaptive
    }
}

enum class NativeTemplateSize(val value: String) {
    Small("small"), Medium("medium");

    companion object {
        /**
         * Any unmatched string, such as large, gives Medium.
         */
        fun fromValue(value: String): NativeTemplateSize = entries.firstOrNull { it.value == value } ?: Medium
    }
}
