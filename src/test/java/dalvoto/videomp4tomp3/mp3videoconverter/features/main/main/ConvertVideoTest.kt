/*
 * Drives the convert screen from start to finish. Each test makes a real video with ffmpeg through
 * its own ConvertTestApp, starts the activity and opens the convert screen through the host's view
 * model. It then clicks through the screen and its dialogs, running the looper and any started
 * services with idle or idleUntil until the expected file or view appears. Results are checked on
 * disk with ffprobe and on screen through views and toasts. Each ConvertTestApp empties the
 * storage root when it is built, so no test sees another test's files.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import app.storage.StoragePaths
import com.google.android.gms.ads.AdView
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainActivity
import melbenex.recoveryfilez.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ConvertVideoTest {
    private val app = ConvertTestApp()

    /** Home → the convert screen for [video], the way the video list opens it. */
    private fun openConvertScreen(video: File): MainActivity {
        val activity = app.start()
        // The event carries the path and the name without its extension, so the video "clip" leads
        // to the output name Convert_clip.mp3 checked below.
        app.host.getViewModel().navigate(MainNavigationEvent.OpenVideoConvert(video.path, video.nameWithoutExtension))
        app.idle(6)
        return activity
    }

    /** The dialog over the convert screen. */
    private fun convertDialog() = app.host.childFragmentManager.fragments.single { it is MainFragment }
        .childFragmentManager.fragments.single().requireView()

    @Test
    fun convertWritesTheMp3UnderTheMusicFolder() {
        // The saved volume is set before the app starts, so the dialog opened below must already
        // show it.
        AppPreferences(RuntimeEnvironment.getApplication()).optionValueVolume = 5 // saved by an earlier conversion
        val activity = openConvertScreen(app.makeVideo("clip", withSound = true))
        // The export options show the volume this conversion applies.
        activity.findViewById<View>(R.id.advanced_options).performClick()
        app.idle(2)
        // Although the saved preference is 5, the seek bar is expected to read 100.
        assertEquals(100, convertDialog().findViewById<SeekBar>(R.id.select_volume).progress)
        convertDialog().findViewById<View>(R.id.cancel).performClick()
        app.idle(2)
        activity.findViewById<View>(R.id.convert_video).performClick()
        val mp3 = File(StoragePaths.getMusicDir(), "Convert_clip.mp3")
        // The file exists as soon as writing begins, and idleUntil simply stops after 100 steps
        // without failing, so the extra 20 steps let the conversion finish before ffprobe reads
        // the file.
        app.idleUntil(100) { mp3.exists() }
        app.idle(20)
        val probe = ProcessBuilder(
            "ffprobe", "-v", "error", "-show_entries", "stream=codec_name:format=duration", "-of", "default=nw=1", mp3.path,
        ).start()
        val lines = probe.inputStream.bufferedReader().readLines()
        assertTrue(lines.toString(), "codec_name=mp3" in lines)
        // The video was made with the default 2 seconds, so the MP3 must last 2.0 s, give or take
        // 0.2 s.
        assertEquals(2.0, lines.first { it.startsWith("duration=") }.substringAfter('=').toDouble(), 0.2)
        // The result screen names the file and plays it.
        assertEquals("Convert_clip.mp3", activity.findViewById<TextView>(R.id.txt_name).text.toString())
        activity.findViewById<View>(R.id.play_merge).performClick()
        app.idle(10)
        // Ten idle steps are about one second of looper time, so any progress above 0 shows that
        // playback moved.
        assertTrue(activity.findViewById<SeekBar>(R.id.seekbar_merge).progress > 0)
        // It shows the banner the convert screen preloaded.
        val banner = app.host.childFragmentManager.fragments.single { it is PlayAudioFragment }.requireView()
            .findViewById<ViewGroup>(R.id.layout_banner_native)
        assertTrue(banner.isShown && banner.getChildAt(0) is AdView)
    }

    @Test
    fun aNameThatIsPartOfTheExtensionGetsItsOwnMp3() {
        // With one conversion already counted, tapping convert opens the name dialog instead of
        // converting at once.
        AppPreferences(RuntimeEnvironment.getApplication()).countConvertComplete = 1 // the name is asked from then on
        val activity = openConvertScreen(app.makeVideo("clip", withSound = true))
        activity.findViewById<View>(R.id.convert_video).performClick()
        app.idle(2)
        convertDialog().findViewById<EditText>(R.id.name_file).setText("mp3")
        convertDialog().findViewById<View>(R.id.btn_save).performClick()
        app.idleUntil(100) { activity.findViewById<View>(R.id.txt_name) != null }
        // "mp3" is kept whole as the base name, giving "mp3.mp3" and not an empty name or a bare
        // ".mp3".
        assertEquals("mp3.mp3", activity.findViewById<TextView>(R.id.txt_name).text.toString())
        assertTrue(File(StoragePaths.getMusicDir(), "mp3.mp3").exists())
    }

    @Test
    fun aVideoWithoutSoundIsRefused() {
        openConvertScreen(app.makeVideo("mute", withSound = false))
        // The refusal comes as soon as the screen opens, before convert is tapped.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_video), ShadowToast.getTextOfLatestToast())
        assertFalse(File(StoragePaths.getMusicDir()).list().orEmpty().any { it.startsWith("Convert_mute") })
    }

    @Test
    fun cancelStopsTheConversionAndRemovesThePartialFile() {
        // A 30-minute video keeps the conversion running long enough to be cancelled partway.
        val activity = openConvertScreen(app.makeVideo("long", withSound = true, seconds = 1800))
        activity.findViewById<View>(R.id.convert_video).performClick()
        val mp3 = File(StoragePaths.getMusicDir(), "Convert_long.mp3")
        app.idleUntil(100) { mp3.exists() }
        // idleUntil does not fail on a timeout, so this assertion checks that the partial file was
        // really started.
        assertTrue(mp3.exists())
        convertDialog().findViewById<View>(R.id.cancel_convert).performClick()
        app.idle(10)
        assertFalse(mp3.exists())
        // The test's own ffmpeg from makeVideo has already exited through waitFor, so any ffmpeg
        // child still running here would be the conversion that was cancelled.
        assertTrue(ProcessHandle.current().children().noneMatch { it.info().command().orElse("").endsWith("ffmpeg") })
    }
}
