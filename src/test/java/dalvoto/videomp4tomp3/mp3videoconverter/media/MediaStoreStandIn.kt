// Stands in for the device's media services (Robolectric has none): the MediaStore provider, authority `media`.
// Test/run scope only, never in the app. Each query scans the emulated storage into an in-memory SQLite table and runs the
// caller's own projection, selection, arguments and order on it; delete/update/insert act on the files themselves.
package dalvoto.videomp4tomp3.mp3videoconverter.media

import android.app.PendingIntent
import android.content.*
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException
import java.util.Locale

/**
 * A ContentProvider that rebuilds its data from the files on every call. Rows come from scanning
 * the storage root, ids come from a process-wide path-to-number map, and writes rename, move,
 * create or delete real files and then notify observers of the URI.
 */
class MediaStoreStandIn : ContentProvider() {
    companion object {
        /**
         * The lower-cased extension puts a file into the audio or the video collection; any other
         * file appears only in the files collection.
         */
        val AUDIO = setOf("mp3", "m4a", "aac", "wav", "ogg", "oga", "opus", "flac", "amr", "wma", "mid")
        val VIDEO = setOf("mp4", "m4v", "mkv", "webm", "3gp", "avi", "mov", "flv", "ts", "mpg", "mpeg", "wmv")
        /**
         * One map shared by every instance. Ids start at 1, are handed out in the order paths are
         * first seen and are never handed out again, so a file keeps its id across scans.
         */
        private val ids = HashMap<String, Long>()
        private var next = 1L
        private val COLUMNS = ("_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT, duration INTEGER, " +
            "_size INTEGER, date_added INTEGER, date_modified INTEGER, date_taken INTEGER, mime_type TEXT, media_type INTEGER, " +
            "bucket_display_name TEXT, bucket_id INTEGER, album TEXT, artist TEXT, album_artist TEXT, composer TEXT, " +
            "genre TEXT, year INTEGER, track INTEGER, relative_path TEXT, volume_name TEXT, is_music INTEGER, " +
            "is_podcast INTEGER, is_ringtone INTEGER, is_alarm INTEGER, is_notification INTEGER, is_pending INTEGER, " +
            "is_trashed INTEGER, is_favorite INTEGER, width INTEGER, height INTEGER, resolution TEXT, bitrate INTEGER, " +
            "orientation INTEGER, owner_package_name TEXT")

        /** A stable number per path, as MediaStore keeps its row ids. */
        @Synchronized fun idOf(path: String) = ids.getOrPut(path) { next++ }
        /**
         * Linear search over the map; an id that was never handed out gives null.
         */
        @Synchronized fun pathOf(id: Long) = ids.entries.firstOrNull { it.value == id }?.key
        /**
         * Carries the id over to the new path after a rename, so the content URI of a moved file
         * still resolves. A path that has no id yet is left alone.
         */
        @Synchronized private fun moved(from: String, to: String) { ids.remove(from)?.let { ids[to] = it } }

        /**
         * Read on every call, so scans and relative paths follow whatever external storage
         * directory is set at that time.
         */
        fun root(): File = Environment.getExternalStorageDirectory()
        /**
         * For example Song.MP3 gives audio, clip.mkv gives video and notes.txt gives file.
         */
        fun kindOf(f: File) = f.extension.lowercase(Locale.ROOT).let { if (it in AUDIO) "audio" else if (it in VIDEO) "video" else "file" }
        /** The row's content URI, as a scan reports it: audio/video collection, else files. */
        fun uriOf(f: File): Uri = Uri.parse("content://media/external/${kindOf(f).let { if (it == "file") it else "$it/media" }}/${idOf(f.absolutePath)}")
        /**
         * Fixed types for the common media extensions. wma, flv, wmv, mid and all others go to the
         * platform's extension map, then to application/octet-stream.
         */
        fun mimeOf(f: File) = when (val e = f.extension.lowercase(Locale.ROOT)) {
            "mp3" -> "audio/mpeg"; "m4a", "aac" -> "audio/mp4"; "wav" -> "audio/x-wav"; "ogg", "oga", "opus" -> "audio/ogg"
            "flac" -> "audio/flac"; "amr" -> "audio/amr"; "mp4", "m4v" -> "video/mp4"; "mkv" -> "video/x-matroska"; "webm" -> "video/webm"
            "3gp" -> "video/3gpp"; "avi" -> "video/avi"; "mov" -> "video/quicktime"; "ts" -> "video/mp2ts"; "mpg", "mpeg" -> "video/mpeg"
            else -> android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(e) ?: "application/octet-stream"
        }
    }

