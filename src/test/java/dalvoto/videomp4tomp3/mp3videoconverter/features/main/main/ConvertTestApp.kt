package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main

import android.Manifest
import android.app.Service
import android.os.Looper
import app.storage.StoragePaths
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainActivity
import dalvoto.videomp4tomp3.mp3videoconverter.media.MediaStandIns
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration

/** The app started on videos made at test time, with its started services run as the system would. */
class ConvertTestApp {
    /** The app fixes its output folders once per process, so every test keeps the storage root that holds them. */
    val storage get() = File(StoragePaths.getMusicDir()).parentFile!!.parentFile!!
    /**
     * A getter, so each use reaches the application Robolectric made for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Keyed by class name: a second start of the same service reaches the instance made by the
     * first, and only its onStartCommand runs again.
     */
    private val services = HashMap<String, ServiceController<out Service>>()
    /**
     * Shared by all services and never reset, so the first start gets id 1.
     */
    private var startId = 0
    lateinit var activity: MainActivity
    val host get() = activity.supportFragmentManager.fragments.filterIsInstance<MainHostFragment>().single()

    init {
        storage.deleteRecursively() // each test starts with an empty storage
    }

    /**
     * Needs ffmpeg on the PATH. A 16x16 frame at 1 fps keeps the file tiny. Without sound the file
     * has no audio stream at all.
     */
    fun makeVideo(name: String, withSound: Boolean, seconds: Int = 2): File {
        val file = File(storage, "Movies/$name.mp4").apply { parentFile!!.mkdirs() }
        val sound = if (withSound) listOf("-f", "lavfi", "-i", "sine=duration=$seconds", "-c:a", "aac") else emptyList()
        val made = ProcessBuilder(
            listOf("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=size=16x16:rate=1:duration=$seconds") +
                sound + listOf("-c:v", "mpeg4", "-t", "$seconds", file.path),
        ).start().waitFor()
        // A nonzero ffmpeg exit fails here, not later as a missing file.
        assertEquals(0, made)
        return file
    }

    /** A tone of [seconds] at [path] in the storage. */
    fun makeAudio(path: String, seconds: Int = 3): File = File(storage, path).also {
        it.parentFile!!.mkdirs()
        assertEquals(0, ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=duration=$seconds", it.path).start().waitFor())
    }

    fun start(): MainActivity {
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath())
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath()) // one storage root, as on a phone
        MediaStandIns.install(app)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(6)
        return activity
    }

    /**
     * Each step advances the main looper 100 ms, then sleeps 50 ms of real time so background
     * threads can move. It then runs every queued service start, including starts made by a
     * service run in the same step.
     */
    fun idle(steps: Int) = repeat(steps) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            @Suppress("UNCHECKED_CAST")
            val service = services.getOrPut(intent.component!!.className) {
                Robolectric.buildService(Class.forName(intent.component!!.className) as Class<Service>).create()
            }
            service.withIntent(intent).startCommand(0, ++startId)
        }
    }

    /** Idles until [done] holds, for at most [steps] steps. */
    fun idleUntil(steps: Int, done: () -> Boolean) {
        var waited = 0
        // Checks [done] before each step, so a condition that already holds costs no step. Running
        // out of steps does not fail: the caller asserts.
        while (waited++ < steps && !done()) idle(1)
    }
}
