// Stands in for the device's media services (Robolectric has none): media facts from Debian's `ffprobe` for real files,
// answered through Robolectric shadows of MediaMetadataRetriever, MediaPlayer, VideoView and MediaScannerConnection.
// Test/run scope only, never in the app. The shadows are registered in src/test/resources/robolectric.properties.
package dalvoto.videomp4tomp3.mp3videoconverter.media

import android.content.Context
import android.content.Intent
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.media.MediaMetadataRetriever.*
import android.media.MediaPlayer
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.widget.VideoView
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.*
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.roundToLong

object MediaStandIns {
    class Probe(val file: File, val durationMs: Long, val hasAudio: Boolean, val hasVideo: Boolean, val bitrate: Long?,
                val width: Int, val height: Int, val rotation: Int, val sampleRate: Int?, val tracks: Int, val tags: Map<String, String>)

    /**
     * Keyed by absolute path; the value pairs the file's "modified:size" key with the probe. A
     * null probe is cached as well, so a file that is not media is not probed again until it
     * changes.
     */
    private val cache = ConcurrentHashMap<String, Pair<String, Probe?>>()

    /** Registers the MediaStore provider (authority `media`) and the MediaPlayer's media facts; call once the storage is set. */
    fun install(context: Context) {
        val provider = MediaStoreStandIn().apply { attachInfo(context, ProviderInfo().apply { authority = "media"; exported = true }) }
        ShadowContentResolver.registerProviderInternal("media", provider)
        /**
         * Duration in ms and a preparation delay of 0; sources ffprobe cannot read get no media
         * info.
         */
        ShadowMediaPlayer.setMediaInfoProvider { ds -> probe(ds)?.let { ShadowMediaPlayer.MediaInfo(it.durationMs.toInt(), 0) } }
    }

    /** The user allowed a MediaStore request screen (createDeleteRequest ...): the system carries it out, as MediaProvider does. */
    fun granted(intent: Intent) {
        // Only delete requests act on files; every other request screen is accepted and does
        // nothing here.
        if (intent.action != "create_delete_request") return
        val clip = intent.clipData ?: return
        for (i in 0 until clip.itemCount) RuntimeEnvironment.getApplication().contentResolver.delete(clip.getItemAt(i).uri, null, null)
    }

    /** A path, file:// URI or content:// URI as a file: MediaStore rows by id, other providers' content copied to a temp file. */
    fun fileOf(source: String): File? = when {
        // The id goes back to a path only through the id registry; an id it never handed out gives
        // null.
        source.startsWith("content://media/") ->
            Uri.parse(source).lastPathSegment?.toLongOrNull()?.let(MediaStoreStandIn::pathOf)?.let(::File)
        // Content from other providers is copied to a temp file removed at JVM exit; any failure
        // gives null.
        source.startsWith("content://") -> runCatching {
            RuntimeEnvironment.getApplication().contentResolver.openInputStream(Uri.parse(source))!!.use { i ->
                File.createTempFile("media", ".probe").apply { deleteOnExit(); outputStream().use { i.copyTo(it) } }
            }
        }.getOrNull()
        source.startsWith("file:") -> Uri.parse(source).path?.let(::File)
        else -> File(source)
    }

    fun probe(source: String): Probe? = fileOf(source)?.let(::probe)
    /**
     * Reads the private `dataSource` string of the DataSource by reflection; a value that is not a
     * String throws.
     */
    fun probe(ds: DataSource): Probe? = probe(DataSource::class.java.getDeclaredField("dataSource").apply { isAccessible = true }.get(ds) as String)

