// Stand-in for the system's media provider (android.provider.MediaStore, authority "media"),
// written here because Robolectric has none. It serves the real image and video files under the
// emulated external storage; the start and the tests register it with
// Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media").
// Each query walks the storage and loads one row per file into an in-memory SQLite table, where the
// caller's selection, arguments and sort order run as given. Ids stay with their paths.
package mediastore

import android.app.PendingIntent
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException

/**
 * Keeps the path-to-id and id-to-update maps across calls, while each query rebuilds its table
 * from disk. Insert, delete, update, getType and openFile all go through scan or query, so a file
 * changed on disk shows on the next call.
 */
class MediaStoreProvider : ContentProvider() {
    private val ids = HashMap<String, Long>()
    private val updates = HashMap<Long, ContentValues>()
    private var nextId = 1L

    override fun onCreate() = true

    private fun root(): File = Environment.getExternalStorageDirectory()

    /** The media files under the storage, plus inserted ones; files seen first get ids in path order. */
    private fun scan(): List<File> {
        val files = root().walkTopDown().filter { it.isFile && (mimeOf(it) != null || ids.containsKey(it.absolutePath)) }
            .sortedBy { it.absolutePath }.toList()
        for (file in files) ids.getOrPut(file.absolutePath) { nextId++ }
        return files
    }

