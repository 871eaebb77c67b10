// Checks the stand-ins for the device's media services (Robolectric has none); test scope only.
package dalvoto.videomp4tomp3.mp3videoconverter.media

import android.content.ContentUris
import android.content.ContentValues
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MediaStandInsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun ffmpeg(vararg args: String) =
        assertEquals(0, ProcessBuilder("ffmpeg", "-v", "error", "-y", *args).inheritIO().start().waitFor())

    @Test
    fun providerAndRetrieverAnswerForRealFiles() {
        val root = Environment.getExternalStorageDirectory()
        val mp3 = File(root, "Music/tone.mp3").apply { parentFile!!.mkdirs() }
        val mp4 = File(root, "Movies/clip.mp4").apply { parentFile!!.mkdirs() }
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=2", mp3.path)
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=2:size=320x240:rate=25", "-f", "lavfi", "-i", "sine=duration=2",
            "-shortest", "-c:v", "mpeg4", "-c:a", "aac", mp4.path)
        MediaStandIns.install(app)
        val cr = app.contentResolver

        // As MainShareViewModel.loadSongs asks (five arguments for seven placeholders, as the app binds them).
        val audio = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Audio.Media.DATA, MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DISPLAY_NAME),
            "(duration >= ? OR _display_name like ?) AND title != ? AND _data like ? OR _data like ? OR _data like ? OR _data like ?",
            arrayOf("1000", "%.mp3", "%.aac", "0", "${root.path}%"), MediaStore.Audio.Media.DATE_ADDED + " DESC")!!
        val id = audio.use {
            assertEquals(1, it.count); it.moveToFirst()
            assertEquals(mp3.path, it.getString(0)); assertEquals("tone", it.getString(2)); assertEquals("tone.mp3", it.getString(5))
            assertEquals(2000.0, it.getLong(3).toDouble(), 100.0); assertEquals(mp3.length(), it.getLong(4))
            it.getLong(1)
        }
        // As loadVideoFolders asks (with a lower bound than the app's 2 s, which a 2 s clip does not pass).
        cr.query(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), arrayOf("_data", "_id", "duration", "title"),
            "duration > ?", arrayOf("1000"), "date_added DESC")!!.use {
            assertEquals(1, it.count); it.moveToFirst()
            assertEquals(mp4.path, it.getString(0)); assertEquals(2000.0, it.getLong(2).toDouble(), 100.0)
        }
        val row = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id)
        cr.query(MediaStore.Files.getContentUri("external"), null, null, null, null)!!.use { assertEquals(2, it.count) }

        MediaMetadataRetriever().apply { setDataSource(app, Uri.fromFile(mp4)) }.run {
            assertEquals("yes", extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO))
            assertEquals("yes", extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO))
            assertEquals(2000.0, extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toDouble(), 100.0)
            assertEquals(320, getFrameAtTime(0)!!.width)
        }
        MediaMetadataRetriever().apply { setDataSource(mp3.path) }.run {
            assertNull(extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO))
        }
        MediaPlayer().apply { setDataSource(app, row); prepare() }.run {
            assertEquals(2000.0, duration.toDouble(), 100.0); start(); assertTrue(isPlaying); release()
        }
        cr.openInputStream(row)!!.use { assertEquals(mp3.length(), it.readBytes().size.toLong()) }

        // Rename by DISPLAY_NAME keeps the row id; delete by DATA removes the file.
        assertEquals(1, cr.update(row, ContentValues().apply { put(MediaStore.MediaColumns.DISPLAY_NAME, "renamed.mp3") }, null, null))
        val renamed = File(root, "Music/renamed.mp3")
        assertTrue(renamed.isFile && !mp3.exists())
        cr.query(row, arrayOf("_data"), null, null, null)!!.use { it.moveToFirst(); assertEquals(renamed.path, it.getString(0)) }
        assertEquals(1, cr.delete(MediaStore.Files.getContentUri("external"), "_data=?", arrayOf(mp4.path)))
        assertFalse(mp4.exists())
    }
}
