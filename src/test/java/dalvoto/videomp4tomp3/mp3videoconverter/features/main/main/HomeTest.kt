/*
 * Tests the home screen and its drawer directly, without ConvertTestApp. Each test gets an
 * activity built when the class is created and may replace it. home() runs the main looper until
 * idle and returns the host's only child as MainFragment2, and tap waits 600 ms after each click
 * so the next tap counts. Outcomes are read from the intents the shadow records, from view layout
 * and text, from preferences and from the fragment managers.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.DialogFragment
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.AutoDismissDialogFragment
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.RateAppDialog
import dalvoto.videomp4tomp3.mp3videoconverter.features.changelanguage.ChangeLanguageActivity
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainActivity
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.CreatedFilesFragment
import melbenex.recoveryfilez.AppPreferences
import melbenex.recoveryfilez.fragment.FragmentSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import storage.StorageGuideDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * A var, so tests can rebuild the activity after changing the locale or between permission
     * denials.
     */
    private var activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun home(): MainFragment2 {
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if another fragment is still on the host, so callers rely on home being
        // the only screen.
        return activity.supportFragmentManager.fragments.single().childFragmentManager.fragments.single() as MainFragment2
    }

    private fun tap(id: Int) {
        home().requireView().findViewById<View>(id).performClick()
        // A second tap within half a second is ignored as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    @Test
    fun drawerItemsEachDoTheirOwnJob() {
        tap(R.id.share)
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The chooser wraps the send intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.action)
        tap(R.id.policy)
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        tap(R.id.tv_change_language)
        assertEquals(ChangeLanguageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun inUrduTheMenuSitsAtTheStartApartFromTheLanguageIcon() {
        // The locale must be set before a new activity is built so that its layout runs
        // right-to-left; it is cleared at the end so other tests use the default.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("ur"))
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = home().requireView()
        val menu = view.findViewById<View>(R.id.iv_menu)
        // In right-to-left layout the menu icon sits after the language icon and ends at the
        // toolbar's right edge.
        assertTrue(menu.left >= view.findViewById<View>(R.id.iv_language_not_default).right)
        assertEquals(view.findViewById<View>(R.id.toolbar).width, menu.right)
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    }

    @Test
    fun myFilesTileShowsTheCountWhenHomeComesBack() {
        val host = activity.supportFragmentManager.fragments.single() as MainHostFragment
        // Opening the player guide covers home, so the count changed below is only read when home
        // comes back.
        host.handleEvent(MainNavigationEvent.OpenPlayerGuide.INSTANCE)
        shadowOf(Looper.getMainLooper()).idle()
        AppPreferences(activity).myFileQuantity = 2
        host.handleEvent(MainNavigationEvent.BackToHome.INSTANCE)
        assertEquals("2", home().requireView().findViewById<TextView>(R.id.txt_quantity_files).text)
    }

    @Test
    fun rateDialogCountsTheRatingAndCloses() {
        tap(R.id.rate)
        val dialog = home().childFragmentManager.fragments.filterIsInstance<RateAppDialog>().single()
        dialog.requireView().findViewById<View>(R.id.rate).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // One tap on rate records one rating in the preferences.
        assertEquals(1, AppPreferences(activity).countRateApp)
        assertFalse((dialog as DialogFragment).isAdded)
        assertTrue(shadowOf(activity).nextStartedActivity.data.toString().startsWith("market://details"))
    }

    @Test
    fun twoDenialsLeadToTheGuideThatOpensTheSettings() {
        repeat(2) {
            // One request at a time: each denial is answered on a screen opened anew.
            activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            tap(R.id.convert)
            // The last permission request is answered with every permission denied, one result for
            // each one requested.
            val request = shadowOf(activity).lastRequestedPermission
            activity.onRequestPermissionsResult(
                request.requestCode,
                request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED },
            )
            shadowOf(Looper.getMainLooper()).idle()
        }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(R.id.convert)
        // After two denials, a third tap on convert shows the storage guide instead of asking
        // again.
        val guide = ShadowDialog.getLatestDialog() as StorageGuideDialog
        guide.findViewById<View>(R.id.allow).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The guide opens the app's details page in the system settings for a result.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun theScreenGrantedInTheSettingsOpensOnceNotOnEveryStart() {
        // The extra names the screen that the permission was granted for, here created files.
        val fromSettings = Intent(activity, MainActivity::class.java)
            .putExtra("KEY_TARGET_SCREEN_OPEN_FROM_SETTING", FragmentSource.CreatedFiles.value)
        val controller = Robolectric.buildActivity(MainActivity::class.java, fromSettings).setup()
        activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.fragments.single()
        assertTrue(host.childFragmentManager.fragments.last() is CreatedFilesFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // The activity leaves and returns without being recreated, so a screen that is opened
        // again would come from the same intent extra.
        controller.pause().stop().restart().start().resume() // away to another app's screen and back
        shadowOf(Looper.getMainLooper()).idle()
        // Only home remains, so the screen from settings was not opened a second time.
        assertEquals(listOf(MainFragment2::class.java), host.childFragmentManager.fragments.map { it.javaClass })
    }

    @Test
    fun aMessageSentToTheBackgroundClosesOnTimeWithoutACrash() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The dialog is shown, given 500 ms, then kept in the background for 4 s while stopped;
        // after resuming, its tag must be gone.
        AutoDismissDialogFragment().show(controller.get().supportFragmentManager, "message")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        controller.start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, controller.get().supportFragmentManager.findFragmentByTag("message"))
    }
}