    /** Which collection a URI names (audio, video, file) and the row id it ends with, if any. */
    private class Target(val kind: String, val id: Long?)

    private fun target(uri: Uri): Target? {
        val s = uri.pathSegments
        if (uri.authority != "media" || s.size < 2) return null
        return when {
            s[1] == "file" && s.size <= 3 -> Target("file", s.getOrNull(2)?.toLongOrNull() ?: if (s.size == 3) -1 else null)
            s[1] in setOf("audio", "video") && s.getOrNull(2) == "media" && s.size <= 4 ->
                Target(s[1], s.getOrNull(3)?.toLongOrNull() ?: if (s.size == 4) -1 else null)
            else -> null
        }
    }

    /**
     * Depth-first walk of the root in name order. A folder that holds a .nomedia file is skipped
     * together with its subfolders, and names starting with a dot are left out. The collection
     * filter runs after the walk, so every collection lists files in the same order.
     */
    private fun scan(kind: String): List<File> {
        val out = ArrayList<File>()
        fun walk(dir: File) {
            val list = dir.listFiles() ?: return
            if (list.any { it.name == ".nomedia" }) return
            list.sortedBy { it.name }.forEach { if (it.name.startsWith(".")) Unit else if (it.isDirectory) walk(it) else out += it }
        }
        walk(root())
        return out.filter { kind == "file" || kindOf(it) == kind }
    }

    /**
     * Every file gets the file-system columns; files with a media extension that ffprobe can read
     * also get its duration, bitrate, tags and size.
     */
    private fun row(f: File): ContentValues = ContentValues().apply {
        val kind = kindOf(f); val p = if (kind == "file") null else MediaStandIns.probe(f)
        // The folder relative to the root with a trailing slash, or empty for a file directly in
        // the root. For <root>/Music/a.mp3 it is Music/.
        val dir = f.parentFile!!; val rel = dir.relativeTo(root()).path.let { if (it.isEmpty()) "" else "$it/" }
        put("_id", idOf(f.absolutePath)); put("_data", f.absolutePath); put("_display_name", f.name)
        put("title", p?.tags?.get("title") ?: f.nameWithoutExtension); put("_size", f.length())
        // Dates are in seconds: lastModified's milliseconds divided by 1000.
        put("date_added", f.lastModified() / 1000); put("date_modified", f.lastModified() / 1000); put("mime_type", mimeOf(f))
        put("media_type", when (kind) { "audio" -> 2; "video" -> 3; else -> 0 }); put("bucket_display_name", dir.name)
        // All files of one folder share a bucket_id, the hash of the folder's lower-cased path.
        put("bucket_id", dir.absolutePath.lowercase(Locale.ROOT).hashCode()); put("relative_path", rel)
        put("volume_name", "external_primary"); put("is_pending", 0); put("is_trashed", 0); put("is_favorite", 0)
        // The top-level folder marks an audio file as podcast, ringtone, alarm or notification.
        // For Ringtones/x.mp3 only is_ringtone is 1.
        listOf("podcast" to "Podcasts", "ringtone" to "Ringtones", "alarm" to "Alarms", "notification" to "Notifications")
            .forEach { (k, d) -> put("is_$k", if (kind == "audio" && rel.startsWith("$d/")) 1 else 0) }
        // is_music is 1 for audio outside those four folders, for example Music/ or Download/.
        put("is_music", if (kind == "audio" && listOf("Podcasts/", "Ringtones/", "Alarms/", "Notifications/").none { rel.startsWith(it) }) 1 else 0)
        // A non-media file, or one ffprobe could not read, keeps its media columns NULL.
        if (p == null) return@apply
        put("duration", p.durationMs); put("bitrate", p.bitrate)
        listOf("album", "artist", "album_artist", "composer", "genre").forEach { put(it, p.tags[it]) }
        // year is the first four characters of the date tag; track keeps the number before a
        // slash, so 3/12 becomes 3.
        put("year", p.tags["date"]?.take(4)?.toIntOrNull()); put("track", p.tags["track"]?.substringBefore('/')?.toIntOrNull())
        // Size columns are set only when a video stream had a width, for example resolution
        // 1920×1080 with a multiplication sign.
        if (p.width > 0) { put("width", p.width); put("height", p.height); put("resolution", "${p.width}\u00d7${p.height}") }
    }