    private fun load(): SQLiteDatabase {
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE files (" + COLUMNS.entries.joinToString { it.key + " " + it.value } + ")")
        for (file in scan()) {
            val mime = mimeOf(file)
            val mediaType = if (mime == null) 0 else if (mime.startsWith("image")) 1 else 3
            val parent = file.parentFile!!
            val row = ContentValues()
            row.put("_id", ids[file.absolutePath])
            row.put("_data", file.absolutePath)
            row.put("_display_name", file.name)
            row.put("bucket_display_name", parent.name)
            row.put("bucket_id", parent.absolutePath.lowercase().hashCode())
            row.put("mime_type", mime)
            row.put("date_added", file.lastModified() / 1000)
            row.put("date_modified", file.lastModified() / 1000)
            // date_taken is the file's modification time in milliseconds, whereas the real
            // provider takes it from the picture's own metadata where there is some.
            row.put("date_taken", file.lastModified())
            row.put("_size", file.length())
            row.put("media_type", mediaType)
            row.put("relative_path", parent.relativeTo(root()).path + "/")
            if (mediaType == 1) {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(file.absolutePath, options)
                row.put("width", options.outWidth.coerceAtLeast(0))
                row.put("height", options.outHeight.coerceAtLeast(0))
            } else if (mediaType == 3) {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(file.absolutePath)
                    row.put("duration", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L)
                    row.put("width", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 0)
                    row.put("height", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 0)
                } catch (e: RuntimeException) {
                    row.put("duration", 0L)
                } finally {
                    retriever.release()
                }
            }
            db.insert("files", null, row)
        }
        // Stored updates are laid over the scanned values on every load, so a change to _data,
        // _display_name or relative_path alters what queries report but never moves or renames the
        // file, unlike the real provider, which moves the file when these change.
        for ((id, values) in updates) db.update("files", values, "_id=?", arrayOf(id.toString()))
        return db
    }

    /** A collection uri covers its media type (the file collection all), an item uri its one row. */
    private fun where(uri: Uri, selection: String?, selectionArgs: Array<String>?): Pair<String?, Array<String>> {
        val parts = ArrayList<String>()
        val args = ArrayList<String>()
        when (uri.pathSegments.getOrNull(1)) {
            "images" -> parts.add("media_type=1")
            "video" -> parts.add("media_type=3")
        }
        uri.lastPathSegment?.toLongOrNull()?.let {
            parts.add("_id=?")
            args.add(it.toString())
        }
        if (!selection.isNullOrEmpty()) {
            parts.add("($selection)")
            selectionArgs?.let { args.addAll(it) }
        }
        return Pair(if (parts.isEmpty()) null else parts.joinToString(" AND "), args.toTypedArray())
    }

    @Synchronized
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val db = load()
        val (clause, args) = where(uri, selection, selectionArgs)
        // Rows with is_pending=1 come back like any other, whereas the real provider leaves
        // pending items out of queries by default.
        val cursor = db.query("files", projection, clause, args, null, null, sortOrder)
        val result = MatrixCursor(cursor.columnNames)
        while (cursor.moveToNext()) {
            result.addRow((0 until cursor.columnCount).map {
                when (cursor.getType(it)) {
                    Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(it)
                    Cursor.FIELD_TYPE_STRING -> cursor.getString(it)
                    else -> null
                }
            })
        }
        cursor.close()
        db.close()
        return result
    }

    /** The (id, path) of each row the uri and selection cover. */
    private fun matching(uri: Uri, selection: String?, selectionArgs: Array<String>?): List<Pair<Long, String>> =
        query(uri, arrayOf("_id", "_data"), selection, selectionArgs, null).use { cursor ->
            generateSequence { if (cursor.moveToNext()) Pair(cursor.getLong(0), cursor.getString(1)) else null }.toList()
        }

    /** Takes the file from _data, or from relative_path and _display_name (given the extension of its MIME type). */
    @Synchronized
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val given = values ?: return null
        val file = given.getAsString("_data")?.let { File(it) } ?: run {
            val name = given.getAsString("_display_name") ?: return null
            val extension = MIME_TYPES.entries.firstOrNull { it.value == given.getAsString("mime_type") }?.key
            val folder = given.getAsString("relative_path")
                ?: if (uri.pathSegments.getOrNull(1) == "video") Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES
            // A name that already exists reuses that file and its id, where the real provider
            // picks a unique name instead.
            File(File(root(), folder), if (extension == null || name.contains('.')) name else "$name.$extension")
        }
        file.parentFile?.mkdirs()
        file.createNewFile()
        scan()
        return ContentUris.withAppendedId(uri, ids.getOrPut(file.absolutePath) { nextId++ })
    }

    @Synchronized
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val rows = matching(uri, selection, selectionArgs)
        for ((id, path) in rows) {
            File(path).delete()
            ids.remove(path)
            updates.remove(id)
        }
        return rows.size
    }

    @Synchronized
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val given = values ?: ContentValues()
        val rows = matching(uri, selection, selectionArgs)
        for ((id, _) in rows) {
            val stored = updates.getOrPut(id) { ContentValues() }
            for (key in given.keySet()) if (key in COLUMNS && key != "_id") stored.putObject(key, given.get(key))
        }
        return rows.size
    }

    override fun getType(uri: Uri): String? =
        if (uri.lastPathSegment?.toLongOrNull() == null) null
        else query(uri, arrayOf("mime_type"), null, null, null).use { if (it.moveToFirst()) it.getString(0) else null }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val path = uri.lastPathSegment?.toLongOrNull()?.let { matching(uri, null, null).firstOrNull()?.second }
            ?: throw FileNotFoundException(uri.toString())
        return ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.parseMode(mode))
    }

    /** MediaStore.createDeleteRequest: the request is DeleteRequestActivity, which asks before deleting. */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (method != "create_delete_request") return super.call(method, arg, extras)
        val clipData = extras?.getParcelable<ClipData>("clip_data") ?: return null
        val intent = Intent(requireContext(), DeleteRequestActivity::class.java)
            .putParcelableArrayListExtra(DeleteRequestActivity.EXTRA_URIS, ArrayList((0 until clipData.itemCount).map { clipData.getItemAt(it).uri }))
        val pendingIntent = PendingIntent.getActivity(requireContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        return Bundle().apply { putParcelable("result", pendingIntent) }
    }

    companion object {
        private val COLUMNS = linkedMapOf(
            "_id" to "INTEGER PRIMARY KEY", "_data" to "TEXT", "_display_name" to "TEXT",
            "bucket_display_name" to "TEXT", "bucket_id" to "INTEGER", "mime_type" to "TEXT",
            "date_added" to "INTEGER", "date_modified" to "INTEGER", "date_taken" to "INTEGER",
            "_size" to "INTEGER", "duration" to "INTEGER", "media_type" to "INTEGER", "width" to "INTEGER",
            "height" to "INTEGER", "relative_path" to "TEXT", "is_pending" to "INTEGER DEFAULT 0"
        )
        private val MIME_TYPES = mapOf(
            "jpg" to "image/jpeg", "jpeg" to "image/jpeg", "png" to "image/png", "gif" to "image/gif",
            "webp" to "image/webp", "bmp" to "image/bmp", "heic" to "image/heic", "mp4" to "video/mp4",
            "3gp" to "video/3gpp", "mkv" to "video/x-matroska", "webm" to "video/webm", "avi" to "video/avi",
            "wmv" to "video/x-ms-wmv", "flv" to "video/x-flv", "mov" to "video/quicktime"
        )

        private fun mimeOf(file: File) = MIME_TYPES[file.extension.lowercase()]
    }
}