    /** ffprobe's answer for the file, cached by path, time and size; null when it is no media file. */
    fun probe(f: File): Probe? {
        if (!f.isFile) return null
        // For example, modified 1234 and 5678 bytes gives "1234:5678"; a change to either makes
        // the file be probed again.
        val key = "${f.lastModified()}:${f.length()}"
        cache[f.absolutePath]?.takeIf { it.first == key }?.let { return it.second }
        // A missing ffprobe, bad JSON or a missing field makes the probe null, and that null is
        // cached too.
        val p = runCatching {
            val pr = ProcessBuilder("ffprobe", "-v", "quiet", "-print_format", "json", "-show_format", "-show_streams", f.absolutePath)
                .redirectError(ProcessBuilder.Redirect.DISCARD).start()
            // All of stdout is read before `waitFor`, so a full pipe cannot keep the process from
            // ending.
            val o = JSONObject(pr.inputStream.bufferedReader().readText()).also { pr.waitFor() }
            val fmt = o.getJSONObject("format")
            val streams = o.optJSONArray("streams")?.let { a -> List(a.length()) { a.getJSONObject(it) } }.orEmpty()
            val audio = streams.firstOrNull { it.optString("codec_type") == "audio" }
            val video = streams.firstOrNull { it.optString("codec_type") == "video" &&
                it.optJSONObject("disposition")?.optInt("attached_pic") != 1 } // cover art is no video track
            val tags = HashMap<String, String>()
            // Audio stream tags go in first, then format tags, so a format tag overwrites an audio
            // tag with the same key. Keys are lower-cased.
            listOfNotNull(audio?.optJSONObject("tags"), fmt.optJSONObject("tags")).forEach { t -> t.keys().forEach { tags[it.lowercase()] = t.getString(it) } }
            // The stream's "rotate" tag comes first, then the first side data entry with a
            // rotation, else 0.
            val rotation = video?.optJSONObject("tags")?.optString("rotate")?.toIntOrNull() ?: video?.optJSONArray("side_data_list")
                ?.let { a -> (0 until a.length()).map { a.getJSONObject(it) }.firstOrNull { it.has("rotation") }?.optInt("rotation") } ?: 0
            // Without a duration the file counts as no media. Seconds become ms, rounded:
            // "12.3456" gives 12346.
            Probe(f, ((fmt.optString("duration").toDoubleOrNull() ?: return@runCatching null) * 1000).roundToLong(), audio != null,
                video != null, fmt.optString("bit_rate").toLongOrNull(), video?.optInt("width") ?: 0, video?.optInt("height") ?: 0,
                (rotation % 360 + 360) % 360, audio?.optString("sample_rate")?.toIntOrNull(), streams.size, tags)
        }.getOrNull()
        cache[f.absolutePath] = key to p
        return p
    }

    /** MediaMetadataRetriever's answer for a key, as the platform gives it (strings; "yes" or null for HAS_*). */
    fun metadata(p: Probe, key: Int): String? = when (key) {
        METADATA_KEY_DURATION -> "${p.durationMs}"; METADATA_KEY_HAS_AUDIO -> "yes".takeIf { p.hasAudio }
        METADATA_KEY_HAS_VIDEO -> "yes".takeIf { p.hasVideo }; METADATA_KEY_BITRATE -> p.bitrate?.toString()
        METADATA_KEY_MIMETYPE -> MediaStoreStandIn.mimeOf(p.file); METADATA_KEY_NUM_TRACKS -> "${p.tracks}"
        // Width, height and rotation are only reported when there is a video track.
        METADATA_KEY_VIDEO_WIDTH -> p.width.takeIf { p.hasVideo }?.toString(); METADATA_KEY_VIDEO_HEIGHT -> p.height.takeIf { p.hasVideo }?.toString()
        METADATA_KEY_VIDEO_ROTATION -> "${p.rotation}".takeIf { p.hasVideo }; METADATA_KEY_SAMPLERATE -> p.sampleRate?.toString()
        METADATA_KEY_TITLE -> p.tags["title"]; METADATA_KEY_ARTIST -> p.tags["artist"]; METADATA_KEY_ALBUM -> p.tags["album"]
        METADATA_KEY_ALBUMARTIST -> p.tags["album_artist"]; METADATA_KEY_GENRE -> p.tags["genre"]; METADATA_KEY_COMPOSER -> p.tags["composer"]
        // YEAR is the first four characters of the date tag.
        METADATA_KEY_DATE -> p.tags["date"]; METADATA_KEY_YEAR -> p.tags["date"]?.take(4); METADATA_KEY_CD_TRACK_NUMBER -> p.tags["track"]
        else -> null
    }
}

