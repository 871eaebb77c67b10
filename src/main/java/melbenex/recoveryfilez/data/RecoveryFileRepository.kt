/*
 * Implements ConfigManager by reading raw models from RemoteConfigRepository and passing each
 * through its mapper on every read. Nothing is cached, so each read reflects whatever
 * RemoteConfigRepository holds at that moment. fetch asks RemoteConfigRepository to report when
 * its fetch completes and publishes the outcome on resultFlow. getAdPlace merges the interstitial,
 * banner and native placement lists and looks a placement up by its name.
 */
package melbenex.recoveryfilez.data

import android.content.Context
import app.config.mapper.AdPlaceMapper
import app.config.mapper.AppConfigMapper
import app.config.mapper.AppOpenAdConfigMapper
import app.config.mapper.BannerAdConfigMapper
import app.config.mapper.InterstitialAdConfigMapper
import app.config.mapper.NativeAdConfigMapper
import app.config.mapper.PreventAdClickConfigMapper
import app.config.mapper.RequestConsentConfigMapper
import app.config.mapper.RewardedAdConfigMapper
import app.config.mapper.RewardedInterstitialAdConfigMapper
import app.config.mapper.SplashScreenConfigMapper
import app.functions.UnaryFunction
import config.AdSlot
import config.AdUnitType
import config.ConfigManager
import config.NoneAdSlot
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import melbenex.recoveryfilez.AppPreferences
import melbenex.recoveryfilez.EventLogger
import melbenex.recoveryfilez.data.model.AppConfigModel
import melbenex.recoveryfilez.data.model.AppOpenAdConfigModel
import melbenex.recoveryfilez.data.model.InterstitialAdConfigModel
import melbenex.recoveryfilez.data.model.PreventAdClickConfigModel
import melbenex.recoveryfilez.data.model.RequestConsentConfigModel
import melbenex.recoveryfilez.data.model.RewardedAdConfigModel
import melbenex.recoveryfilez.data.model.RewardedInterstitialAdConfigModel
import melbenex.recoveryfilez.data.model.SplashScreenConfigModel

/**
 * The ConfigManager: RemoteConfigRepository's values through the mappers. A value missing from
 * the config is read as an empty model, so the mapper's defaults apply.
 */
class RecoveryFileRepository @Inject constructor(
    private val context: Context,
    private val eventLogger: EventLogger,
    private val appPreferences: AppPreferences,
    private val appConfigMapper: AppConfigMapper,
    private val preventAdClickConfigMapper: PreventAdClickConfigMapper,
    private val splashScreenConfigMapper: SplashScreenConfigMapper,
    private val adPlaceMapper: AdPlaceMapper,
    private val bannerAdConfigMapper: BannerAdConfigMapper,
    private val nativeAdConfigMapper: NativeAdConfigMapper,
    private val interstitialAdConfigMapper: InterstitialAdConfigMapper,
    private val rewardedInterstitialAdConfigMapper: RewardedInterstitialAdConfigMapper,
    private val rewardedAdConfigMapper: RewardedAdConfigMapper,
    private val appOpenAdConfigMapper: AppOpenAdConfigMapper,
    private val requestConsentConfigMapper: RequestConsentConfigMapper,
    private val remoteConfigRepository: RemoteConfigRepository,
) : ConfigManager {

    /**
     * Holds Empty until a fetch callback runs. As a StateFlow it keeps only the latest value, so a
     * collector that starts late still sees Complete.
     */
    private val _resultFlow = MutableStateFlow<Result>(Result.Empty.INSTANCE)
    override val resultFlow: StateFlow<Result> = _resultFlow.asStateFlow()

    /**
     * The custom getter maps again on each access, so two reads can give different objects.
     */
    override val config
        get() = splashScreenConfigMapper.map(remoteConfigRepository.splashScreenConfig ?: SplashScreenConfigModel())

    override val appConfig
        get() = appConfigMapper.map(remoteConfigRepository.appConfig ?: AppConfigModel())

    /**
     * Each read runs the same mapping as appConfig.
     */
    override val loggingConfig
        get() = appConfig

    /**
     * The delay values are taken from the app-open ad config model.
     */
    override val delayConfig
        get() = appOpenAdConfigMapper.map(remoteConfigRepository.appOpenAdConfig ?: AppOpenAdConfigModel())

    override val selectVideoGuideLimit
        get() = remoteConfigRepository.selectVideoGuideLimit

    /**
     * Each call registers another callback. The callback's argument is cast to Boolean and wrapped
     * in Complete, replacing the previous value.
     */
    override fun fetch() {
        remoteConfigRepository.whenFetchComplete(UnaryFunction { isSuccessful ->
            _resultFlow.value = Result.Complete(isSuccessful as Boolean)
        })
    }

    override fun getAdPlace(adPlaceName: AdUnitType): AdSlot {
        // The lists are joined in this order: interstitial, then banner, then native.
        val places = remoteConfigRepository.interstitialPlaces + remoteConfigRepository.bannerPlaces +
            remoteConfigRepository.nativePlaces
        // Every entry is mapped before the search, and the first match wins. For example, a name
        // found in both the banner and native lists returns the banner slot. If no entry matches,
        // the result is a NoneAdSlot carrying the requested name.
        return places.map { adPlaceMapper.map(it) }.firstOrNull { it.adPlaceName == adPlaceName }
            ?: NoneAdSlot(adPlaceName)
    }

    /**
     * As with the other getters, the config model is read and mapped anew on every call.
     */
    override fun getRequestConsentConfig() =
        requestConsentConfigMapper.map(remoteConfigRepository.requestConsentConfig ?: RequestConsentConfigModel())

    override fun getRewardedAdConfig() =
        rewardedAdConfigMapper.map(remoteConfigRepository.rewardedAdConfig ?: RewardedAdConfigModel())

    override fun getRewardedInterstitialAdConfig() = rewardedInterstitialAdConfigMapper.map(
        remoteConfigRepository.rewardedInterstitialAdConfig ?: RewardedInterstitialAdConfigModel(),
    )

    override fun getInterstitialAdConfig() =
        interstitialAdConfigMapper.map(remoteConfigRepository.interstitialAdConfig ?: InterstitialAdConfigModel())

    /**
     * getAdFrequency maps the config that limits ad clicks per session.
     */
    override fun getAdFrequency() =
        preventAdClickConfigMapper.map(remoteConfigRepository.preventAdClickConfig ?: PreventAdClickConfigModel())

    /**
     * The country list is passed through without a mapper.
     */
    override fun getAdFreeCountries(): List<String> = remoteConfigRepository.adFreeCountries
}