    /** Builds the table for the URI's collection and runs `block` on it (the URI's id, if any, narrows the rows). */
    private fun <T> table(uri: Uri, selection: String?, block: (SQLiteDatabase, String?) -> T): T? {
        // An unknown URI gives null, which query returns as is and paths turns into an empty list.
        val t = target(uri) ?: return null
        // A fresh in-memory database for each call, so every call sees the files as they are now
        // and nothing is kept afterwards.
        val db = SQLiteDatabase.create(null)
        try {
            db.execSQL("CREATE TABLE files ($COLUMNS)")
            scan(t.kind).forEach { db.insert("files", null, row(it)) }
            // The URI's id is ANDed with the caller's selection, and the selection is put in
            // brackets so an OR inside it cannot widen the match. With id 5 and a=1 OR b=2 the
            // clause is _id = 5 AND (a=1 OR b=2).
            val where = if (t.id == null) selection else "_id = ${t.id}" + (selection?.let { " AND ($it)" } ?: "")
            // The block must read everything it needs before it returns, because the database is
            // closed right after.
            return block(db, where)
        } finally { db.close() }
    }

    override fun onCreate() = true

    /**
     * Rows are copied into a MatrixCursor with the same column names and value types, because the
     * SQLite cursor and its database are closed when table returns.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? =
        table(uri, selection) { db, where ->
            db.query("files", projection, where, args, null, null, sort).use { c ->
                MatrixCursor(c.columnNames, c.count).also { m ->
                    while (c.moveToNext()) m.addRow(Array(c.columnCount) { i ->
                        when (c.getType(i)) { Cursor.FIELD_TYPE_INTEGER -> c.getLong(i); Cursor.FIELD_TYPE_FLOAT -> c.getDouble(i)
                            Cursor.FIELD_TYPE_STRING -> c.getString(i); Cursor.FIELD_TYPE_BLOB -> c.getBlob(i); else -> null }
                    })
                    // Lets callers observe the URI they queried; delete, update and insert notify
                    // the URI they were given.
                    m.setNotificationUri(context!!.contentResolver, uri)
                }
            }
        }

    /**
     * Turns a URI and a selection into the matching files through their _data column; an unknown
     * URI gives an empty list.
     */
    private fun paths(uri: Uri, where: String?, args: Array<String>?) = table(uri, where) { db, w ->
        db.query("files", arrayOf("_data"), w, args, null, null, null).use { c -> List(c.count) { c.moveToNext(); File(c.getString(0)) } }
    }.orEmpty()

    /**
     * Returns how many files were actually removed; observers are notified only when at least one
     * was removed.
     */
    override fun delete(uri: Uri, where: String?, args: Array<String>?): Int =
        paths(uri, where, args).count { it.delete() }.also { if (it > 0) notifyChange(uri) }