/** MediaMetadataRetriever answers for real files from ffprobe; a frame is a small grey picture of the video's shape. */
@Implements(MediaMetadataRetriever::class)
class ProbingMetadataRetriever : ShadowMediaMetadataRetriever() {
    private var probe: MediaStandIns.Probe? = null
    /**
     * Probed per data source, so a source ffprobe cannot read leaves the retriever with no probe
     * and no frames.
     */
    override fun setDataSource(dataSource: DataSource) { probe = MediaStandIns.probe(dataSource); super.setDataSource(dataSource) }
    private fun frame(w: Int = 0, h: Int = 0): Bitmap? = probe?.takeIf { it.hasVideo }?.let { p ->
        val s = if (w > 0 && h > 0) minOf(w.toFloat() / p.width, h.toFloat() / p.height) else minOf(1f, 320f / maxOf(p.width, p.height))
        // At least 1×1, since a bitmap cannot have a zero side.
        Bitmap.createBitmap(maxOf(1, (p.width * s).toInt()), maxOf(1, (p.height * s).toInt()), Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
    }
    /**
     * Values given through the shadow's own setters win over the probed ones.
     */
    @Implementation override fun extractMetadata(keyCode: Int): String? = super.extractMetadata(keyCode) ?: probe?.let { MediaStandIns.metadata(it, keyCode) }
    @Implementation override fun getFrameAtTime(): Bitmap? = super.getFrameAtTime() ?: frame()
    @Implementation override fun getFrameAtTime(timeUs: Long, option: Int): Bitmap? = super.getFrameAtTime(timeUs, option) ?: frame()
    @Implementation override fun getFrameAtTime(timeUs: Long, option: Int, params: BitmapParams?): Bitmap? =
        super.getFrameAtTime(timeUs, option, params) ?: frame()
    @Implementation override fun getScaledFrameAtTime(timeUs: Long, option: Int, w: Int, h: Int): Bitmap? =
        super.getScaledFrameAtTime(timeUs, option, w, h) ?: frame(w, h)
}

/** VideoView plays a real file for its real duration: prepared after the URI is set, position runs with the clock, completion at the end. */
@Implements(VideoView::class)
class ProbingVideoView : ShadowVideoView() {
    private val main = Handler(Looper.getMainLooper())
    private var pos = 0
    private var since = -1L // the clock when playback (re)started; -1 when not playing
    /**
     * Runs when playback reaches the end: the position is pinned at the duration and the player is
     * no longer playing.
     */
    private val end = Runnable { pos = duration; since = -1; onCompletionListener?.onCompletion(MediaPlayer()) }
    private fun prepare(source: String) {
        val p = MediaStandIns.probe(source)
        // Posted, so the listeners run after the setter returns. An unreadable file reports
        // MEDIA_ERROR_UNKNOWN with the extra MEDIA_ERROR_IO (-1004).
        main.post { if (p == null) onErrorListener?.onError(MediaPlayer(), 1, -1004) else { setDuration(p.durationMs.toInt()); onPreparedListener?.onPrepared(MediaPlayer()) } }
    }
    /**
     * The position is read before `since` is cleared, because `currentPosition` depends on it.
     */
    private fun halt() { pos = currentPosition; since = -1; main.removeCallbacks(end) }
    @Implementation override fun setVideoURI(uri: Uri) { super.setVideoURI(uri); halt(); pos = 0; prepare(uri.toString()) }
    @Implementation override fun setVideoPath(path: String) { super.setVideoPath(path); halt(); pos = 0; prepare(path) }
    @Implementation override fun start() {
        super.start()
        // A start while already playing changes nothing. A start at or past the end plays again
        // from 0, and the end is scheduled after the time that remains.
        if (since < 0) { if (pos >= duration) pos = 0; since = SystemClock.uptimeMillis(); main.postDelayed(end, (duration - pos).toLong()) }
    }
    @Implementation override fun pause() { super.pause(); halt() }
    @Implementation override fun stopPlayback() { super.stopPlayback(); halt(); pos = 0 }
    @Implementation override fun suspend() { super.suspend(); halt() }
    @Implementation override fun seekTo(msec: Int) {
        // A seek while playing restarts the clock from the new position; the target is held within
        // 0..duration.
        super.seekTo(msec); val playing = since >= 0; halt(); pos = msec.coerceIn(0, maxOf(duration, 0)); if (playing) start()
    }
    @Implementation override fun isPlaying() = since >= 0
    @Implementation override fun getCurrentPosition(): Int =
        if (since < 0) pos else minOf(duration, pos + (SystemClock.uptimeMillis() - since).toInt())
}

/** The media scanner reports each scanned file with its MediaStore URI, on a thread of its own as the platform does. */
@Implements(MediaScannerConnection::class)
class ReportingMediaScanner {
    companion object {
        @JvmStatic @Implementation
        fun scanFile(context: Context, paths: Array<String>?, mimeTypes: Array<String>?, callback: MediaScannerConnection.OnScanCompletedListener?) {
            if (paths == null || callback == null) return
            // Reported on a new thread, one call per path. A path that is no file gets a null URI;
            // a file gets an id for its path.
            Thread { paths.forEach { p -> callback.onScanCompleted(p, File(p).takeIf { it.isFile }?.let(MediaStoreStandIn::uriOf)) } }.start()
        }
    }
}
