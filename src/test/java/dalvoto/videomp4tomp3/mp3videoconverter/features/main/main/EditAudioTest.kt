/*
 * Tests the audio editor against real files. saveRange makes a 6-second tone, opens the editor as
 * My files does and types the start and end times. It can pick the second cut type, then runs the
 * caller's extra steps in edit and saves under the offered name Cut_tone. It then waits until the
 * file exists and the editor is no longer on top, or until the failure toast appears. seconds and
 * loudness measure the result with ffprobe and ffmpeg, so the checks depend on real audio rather
 * than on the app's own state.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import ads.AdsEvent
import androidx.lifecycle.lifecycleScope
import app.storage.StoragePaths
import com.google.android.gms.ads.AdView
import config.AdUnitType
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio.BaseEditAudioFragment
import dalvoto.videomp4tomp3.mp3videoconverter.view.MarkerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.launch
import melbenex.recoveryfilez.AppPreferences
import model.InterstitialFrequencyCap
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EditAudioTest {
    private val app = ConvertTestApp()

    /** A 6 s tone → the editor (as My files opens it) → [range] → cut type [omit] → [edit] → save: the file made. */
    private fun saveRange(omit: Boolean, range: Pair<String, String> = "0:01.0" to "0:03.0", edit: () -> Unit = {}): File {
        val tone = app.makeAudio("Music/tone.mp3", 6)
        val activity = app.start()
        app.host.getViewModel().navigate(MainNavigationEvent.OpenEditAudioFromCreatedFile(tone.path, "tone", 6000L))
        app.idle(6)
        // The Done action commits the typed time; without it the text alone would not move the
        // marker.
        activity.findViewById<EditText>(R.id.starttext1).apply { setText(range.first); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        activity.findViewById<EditText>(R.id.endtext1).apply { setText(range.second); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        if (omit) { // the cut type's second radio, in the spinner's dropdown
            val type = activity.findViewById<Spinner>(R.id.spn_type)
            // The radio is checked inside the view that the adapter builds for dropdown position
            // 0.
            type.adapter.getDropDownView(0, null, type).findViewById<RadioButton>(R.id.t2).isChecked = true
        }
        app.idle(6)
        edit()
        activity.findViewById<View>(R.id.save_after_cutter).performClick()
        app.idle(3)
        dialog().findViewById<View>(R.id.btn_save).performClick() // the name offered: Cut_tone
        val made = File(StoragePaths.getMusicDir(), "Cut_tone.mp3")
        val failed = activity.getString(R.string.err_merging_audio)
        // && binds tighter than ||, so the wait ends either on a finished save (the file exists
        // and the editor is no longer on top) or on the failure toast alone.
        app.idleUntil(100) { made.exists() && app.host.childFragmentManager.fragments.last() !is BaseEditAudioFragment || ShadowToast.getTextOfLatestToast() == failed }
        return made
    }

    /**
     * With csv=p=0, ffprobe prints the duration as a bare number of seconds.
     */
    private fun seconds(file: File) = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.path)
        .start().inputStream.bufferedReader().readText().trim().toDouble()

    /** The mean loudness, in dB, of 0.3 s of [file] from [start] seconds. */
    private fun loudness(file: File, start: Double): Double {
        // Placing -ss before -i seeks the input. volumedetect reports on stderr, so stderr is
        // merged into the stream that is read, and the null muxer throws away the decoded audio.
        val out = ProcessBuilder("ffmpeg", "-ss", "$start", "-t", "0.3", "-i", file.path, "-af", "volumedetect", "-f", "null", "-")
            .redirectErrorStream(true).start().inputStream.bufferedReader().readText()
        return Regex("mean_volume: (-?[0-9.]+) dB").find(out)!!.groupValues[1].toDouble()
    }

    @Test
    fun aFadeInStartsNearSilenceAndTheSpeedShortensTheRange() {
        val made = saveRange(omit = false) { fadeInAndFaster() }
        // A 2 s range played at 1.5x lasts 2 / 1.5, about 1.33 s.
        assertEquals(2.0 / 1.5, seconds(made), 0.15)
        // With a 1 s fade-in, the first 0.3 s must be at least 10 dB quieter than the stretch from
        // 0.9 s.
        assertTrue(loudness(made, 0.0) < loudness(made, 0.9) - 10)
    }

    /** The fade dialog: a 1 s fade-in and the 1.5x speed tab. */
    private fun fadeInAndFaster() {
        app.activity.findViewById<View>(R.id.action_fade).performClick()
        app.idle(3)
        val dialog = dialog()
        dialog.findViewById<Spinner>(R.id.txtFadeIn).setSelection(1)
        dialog.findViewById<View>(R.id.speed_3).performClick()
        app.idle(3)
        dialog.findViewById<View>(R.id.btn_yes).performClick()
        app.idle(3)
    }

    /**
     * Editor dialogs are children of the host's top fragment, and the most recent one is last.
     */
    private fun dialog() = app.host.childFragmentManager.fragments.last().childFragmentManager.fragments.last().requireView()

    @Test
    fun resetReturnsTheControlsToTheirDefaults() {
        val made = saveRange(omit = true) {
            fadeInAndFaster()
            app.activity.findViewById<View>(R.id.action_reset).performClick()
            app.idle(3)
            dialog().findViewById<View>(R.id.btn_ok).performClick()
            app.idle(3)
        }
        // The range is kept again, at normal speed, without a fade.
        assertEquals(2.0, seconds(made), 0.15)
        // Without a fade the start stays within 3 dB of the later stretch, unlike the 10 dB drop
        // in the fade test.
        assertTrue(loudness(made, 0.0) > loudness(made, 0.9) - 3)
    }

    @Test
    fun savingARangeKeepsItsLengthAndMyFilesTakesTheEditorsPlace() {
        val ads = mutableListOf<AdsEvent>()
        // A count of 2 puts this save past the first saves, so it goes through its ad.
        AppPreferences(RuntimeEnvironment.getApplication()).countCutAudioSuccess = 2 // past the first saves, a save goes through its ad
        for (field in listOf("lastShownSeconds", "sessionStartSeconds")) { // the app-wide frequency cap forgets earlier tests' ads
            // The fields are read and written by reflection on the object itself, resetting both
            // times to 0 so that earlier tests cannot hold the ad back.
            InterstitialFrequencyCap::class.java.getDeclaredField(field).apply { isAccessible = true }.setLong(InterstitialFrequencyCap, 0L)
        }
        val made = saveRange(omit = false) {
            val editor = app.host.childFragmentManager.fragments.last() as BaseEditAudioFragment
            val banner = editor.requireView().findViewById<ViewGroup>(R.id.layout_banner_native)
            assertTrue(banner.isShown && banner.getChildAt(0) is AdView)
            // The collector starts before the save inside edit, so events raised during the save
            // are recorded.
            app.activity.lifecycleScope.launch { editor.adsManager().eventFlow.collect { ads.add(it) } }
        }
        assertEquals(2.0, seconds(made), 0.15)
        assertTrue(ads.any { it is AdsEvent.Started && it.source == AdUnitType.ACTION_SAVE_CUT_AUDIO }) // the save-cut ad was shown
        app.idle(3)
        // The extra idle lets My files replace the editor, so no editor fragment remains.
        assertTrue(app.host.childFragmentManager.fragments.none { it is BaseEditAudioFragment })
    }

    @Test
    fun aMarkerHeldStillKeepsItsTime() {
        val tone = app.makeAudio("Music/tone.mp3", 6)
        val activity = app.start()
        app.host.getViewModel().navigate(MainNavigationEvent.OpenEditAudioFromCreatedFile(tone.path, "tone", 6000L))
        app.idle(6)
        val marker = activity.findViewById<MarkerView>(R.id.startmarker)
        // The point is 80% of the way across the waveform, so moving there must shift the start
        // time.
        val x = activity.findViewById<View>(R.id.waveform).width * 0.8f
        val times = (1..3).map {
            // Each event is the same move to the same x with a fresh timestamp, so a steady time
            // is expected.
            marker.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, 0f, 0))
            activity.findViewById<EditText>(R.id.starttext1).text.toString()
        }
        // All three readings must be equal, leaving a set with one element.
        assertEquals(1, times.toSet().size)
    }

    @Test
    fun cuttingTheRangeOutKeepsTheRest() {
        // Cutting 1 to 3 s out of 6 s leaves 4 s.
        assertEquals(4.0, seconds(saveRange(omit = true)), 0.15)
    }

    @Test
    fun cuttingOutTheWholeFileIsAFailedSave() {
        // Cutting out 0 to 6 s leaves nothing, so the save must fail, with its toast and no file.
        val made = saveRange(omit = true, range = "0:00.0" to "0:06.0")
        assertEquals(app.activity.getString(R.string.err_merging_audio), ShadowToast.getTextOfLatestToast())
        assertFalse(made.exists())
    }
}
