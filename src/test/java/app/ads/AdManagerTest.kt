/*
 * Robolectric test that drives AdManager through one load and three show requests. It checks,
 * through the events on eventFlow, that every show ends with an Ended event for its placement,
 * even when the frequency cap holds the ad back or the placement is not enabled. The cap is a
 * process-wide object whose times outlive earlier tests, so the test resets it first.
 */
package app.ads

import ads.AdsEvent
import android.app.Activity
import android.os.Looper
import config.AdUnitType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import melbenex.recoveryfilez.AppPreferences
import model.InterstitialFrequencyCap
import melbenex.recoveryfilez.data.newConfigManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    @Test
    fun everyActionRequestEndsWithTheFinishedEvent() {
        val context = RuntimeEnvironment.getApplication()
        // The frequency cap is app-wide: forget interstitials that earlier tests showed.
        for (field in listOf("lastShownSeconds", "sessionStartSeconds")) {
            // Setting both times to 0 makes now minus lastShownSeconds large, so the first show
            // passes the interval check. shownInSession needs no reset, because the session age
            // now minus 0 is at least timePerSession and the cap zeroes the count itself.
            InterstitialFrequencyCap::class.java.getDeclaredField(field).apply { isAccessible = true }.setLong(InterstitialFrequencyCap, 0L)
        }
        val adManager = AdManager(context, newConfigManager(), AppPreferences(context))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()
        // Dispatchers.Main.immediate collects on the main thread, so each event is added to the
        // list as soon as the looper runs its emission.
        val job = CoroutineScope(Dispatchers.Main.immediate).launch {
            adManager.eventFlow.collect { events += "${it::class.simpleName} ${it.source}" }
        }
        // Runs every task queued on Robolectric's main looper, including the ad callbacks.
        val idle = { shadowOf(Looper.getMainLooper()).idle() }

        adManager.loadAd(activity, AdUnitType.ACTION_OPEN_LIST_VIDEO)
        idle()
        adManager.showAd(activity, AdUnitType.ACTION_OPEN_LIST_VIDEO)
        idle()
        // Only the first four events are compared; any event emitted after them is ignored.
        assertEquals(listOf("Load", "Loaded", "Started", "Ended").map { "$it ACTION_OPEN_LIST_VIDEO" }, events.take(4))

        // A second interstitial within the frequency cap's interval is held back; the flow still goes on.
        events.clear()
        // The first show set lastShownSeconds to now, so now minus lastShownSeconds is 0. That is
        // below any positive timeInterval, and isFrequencyCapped returns true.
        adManager.showAd(activity, AdUnitType.ACTION_OPEN_LIST_VIDEO)
        idle()
        // Events starting with Load are dropped, so only the events from the show are compared.
        assertEquals(listOf("Ended ACTION_OPEN_LIST_VIDEO"), events.filter { !it.startsWith("Load") })

        // A placement remote config does not enable shows nothing and ends at once.
        events.clear()
        adManager.showAd(activity, AdUnitType.NONE)
        idle()
        // NONE produces exactly one event, so no Load event is emitted for it either.
        assertEquals(listOf("Ended NONE"), events)
        job.cancel()
    }
}
