/*
 * Drives batch conversion end to end in Robolectric. The tests put videos into
 * MainShareViewModel's item list, navigate the host to the convert list, and press Convert to open
 * ProcessConvertListFragment. They then wait for its ConvertListSuccessDialog. They check that
 * each queued video gives a non-empty mp3 in the music folder, that a removed video gives none,
 * that two videos with one name get separate outputs, and that removing the running item cancels
 * it while the rest of the queue still converts.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.storage.StoragePaths
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.data.MediaItem
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.ConvertListSuccessDialog
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainShareViewModel
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.ProcessConvertListFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BatchConvertTest {
    private val app = ConvertTestApp()

    /** The videos select mode leaves in the shared list → Next → Convert: the queue screen. */
    private fun convert(vararg videos: Pair<File, Int>, onList: (View) -> Unit = {}): ProcessConvertListFragment {
        val activity = app.start()
        val shared = ViewModelProvider(activity)[MainShareViewModel::class.java]
        // duration is a string of milliseconds: a 2-second video is stored as 2000.
        videos.forEach { (video, seconds) -> shared.items += MediaItem(path = video.path, mediaName = video.name, duration = "${seconds * 1000}") }
        app.host.getViewModel().navigate(MainNavigationEvent.OpenConvertVideoList.INSTANCE)
        app.idle(6)
        // onList gets the convert list's view before Convert is pressed, so a test can change the
        // chosen videos there.
        onList(app.host.childFragmentManager.fragments.last().requireView())
        activity.findViewById<View>(R.id.txt_convert).performClick()
        app.idle(6)
        // single() fails the test if the queue screen was not opened, or was opened more than
        // once.
        return app.host.childFragmentManager.fragments.filterIsInstance<ProcessConvertListFragment>().single()
    }

    /**
     * Each output is Convert_ plus the video's name, as an mp3 in the music folder.
     */
    private fun mp3(name: String) = File(StoragePaths.getMusicDir(), "Convert_$name.mp3")

    private fun ProcessConvertListFragment.succeeded() =
        childFragmentManager.fragments.any { it is ConvertListSuccessDialog }

    @Test
    fun aQueueOfTwoVideosEndsWithTwoMp3sAndTheSuccessDialog() {
        val queue = convert(app.makeVideo("one", withSound = true) to 2, app.makeVideo("two", withSound = true) to 2)
        // The assertion that follows fails if the dialog did not appear within idleUntil's limit.
        app.idleUntil(200) { queue.succeeded() }
        assertTrue(queue.succeeded())
        assertTrue(mp3("one").length() > 0 && mp3("two").length() > 0)
    }

    @Test
    fun removingOneOfTheChosenVideosKeepsTheRestAndVideosOfOneNameGetAnMp3Each() {
        val extra = app.makeVideo("extra", withSound = true)
        // one and Trip/one share the name one, so their outputs are Convert_one.mp3 and
        // Convert_one(1).mp3.
        val queue = convert(app.makeVideo("one", withSound = true) to 2, app.makeVideo("Trip/one", withSound = true) to 2, extra to 2) { list ->
            list.findViewById<RecyclerView>(R.id.rcl_list_video).getChildAt(2).findViewById<View>(R.id.lbl_status).performClick()
            app.idle(2)
            // Two videos remain after one is removed, so the empty-list label stays hidden.
            assertNotEquals(View.VISIBLE, list.findViewById<View>(R.id.lbl_no_video).visibility)
        }
        app.idleUntil(200) { queue.succeeded() }
        assertTrue(mp3("one").length() > 0 && mp3("one(1)").length() > 0)
        // The third row, extra, was removed before converting, so no mp3 was made for it.
        assertFalse(mp3("extra").exists())
    }

    @Test
    fun removingTheRunningItemCancelsItAndTheQueueGoesOn() {
        // The 1800-second video keeps the first conversion running long enough to remove it part
        // way through.
        val queue = convert(app.makeVideo("long", withSound = true, seconds = 1800) to 1800, app.makeVideo("short", withSound = true) to 2)
        // The long video's mp3 existing means its conversion has started writing.
        app.idleUntil(100) { mp3("long").exists() }
        val rows = queue.requireView().findViewById<RecyclerView>(R.id.lbl_list_file)
        rows.getChildAt(0).findViewById<View>(R.id.lbl_status).performClick()
        app.idleUntil(200) { queue.succeeded() }
        // Removing the running item cancels it and deletes its partial mp3.
        assertFalse(mp3("long").exists())
        assertTrue(mp3("short").length() > 0)
    }
}
