package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import app.storage.StoragePaths
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainActivity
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
        app.host.getViewModel().navigate(MainNavigationEvent.OpenVideoConvert(video.path, video.nameWithoutExtension))
        app.idle(6)
        return activity
    }

    @Test
    fun convertWritesTheMp3UnderTheMusicFolder() {
        val activity = openConvertScreen(app.makeVideo("clip", withSound = true))
        activity.findViewById<View>(R.id.convert_video).performClick()
        val mp3 = File(StoragePaths.getMusicDir(), "Convert_clip.mp3")
        app.idleUntil(100) { mp3.exists() }
        app.idle(20)
        val probe = ProcessBuilder(
            "ffprobe", "-v", "error", "-show_entries", "stream=codec_name:format=duration", "-of", "default=nw=1", mp3.path,
        ).start()
        val lines = probe.inputStream.bufferedReader().readLines()
        assertTrue(lines.toString(), "codec_name=mp3" in lines)
        assertEquals(2.0, lines.first { it.startsWith("duration=") }.substringAfter('=').toDouble(), 0.2)
        // The result screen names the file and plays it.
        assertEquals("Convert_clip.mp3", activity.findViewById<TextView>(R.id.txt_name).text.toString())
        activity.findViewById<View>(R.id.play_merge).performClick()
        app.idle(10)
        assertTrue(activity.findViewById<SeekBar>(R.id.seekbar_merge).progress > 0)
    }

    @Test
    fun aVideoWithoutSoundIsRefused() {
        openConvertScreen(app.makeVideo("mute", withSound = false))
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_video), ShadowToast.getTextOfLatestToast())
        assertFalse(File(StoragePaths.getMusicDir()).list().orEmpty().any { it.startsWith("Convert_mute") })
    }

    @Test
    fun cancelStopsTheConversionAndRemovesThePartialFile() {
        val activity = openConvertScreen(app.makeVideo("long", withSound = true, seconds = 1800))
        activity.findViewById<View>(R.id.convert_video).performClick()
        val mp3 = File(StoragePaths.getMusicDir(), "Convert_long.mp3")
        app.idleUntil(100) { mp3.exists() }
        assertTrue(mp3.exists())
        val dialog = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .single { it is MainFragment }.childFragmentManager.fragments.single()
        dialog.requireView().findViewById<View>(R.id.cancel_convert).performClick()
        app.idle(10)
        assertFalse(mp3.exists())
        assertTrue(ProcessHandle.current().children().noneMatch { it.info().command().orElse("").endsWith("ffmpeg") })
    }
}
