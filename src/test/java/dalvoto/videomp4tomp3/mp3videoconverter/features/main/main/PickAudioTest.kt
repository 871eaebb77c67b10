/*
 * Tests choosing audio from the device. The test makes three tones outside the app's output
 * folder, plus one inside it marked with toggleMyFile, then starts the app. It collects the host
 * view model's events and opens the audio list. It checks the track list and the folder list,
 * opens the Jazz folder through the adapter's listener, taps its song and expects an event that
 * opens the editor.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import base.AppListAdapter
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.adapter.TrackListAdapter
import dalvoto.videomp4tomp3.mp3videoconverter.data.MediaItem
import model.ListItem
import events.AppEvent
import melbenex.recoveryfilez.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.launch
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PickAudioTest {
    private val app = ConvertTestApp()

    /** What a list holds (its rows may not all be laid out). */
    private fun RecyclerView.items() = (adapter as AppListAdapter<*>).items

    @Test
    fun deviceAudioAndFoldersLeadToTheEditorWithTheChosenFile() {
        app.makeAudio("Music/Rock/song1.mp3")
        app.makeAudio("Music/Rock/song2.mp3")
        val jazz = app.makeAudio("Download/Jazz/tune.mp3")
        val made = app.makeAudio("Music/ConvertVideoToAudio/made.mp3")
        AppPreferences(RuntimeEnvironment.getApplication()).toggleMyFile(made.path, true)
        val activity = app.start()
        val events = ArrayList<AppEvent>()
        // The collector starts before navigating, so the editor event sent later is captured.
        activity.lifecycleScope.launch { app.host.getViewModel().events().collect { events += it } }
        app.host.getViewModel().navigate(MainNavigationEvent.OpenAudioList.INSTANCE)
        // Three items means the device list is loaded: the three tones, without the file the app
        // made.
        app.idleUntil(50) { activity.findViewById<RecyclerView>(R.id.lst_audio)?.adapter?.itemCount == 3 }

        // The device's audio, without the file the app made; every audio folder with its count.
        assertEquals(listOf("song1", "song2", "tune"), activity.findViewById<RecyclerView>(R.id.lst_audio).items().map { (it as MediaItem).title })
        val folders = activity.findViewById<RecyclerView>(R.id.listview_item)
        val folderItems = folders.items().map { it as ListItem }
        // The folder list counts the output folder even though its file is missing from the track
        // list: Rock has 2, while Jazz and ConvertVideoToAudio have 1 each.
        assertEquals(listOf("ConvertVideoToAudio" to 1, "Jazz" to 1, "Rock" to 2), folderItems.filter { it.id.isNotEmpty() }.map { it.title to it.count }.sortedBy { it.first })

        // A folder shows its songs; tapping one opens the editor with that file.
        (folders.adapter as TrackListAdapter).listener!!.invoke(folderItems.single { it.title == "Jazz" })
        app.idleUntil(30) { app.host.childFragmentManager.fragments.last().view?.findViewById<RecyclerView>(R.id.listview_item)?.childCount == 1 }
        val songs = app.host.childFragmentManager.fragments.last().requireView().findViewById<RecyclerView>(R.id.listview_item)
        assertEquals(listOf("tune"), songs.items().map { (it as MediaItem).mediaName })
        songs.getChildAt(0).findViewById<View>(R.id.itemList).performClick()
        app.idle(2)
        val open = events.filterIsInstance<MainNavigationEvent.OpenEditAudioFromPlaylist>().single()
        assertEquals(jazz.path, open.filePath)
        // The tone was made with the default 3 s, so its duration is about 3000 ms, within 200.
        assertEquals(3000.0, open.duration.toDouble(), 200.0)
    }
}
