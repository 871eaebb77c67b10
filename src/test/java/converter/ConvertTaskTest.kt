/*
 * Runs ConvertTask on audio made by the ffmpeg command line and checks the callbacks it makes. A
 * full conversion reports start, reaches 100% and succeeds with an mp3 of about the input's
 * length. FFmpegKit.cancel called during progress ends the task with cancel. Both tests need
 * ffmpeg and ffprobe on the PATH.
 */
package converter

import android.os.Looper
import com.arthenica.ffmpegkit.FFmpegKit
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConvertTaskTest {
    private val dir: File = Files.createTempDirectory("convert").toFile()

    /**
     * Merges stderr into stdout and reads all the output before waitFor, so a process that prints
     * a lot cannot stall on a full pipe.
     */
    private fun run(vararg command: String) =
        ProcessBuilder(*command).redirectErrorStream(true).start().run { inputStream.bufferedReader().readText().also { waitFor() } }

    /** Runs the task, idling the main looper until it ends; onRunning is called on each progress. */
    private fun convert(command: Array<String>, durationMs: Long, onRunning: () -> Unit = {}): List<String> {
        val events = mutableListOf<String>()
        ConvertTask(command, durationMs, object : ConvertTask.Callback {
            override fun onStart() { events += "start" }
            override fun onProgress(progress: Int) { events += "$progress%"; onRunning() }
            override fun onSuccess() { events += "success" }
            override fun onFailure() { events += "failure" }
            override fun onCancel() { events += "cancel" }
        }).execute()
        val deadline = System.currentTimeMillis() + 30_000
        // Polls until a success, failure or cancel callback arrives or 30 s pass; idling the main
        // looper lets callbacks queued there run.
        while (events.none { it in listOf("success", "failure", "cancel") } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return events
    }

    @Test
    fun convertsAToneToMp3WithProgress() {
        val tone = File(dir, "tone.wav").path
        val mp3 = File(dir, "tone.mp3").path
        // A 2-second mono 440 Hz sine saved as WAV gives an input of known length.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-ac", "1", tone)
        // The 2000 passed here is the tone's length in milliseconds, so progress reaches 100% by
        // the end of the input.
        val events = convert(arrayOf("-y", "-i", tone, "-metadata", "artist=Test", "-vn", "-af", "volume=1.0",
            "-b:a", "128000", "-acodec", "libmp3lame", "-compression_level", "7", mp3), 2000)

        // Only the first event and the last two are compared, because the number of progress steps
        // in between varies with timing.
        assertEquals(listOf("start", "100%", "success"), listOf(events.first()) + events.takeLast(2))
        val probe = run("ffprobe", "-v", "error", "-show_entries", "stream=codec_name:format=duration", "-of", "default=nw=1", mp3)
        assertTrue(probe, "codec_name=mp3" in probe)
        val seconds = Regex("duration=([0-9.]+)").find(probe)!!.groupValues[1].toDouble()
        // MP3 encoding adds padding frames, so the duration may fall anywhere from 1.9 to 2.2 s
        // rather than exactly 2.
        assertTrue(probe, seconds in 1.9..2.2)
    }

    @Test
    fun cancelEndsARunningConversion() {
        val mp3 = File(dir, "long.mp3").path
        val started = System.currentTimeMillis()
        // -re reads the 60 s input in real time, so the conversion is still running when the first
        // progress callback cancels it.
        val events = convert(arrayOf("-y", "-re", "-f", "lavfi", "-i", "sine=duration=60", mp3), 60_000) { FFmpegKit.cancel() }

        assertEquals("cancel", events.last())
        // Finishing in under 15 s, well below the 60 s real-time run, shows that cancel stopped
        // ffmpeg rather than letting it finish.
        assertTrue(System.currentTimeMillis() - started < 15_000)
    }
}
