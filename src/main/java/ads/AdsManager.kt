package ads

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import config.AdUnitType
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The app's ads: consent, loading and showing each placement, and the events the screens wait
 * for. Every show request ends with AdsEvent.Ended for its placement.
 */
interface AdsManager {
    val adsVisible: StateFlow<Boolean>
    /**
     * One SharedFlow for every placement, so collectors filter by adUnitType. A collector sees
     * only what is emitted after it subscribes, so subscribe before asking for the load.
     */
    val banners: SharedFlow<BannerResource>
    val eventFlow: SharedFlow<AdsEvent>
    /**
     * A StateFlow, so a new collector gets the current state at once.
     */
    val stateFlow: StateFlow<AdsState>

    fun loadAd(activity: Activity, adPlaceName: AdUnitType, loadByName: Boolean = true, fromFallback: Boolean = false)
    fun preloadAd(activity: Activity, adPlaceName: AdUnitType)
    fun startAds(activity: Activity, isResume: Boolean)
    fun isAnyAdShowing(): Boolean
    fun showAd(activity: Activity, adPlaceName: AdUnitType, canSkipError: Boolean = false)
    fun startCountdown()
    fun cancelAd(adPlaceName: AdUnitType)
    fun isConsentRequired(): Boolean
    fun recordAdClick()
    fun isAdDisabled(adPlaceName: AdUnitType): Boolean
    fun requestConsentUpdate(activity: Activity, isResume: Boolean)
    fun buildAdRequest(isCollapsible: Boolean = false): AdRequest
}
