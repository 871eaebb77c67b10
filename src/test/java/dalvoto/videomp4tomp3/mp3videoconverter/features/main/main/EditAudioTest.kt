package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.storage.StoragePaths
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio.BaseEditAudioFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EditAudioTest {
    private val app = ConvertTestApp()

    /** A 6 s tone → the editor (as My files opens it) → range 1 s to 3 s → [omit] → save: the file made. */
    private fun saveRange(omit: Boolean): File {
        val tone = File(app.storage, "Music/tone.mp3").apply { parentFile!!.mkdirs() }
        assertEquals(0, ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=duration=6", tone.path).start().waitFor())
        val activity = app.start()
        app.host.getViewModel().navigate(MainNavigationEvent.OpenEditAudioFromCreatedFile(tone.path, "tone", 6000L))
        app.idle(6)
        activity.findViewById<EditText>(R.id.starttext1).apply { setText("0:01.0"); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        activity.findViewById<EditText>(R.id.endtext1).apply { setText("0:03.0"); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        if (omit) activity.findViewById<View>(R.id.lbl_img_omit).performClick()
        app.idle(6)
        activity.findViewById<View>(R.id.save_after_cutter).performClick()
        val made = File(StoragePaths.getMusicDir(), "Cut_tone.mp3")
        app.idleUntil(100) { made.exists() && app.host.childFragmentManager.fragments.last() !is BaseEditAudioFragment }
        return made
    }

    private fun seconds(file: File) = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.path)
        .start().inputStream.bufferedReader().readText().trim().toDouble()

    @Test
    fun savingARangeKeepsItsLength() {
        assertEquals(2.0, seconds(saveRange(omit = false)), 0.15)
    }

    @Test
    fun cuttingTheRangeOutKeepsTheRest() {
        assertEquals(4.0, seconds(saveRange(omit = true)), 0.15)
    }
}
