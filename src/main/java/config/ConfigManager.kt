package config

import kotlinx.coroutines.flow.StateFlow
import melbenex.recoveryfilez.data.Result

/**
 * The app's remote config: fetched once at start, read through the mappers' defaults for
 * whatever the fetched config leaves out.
 */
interface ConfigManager {
    /** Starts Empty; becomes Complete when a fetch ends, whether it reached the server or not. */
    val resultFlow: StateFlow<Result>
    val config: SplashScreenConfig
    val appConfig: AppConfig
    /**
     * Of type AppConfig, like appConfig.
     */
    val loggingConfig: AppConfig
    val delayConfig: AppOpenConfig
    /** The select-videos guide shows while its shown count is at most this. */
    val selectVideoGuideLimit: Int

    /**
     * Ends with resultFlow set to Complete even when the server was not reached. Readers wait for
     * Complete, not for success.
     */
    fun fetch()
    fun getAdPlace(adPlaceName: AdUnitType): AdSlot
    fun getRequestConsentConfig(): RequestConsentConfig
    fun getRewardedAdConfig(): RewardedConfig
    fun getRewardedInterstitialAdConfig(): RewardedInterstitialConfig
    fun getInterstitialAdConfig(): InterstitialConfig
    fun getAdFrequency(): PreventAdClickConfig
    fun getAdFreeCountries(): List<String>
}
