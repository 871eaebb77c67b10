package config

/**
 * The app's remote-config values, built by the mappers in app.config.mapper with their defaults.
 */
class AppConfig(
    val isShowSelectLanguageAfterSplashIfNeed: Boolean,
    val showLoadingBeforeSave: Boolean,
    val enableConvertMultiFile: Int,
    val enableShowChangeLanguage: Boolean,
    val enableShowRenameFileWhenConvertFirst: Boolean,
    val adInConvertSuccessScreen: Int,
    val openFileCreatedPosition: OpenFileCreatedPosition,
)

/**
 * Only Default exists.
 */
sealed class OpenFileCreatedPosition(val value: String) {
    object Default : OpenFileCreatedPosition("default")

    companion object {
        /**
         * Ignores its argument: every string, including empty or unknown, gives Default.
         */
        fun fromValue(value: String): OpenFileCreatedPosition = Default
    }
}

/** The app-open ad: the wait before it shows, and its retry settings. */
class AppOpenConfig(
    val delayMillis: Long,
    val timeInterval: Long,
    val isEnabled: Boolean,
    val maxRetries: Int,
    val delays: List<Long>,
)

/**
 * Banner and native share one shape. Two classes keep their settings apart by type.
 */
class BannerConfig(val isEnabled: Boolean, val maxRetries: Int, val delays: List<Long>)

class NativeConfig(val isEnabled: Boolean, val maxRetries: Int, val delays: List<Long>)

/** Interstitials: whether a show waits for the load, the frequency cap, and the retry settings. */
class InterstitialConfig(
    val isWaitForLoad: Boolean,
    val adsPerSession: Int,
    val timePerSession: Long,
    val timeInterval: Long,
    val isEnabled: Boolean,
    val maxRetries: Int,
    val delays: List<Long>,
)

/** After maxClicks ad clicks within clickWindowSeconds, ads are blocked for blockSeconds. */
class PreventAdClickConfig(val maxClicks: Int, val clickWindowSeconds: Long, val blockSeconds: Long)

/**
 * The existing isTestEea getter always returns false, so the debug EEA geography is never set from
 * here.
 */
class RequestConsentConfig(
    val isConsentEnabled: Boolean,
    val canRequestAdsDuringUMPShowing: Boolean,
    val testDeviceIds: List<String>,
) {
    /** Remote config has no switch for the debug EEA geography. */
    val isTestEea: Boolean get() = false
}

/** Rewarded ads: whether a show waits for the load, reload after dismiss, and the retry settings. */
class RewardedConfig(
    val isShowWhenLoaded: Boolean,
    val isEnabled: Boolean,
    val maxRetries: Int,
    val delays: List<Long>,
)

/**
 * Same fields as RewardedConfig. As a separate type, the two placements' settings cannot be passed
 * for one another.
 */
class RewardedInterstitialConfig(
    val isShowWhenLoaded: Boolean,
    val isEnabled: Boolean,
    val maxRetries: Int,
    val delays: List<Long>,
)

/**
 * The splash: the progress bar runs durationSeconds; once timeoutSeconds have passed a loaded
 * ad is shown. The first-open and later-open ad formats pick the app-open manager or an
 * interstitial.
 */
class SplashScreenConfig(
    val durationSeconds: Long,
    val timeoutSeconds: Long,
    val firstOpenAdFormat: AdFormat,
    val openAdFormat: AdFormat,
    val retryIntervalSeconds: Long,
    val isEnableRetry: Boolean,
    val maxRetryCount: Int,
    val initialRetryIntervalMillis: Long,
    val showFirstAd: Boolean,
)
