package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import base.AppListAdapter
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.adapter.MediaItemAdapter
import dalvoto.videomp4tomp3.mp3videoconverter.adapter.TrackListAdapter
import dalvoto.videomp4tomp3.mp3videoconverter.data.MediaItem
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainShareViewModel
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.PlaylistsByFolderFragment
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
        activity.lifecycleScope.launch { app.host.getViewModel().events().collect { events += it } }
        app.host.getViewModel().navigate(MainNavigationEvent.OpenAudioList.INSTANCE)
        app.idleUntil(50) { activity.findViewById<RecyclerView>(R.id.lst_audio)?.adapter?.itemCount == 3 }

        // The device's audio, without the file the app made; every audio folder with its count.
        assertEquals(listOf("song1", "song2", "tune"), activity.findViewById<RecyclerView>(R.id.lst_audio).items().map { (it as MediaItem).title })
        val folders = activity.findViewById<RecyclerView>(R.id.listview_item)
        val folderItems = folders.items().map { it as ListItem }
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
        assertEquals(3000.0, open.duration.toDouble(), 200.0)
    }

    @Test
    fun foldersAndTheirSongsKeepUpWithChanges() {
        app.makeAudio("Music/Rock/song1.mp3")
        app.makeAudio("Download/Jazz/tune.mp3")
        val tune2 = app.makeAudio("Download/Jazz/tune2.mp3")
        val activity = app.start()
        val events = ArrayList<AppEvent>()
        activity.lifecycleScope.launch { app.host.getViewModel().events().collect { events += it } }
        app.host.getViewModel().navigate(MainNavigationEvent.OpenAudioList.INSTANCE)
        app.idleUntil(50) { activity.findViewById<RecyclerView>(R.id.lst_audio)?.adapter?.itemCount == 3 }

        // A song added to a folder shows in that folder's count.
        app.host.childFragmentManager.fragments.last().requireView().findViewById<View>(R.id.lbl_title).performClick()
        app.idle(4)
        val folders = activity.findViewById<RecyclerView>(R.id.listview_item)
        fun count(folder: String) = (0 until folders.childCount).map { folders.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.title).text == folder }?.findViewById<TextView>(R.id.count)?.text.toString()
        app.makeAudio("Music/Rock/song2.mp3")
        ViewModelProvider(activity)[MainShareViewModel::class.java].loadSongFolders(activity)
        app.idleUntil(30) { count("Rock") == "2" }
        assertEquals("2", count("Rock"))

        // A folder's songs: listed once when the view is made again, a deleted one stays out of a search.
        (folders.adapter as TrackListAdapter).listener!!.invoke(folders.items().map { it as ListItem }.single { it.title == "Jazz" })
        app.idleUntil(30) { app.host.childFragmentManager.fragments.last().view?.findViewById<RecyclerView>(R.id.listview_item)?.adapter?.itemCount == 2 }
        val playlist = app.host.childFragmentManager.fragments.last() as PlaylistsByFolderFragment
        app.host.childFragmentManager.beginTransaction().detach(playlist).commitNow()
        app.host.childFragmentManager.beginTransaction().attach(playlist).commitNow()
        app.idle(10)
        val songs = playlist.requireView().findViewById<RecyclerView>(R.id.listview_item)
        assertEquals(listOf("tune", "tune2"), songs.items().map { (it as MediaItem).mediaName })
        (songs.adapter as MediaItemAdapter).removeListener!!.invoke(0)
        app.idle(2)
        playlist.childFragmentManager.fragments.last().requireView().findViewById<View>(R.id.btn_delete).performClick()
        app.idle(2)
        playlist.requireView().findViewById<EditText>(R.id.edt_search).setText("tune")
        app.idle(6)
        assertEquals(listOf("tune2"), songs.items().map { (it as MediaItem).mediaName })

        // A song of unknown length still opens the editor.
        (songs.adapter as MediaItemAdapter).submitList(listOf(MediaItem(path = tune2.path, mediaName = "tune2", title = "tune2", duration = "")))
        app.idle(2)
        songs.getChildAt(0).findViewById<View>(R.id.itemList).performClick()
        app.idle(2)
        assertEquals(0L, events.filterIsInstance<MainNavigationEvent.OpenEditAudioFromPlaylist>().single().duration)
    }
}
