/*
 * Builds a RecoveryFileRepository on Robolectric's application and checks what it reports once
 * fetch() has run and the main looper is drained. The repository must end up complete with a false
 * flag, a 30 s duration, app-open as the first ad format and a 200 ms delay.
 * ACTION_OPEN_LIST_VIDEO must be an enabled interstitial, NONE a disabled place, and consent must
 * be off.
 */
package melbenex.recoveryfilez.data

import android.os.Looper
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
import com.squareup.moshi.Moshi
import config.AdFormat
import config.AdUnitType
import melbenex.recoveryfilez.AppPreferences
import melbenex.recoveryfilez.FirebaseEventLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Wires each constructor dependency with a fresh instance; RemoteConfigRepository gets a Moshi
 * built with no added adapters.
 */
fun newConfigManager(): RecoveryFileRepository {
    val context = RuntimeEnvironment.getApplication()
    return RecoveryFileRepository(
        context, FirebaseEventLogger(), AppPreferences(context), AppConfigMapper(), PreventAdClickConfigMapper(),
        SplashScreenConfigMapper(), AdPlaceMapper(), BannerAdConfigMapper(), NativeAdConfigMapper(),
        InterstitialAdConfigMapper(), RewardedInterstitialAdConfigMapper(), RewardedAdConfigMapper(),
        AppOpenAdConfigMapper(), RequestConsentConfigMapper(), RemoteConfigRepository(Moshi.Builder().build()),
    )
}

@RunWith(RobolectricTestRunner::class)
class RecoveryFileRepositoryTest {
    @Test
    fun offlineFetchCompletesOnTheDefaults() {
        val configManager = newConfigManager()
        // Before fetch() runs, the flow holds the Empty singleton.
        assertEquals(Result.Empty.INSTANCE, configManager.resultFlow.value)

        configManager.fetch()
        // Idling the main looper runs any work fetch() posted to it, so the assertions below read
        // its settled values rather than Empty.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Result.Complete(false), configManager.resultFlow.value)
        assertEquals(30L, configManager.config.durationSeconds)
        assertEquals(AdFormat.AppOpen, configManager.config.firstOpenAdFormat)
        assertEquals(200L, configManager.delayConfig.delayMillis)
        val listPlace = configManager.getAdPlace(AdUnitType.ACTION_OPEN_LIST_VIDEO)
        assertTrue(listPlace.isInterstitial && !listPlace.isDisabled)
        // NONE is the unknown case: the place comes back disabled but still carries NONE as its
        // name, rather than failing.
        val unknownPlace = configManager.getAdPlace(AdUnitType.NONE)
        assertTrue(unknownPlace.isDisabled)
        assertEquals(AdUnitType.NONE, unknownPlace.adPlaceName)
        assertFalse(configManager.getRequestConsentConfig().isConsentEnabled)
    }
}