    /** DISPLAY_NAME (or TITLE alone) renames the file, keeping its extension, RELATIVE_PATH moves it, DATA names its new path; other columns are accepted. */
    override fun update(uri: Uri, values: ContentValues?, where: String?, args: Array<String>?): Int {
        var n = 0
        for (f in paths(uri, where, args)) {
            val v = values ?: ContentValues()
            // relative_path is resolved under the storage root; without it the file stays in its
            // own folder.
            val dir = v.getAsString("relative_path")?.let { File(root(), it) } ?: f.parentFile!!
            // As on a device, a display name without the file's extension gets it back.
            val name = v.getAsString("_display_name")?.let { if (it.endsWith(".${f.extension}", true)) it else "$it.${f.extension}" }
                ?: v.getAsString("title")?.takeIf { "_display_name" !in v.keySet() }?.let { "$it.${f.extension}" } ?: f.name
            // _data overrides both folder and name. For example, relative_path Music/ with display
            // name Tune moves <root>/Download/a.mp3 to <root>/Music/Tune.mp3.
            val to = v.getAsString("_data")?.let(::File) ?: File(dir, name)
            if (to.absolutePath != f.absolutePath) {
                // If the target already exists the row is skipped and not counted, so no file is
                // overwritten.
                if (to.exists()) continue
                to.parentFile?.mkdirs()
                // A failed rename also skips the row; the id moves only after a rename succeeds.
                if (!f.renameTo(to)) continue
                moved(f.absolutePath, to.absolutePath)
            }
            // A row whose path does not change still counts, so updates of other columns report
            // success.
            n++
        }
        if (n > 0) notifyChange(uri)
        return n
    }

    /** A new empty file at DATA, or at RELATIVE_PATH/DISPLAY_NAME under the storage root (default folder by collection). */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        // An unknown URI, or values without _display_name, inserts nothing and returns null.
        val t = target(uri) ?: return null
        val v = values ?: ContentValues()
        val name = v.getAsString("_display_name") ?: return null
        // The default folder follows the collection: audio goes to Music, video to Movies and the
        // files collection to Download.
        val dflt = when (t.kind) { "audio" -> Environment.DIRECTORY_MUSIC; "video" -> Environment.DIRECTORY_MOVIES; else -> Environment.DIRECTORY_DOWNLOADS }
        val f = v.getAsString("_data")?.let(::File) ?: File(File(root(), v.getAsString("relative_path") ?: dflt), name)
        // An existing file is kept as it is. The returned URI comes from the file's own extension,
        // so it names the collection that extension belongs to.
        f.parentFile?.mkdirs(); if (!f.exists()) f.createNewFile()
        return uriOf(f).also { notifyChange(uri) }
    }

    /**
     * Only a URI that ends in a known id has a type; collection URIs and unknown ids give null.
     */
    override fun getType(uri: Uri): String? = target(uri)?.id?.let(::pathOf)?.let { mimeOf(File(it)) }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // Exactly one row must match, so a collection URI that matches several files, or none,
        // throws FileNotFoundException.
        val f = paths(uri, null, null).singleOrNull() ?: throw FileNotFoundException("No item at $uri")
        return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode))
    }

    /** MediaStore.createDeleteRequest/createWriteRequest/...: the system's confirmation screen, as a PendingIntent. */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // Only create_ methods are handled; any other method returns null.
        if (!method.startsWith("create_")) return null
        // The method name becomes the intent's action. MediaStandIns.granted acts only when that
        // action is create_delete_request.
        val i = Intent(method).putExtras(extras ?: Bundle())
        // The URIs to act on travel as the intent's clip data, which granted deletes item by item.
        @Suppress("DEPRECATION") i.clipData = extras?.getParcelable("clip_data")
        // The request code is the method's hash. FLAG_CANCEL_CURRENT replaces an earlier pending
        // intent for the same method, so each call carries its own extras and clip.
        return Bundle().apply { putParcelable("result", PendingIntent.getActivity(context, method.hashCode(), i, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT)) }
    }

    /**
     * The provider must be attached to a context, as install does when it registers it.
     */
    private fun notifyChange(uri: Uri) = context!!.contentResolver.notifyChange(uri, null)
}
