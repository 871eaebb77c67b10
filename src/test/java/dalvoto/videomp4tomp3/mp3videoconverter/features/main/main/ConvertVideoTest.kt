package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main

import android.Manifest
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import app.storage.StoragePaths
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainActivity
import dalvoto.videomp4tomp3.mp3videoconverter.media.MediaStandIns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ConvertVideoTest {
    /** The app fixes its output folders once per process, so every test keeps the storage root that holds them. */
    private val storage get() = File(StoragePaths.getMusicDir()).parentFile!!.parentFile!!

    private fun makeVideo(name: String, withSound: Boolean, seconds: Int = 2): File {
        val file = File(storage, "Movies/$name.mp4").apply { parentFile!!.mkdirs() }
        val sound = if (withSound) listOf("-f", "lavfi", "-i", "sine=duration=$seconds", "-c:a", "aac") else emptyList()
        val made = ProcessBuilder(
            listOf("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=size=16x16:rate=1:duration=$seconds") +
                sound + listOf("-c:v", "mpeg4", "-t", "$seconds", file.path),
        ).start().waitFor()
        assertEquals(0, made)
        return file
    }

    /** Home → the convert screen for [video], the way the video list opens it. */
    private fun openConvertScreen(video: File): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath())
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath()) // one storage root, as on a phone
        MediaStandIns.install(app)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(6)
        val host = activity.supportFragmentManager.fragments.filterIsInstance<MainHostFragment>().single()
        host.getViewModel().navigate(MainNavigationEvent.OpenVideoConvert(video.path, video.nameWithoutExtension))
        idle(6)
        return activity
    }

    private fun idle(steps: Int) = repeat(steps) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }

    @Test
    fun convertWritesTheMp3UnderTheMusicFolder() {
        val activity = openConvertScreen(makeVideo("clip", withSound = true))
        activity.findViewById<View>(R.id.convert_video).performClick()
        val mp3 = File(StoragePaths.getMusicDir(), "Convert_clip.mp3")
        var waited = 0
        while (waited++ < 100 && !mp3.exists()) idle(1)
        idle(20)
        val probe = ProcessBuilder(
            "ffprobe", "-v", "error", "-show_entries", "stream=codec_name:format=duration", "-of", "default=nw=1", mp3.path,
        ).start()
        val lines = probe.inputStream.bufferedReader().readLines()
        assertTrue(lines.toString(), "codec_name=mp3" in lines)
        assertEquals(2.0, lines.first { it.startsWith("duration=") }.substringAfter('=').toDouble(), 0.2)
        // The result screen names the file and plays it.
        assertEquals("Convert_clip.mp3", activity.findViewById<TextView>(R.id.txt_name).text.toString())
        activity.findViewById<View>(R.id.play_merge).performClick()
        idle(10)
        assertTrue(activity.findViewById<SeekBar>(R.id.seekbar_merge).progress > 0)
    }

    @Test
    fun aVideoWithoutSoundIsRefused() {
        openConvertScreen(makeVideo("mute", withSound = false))
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_video), ShadowToast.getTextOfLatestToast())
        assertFalse(File(StoragePaths.getMusicDir()).list().orEmpty().any { it.startsWith("Convert_mute") })
    }

    @Test
    fun cancelStopsTheConversionAndRemovesThePartialFile() {
        val activity = openConvertScreen(makeVideo("long", withSound = true, seconds = 1800))
        activity.findViewById<View>(R.id.convert_video).performClick()
        val mp3 = File(StoragePaths.getMusicDir(), "Convert_long.mp3")
        var waited = 0
        while (waited++ < 100 && !mp3.exists()) idle(1)
        assertTrue(mp3.exists())
        val dialog = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .single { it is MainFragment }.childFragmentManager.fragments.single()
        dialog.requireView().findViewById<View>(R.id.cancel_convert).performClick()
        idle(10)
        assertFalse(mp3.exists())
        assertTrue(ProcessHandle.current().children().noneMatch { it.info().command().orElse("").endsWith("ffmpeg") })
    }
}
