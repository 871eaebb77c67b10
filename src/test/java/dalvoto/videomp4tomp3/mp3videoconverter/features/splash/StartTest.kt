/*
 * Drives the start flow under Robolectric. Each test builds an activity, advances the main looper
 * and reads the activity it started next through the activity's shadow. The language test picks a
 * row and confirms it. It then builds MainActivity from the intent that was started and checks its
 * fragments and a translated label. The offline test removes the active network before the splash
 * is built, dismisses the network sheet and expects the flow to go on. waitForNext keeps polling
 * instead of idling once, so a start that comes only after delayed main-thread work is still
 * caught.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.splash

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.features.changelanguage.ChangeLanguageActivity
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainActivity
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainFragment2
import melbenex.recoveryfilez.MediaQueryHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Advances the main looper in 100 ms steps and returns the first intent the activity started.
     * With the default 10 seconds that is at most 100 steps; it returns null if nothing was
     * started by then.
     */
    private fun waitForNext(activity: Activity, seconds: Int = 10): Intent? {
        repeat(seconds * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // nextStartedActivity takes the recorded intent off the shadow's list, so each start
            // is returned once.
            shadowOf(activity).nextStartedActivity?.let { return it }
        }
        return null
    }

    @Test
    fun firstStartEndsOnTheLanguageScreen() {
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // splash is in front before any time passes.
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
        assertEquals(ChangeLanguageActivity::class.java.name, waitForNext(splash)?.component?.className)
    }

    @Test
    fun chosenLanguageLeadsToTheHomeScreen() {
        // The language screen is opened as the splash would open it, with the from-splash extra
        // set to true.
        val intent = Intent(RuntimeEnvironment.getApplication(), ChangeLanguageActivity::class.java)
            .putExtra("KEY_IS_OPEN_FROM_SPLASH", true)
        val language = Robolectric.buildActivity(ChangeLanguageActivity::class.java, intent).setup().get()
        val list = language.findViewById<RecyclerView>(R.id.rcv_language)
        shadowOf(Looper.getMainLooper()).idle()
        // The RecyclerView has no size under Robolectric until it is measured and laid out.
        // Without this layout no view holder would exist, and the !! below would throw.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        // Selects the row at adapter position 1, the second row, then Done confirms the choice.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        language.findViewById<TextView>(R.id.tv_done).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The row picked at position 1 must be the language code that is now stored for the app.
        assertEquals("hi", MediaQueryHelper.getLanguageCode(language))
        // Done must have started MainActivity; the same intent is then used to build it.
        val next = shadowOf(language).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails unless exactly one top-level fragment exists; that host's only child must
        // be MainFragment2.
        val host = (main as FragmentActivity).supportFragmentManager.fragments.single()
        assertTrue(host.childFragmentManager.fragments.single() is MainFragment2)
        // The new activity's label must already be in the chosen language, so the locale has
        // reached its resources.
        assertEquals("मेरी फ़ाइलें", main.findViewById<TextView>(R.id.txt_my_files).text.toString())
    }

    @Test
    fun offlineStartShowsTheNetworkSheetAndCancelGoesOn() {
        val context = RuntimeEnvironment.getApplication()
        // With no active network the connectivity service reports no connection, and this is set
        // before the splash is built.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is looked up by its simple class name as tag; requireNotNull fails the test if
        // the sheet was never added.
        val sheet = splash.supportFragmentManager.findFragmentByTag(RequireNetworkBottomSheet::class.java.simpleName)
        requireNotNull(sheet).requireView().findViewById<TextView>(R.id.tv_cancel).performClick()

        // After cancel the flow must still reach the language screen, as a first start with a
        // network does.
        assertEquals(ChangeLanguageActivity::class.java.name, waitForNext(splash)?.component?.className)
    }
}
