/*
 * Checks that convert opens the device's video list. The test makes two real videos with ffmpeg,
 * installs MediaStandIns and grants only video read access before building the activity. It polls
 * the list while the videos load in the background, then checks their names and content Uris. It
 * then checks the select guide and what the back key does in the search and in the list.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list

import android.Manifest
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainActivity
import dalvoto.videomp4tomp3.mp3videoconverter.media.MediaStandIns
import melbenex.recoveryfilez.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoListTest {
    @Test
    fun convertOpensTheListOfTheDevicesVideos() {
        val app = RuntimeEnvironment.getApplication()
        // Each video is a test picture with a tone, 3 s and 4 s long, and -shortest ends both
        // streams together.
        for ((name, seconds) in listOf("clip" to 3, "holiday" to 4)) {
            // The videos go under the default external storage directory; no storage root is set
            // here.
            val file = File(Environment.getExternalStorageDirectory(), "Movies/$name.mp4").apply { parentFile!!.mkdirs() }
            val made = ProcessBuilder(
                "ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=$seconds:size=160x120:rate=10",
                "-f", "lavfi", "-i", "sine=duration=$seconds", "-shortest", "-c:v", "mpeg4", "-c:a", "aac", file.path,
            ).start().waitFor()
            assertEquals(0, made)
        }
        MediaStandIns.install(app)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        activity.findViewById<View>(R.id.convert).performClick()

        // The list loads on a background thread: give it real time as well as looper time.
        var list: RecyclerView? = null
        // Each round advances the looper 100 ms and sleeps 20 ms of real time, for at most 200
        // rounds.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            list = activity.findViewById(R.id.rcl_video)
            if ((list?.adapter?.itemCount ?: 0) > 0) return@repeat
        }
        val adapter = requireNotNull(list?.adapter) as dalvoto.videomp4tomp3.mp3videoconverter.adapter.VideoListAdapter
        assertEquals(listOf("clip.mp4", "holiday.mp4"), adapter.currentList.map { it.mediaName }.sorted())
        // Every item's Uri is a row under the external video content Uri, followed by a slash and
        // the row's id.
        assertTrue(adapter.currentList.all { it.internalContentUri.startsWith("${MediaStore.Video.Media.EXTERNAL_CONTENT_URI}/") })

        // The select guide shows within its remote limit and does not come back past it.
        val select = activity.findViewById<View>(R.id.select_videos)
        assertTrue(select.isShown)
        // The count is raised past any limit, so the guide cannot show again after it is closed.
        AppPreferences(app).selectVideoGuide.shownCount = Int.MAX_VALUE
        select.performClick()
        activity.findViewById<View>(R.id.img_back).performClick()
        assertFalse(select.isShown)

        // The back key first closes the search, then leaves the list.
        activity.findViewById<View>(R.id.img_search).performClick()
        activity.onBackPressedDispatcher.onBackPressed()
        // The first back only hides the search field and stays on the list.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.txt_search).visibility)
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The second back leaves the list, so its RecyclerView is no longer in the activity.
        assertEquals(null, activity.findViewById<View>(R.id.rcl_video))
    }
}
