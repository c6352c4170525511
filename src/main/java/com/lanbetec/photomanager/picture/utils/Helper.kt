/*
 * Gathers app-wide static helpers in one companion object: system services for network state and
 * the soft keyboard, intents for feedback mail, sharing and store pages, media-type and MediaStore
 * lookups, file copying, and bitmap work. Copying starts at copyFilesRecursively, which picks
 * copyFile for each path when no tree Uri is given; with one, it picks createDocumentDir or
 * copyFileOntoRemovableStorage. Both of those reach parseDocumentFile, which maps a filesystem
 * path onto the granted document tree through getSdCardRootPath and getRemovableStorageRoots.
 * Every stream copy ends in writeStream, which closes both streams. createDirectory leaves the
 * folder it handled in the shared file field.
 */
package com.lanbetec.photomanager.picture.utils

import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.InputFilter
import android.text.Spanned
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import androidx.documentfile.provider.DocumentFile
import com.lanbetec.photomanager.picture.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds no instance state; every member lives in the companion object, so callers use
 * Helper.member without creating an instance.
 */
class Helper {
    companion object {
        const val MAIL_TO_FEEDBACK = "feedback@mail.example"
        /**
         * Each createDirectory call sets this to the folder it checked or made; no other method
         * here reads it, and it is null until the first call.
         */
        var file: File? = null

        /**
         * Returns true only when an active network exists and reports itself connected; with no
         * active network, activeNetworkInfo is null and the result is false.
         */
        fun isNetworkAvailable(c: Context): Boolean {
            val connectivityManager =
                c.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            return activeNetworkInfo != null && activeNetworkInfo.isConnected
        }

        /**
         * Uses the view's window token, so the view must be attached to a window; flag 0 asks for
         * no special hide behaviour.
         */
        fun hideKeyboard(context: Context, view: View) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /**
         * Flag 0 requests no special show behaviour; the view is passed to the input method
         * manager as given.
         */
        fun showKeyboard(context: Context, view: View?) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, 0)
        }

        /**
         * Serializes with the receiver Gson instance; toJson already returns a String, so toString
         * returns the same text.
         */
        @JvmStatic
        fun <T> Gson.convertToJson(data: T): String = toJson(data).toString()

        /**
         * The reified T lets the anonymous TypeToken keep its full generic arguments, so a type
         * such as List<Foo> is rebuilt with its element type rather than as raw maps.
         */
        @JvmStatic
        inline fun <reified T> Gson.convertFromJson(json: String): T = fromJson<T>(json, object : TypeToken<T>() {}.type)

        /**
         * Builds a plain-text send intent to MAIL_TO_FEEDBACK whose body holds the package name,
         * app version, device name and OS release, then launches it. If no activity can take it,
         * the ActivityNotFoundException is swallowed and nothing happens.
         */
        fun goToFeedback(context: Context) {
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.type = "text/plain"
            val pm = context.packageManager
            val matches = pm.queryIntentActivities(emailIntent, 0)
            var best: ResolveInfo? = null
            // When several activities pass the test, the last one wins, because best is
            // overwritten on every match.
            for (info in matches)
                if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.lowercase(Locale.getDefault()).contains("gmail")) best =
                    info
            // The default PackageInfo keeps the body buildable when the lookup throws; its
            // packageName is then null and appears as the text null in the mail.
            var packageInfo = PackageInfo()
            var appVersion = ""
            try {
                packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                appVersion = packageInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(MAIL_TO_FEEDBACK))
            emailIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Package Name :- " + packageInfo.packageName + " \nApp Version :- " + appVersion + " \nModel :- " + getDeviceName() + " \nOs Version :- Android " + Build.VERSION.RELEASE
            )
            emailIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                "Support for " + context.getString(R.string.app_name) + " app"
            )
            // The intent is pinned to the mail app found above. With none found, it is left to the
            // system to offer the apps that can send it.
            emailIntent.setPackage(best?.activityInfo?.packageName)
            // Setting the class as well as the package sends the intent straight to that one
            // activity.
            if (best != null) emailIntent.setClassName(
                best.activityInfo.packageName, best.activityInfo.name
            )
            try {
                context.startActivity(emailIntent)
            } catch (ex: ActivityNotFoundException) {
            }
        }

        /**
         * Shares a store link built from this app's package name as plain text; an
         * ActivityNotFoundException is not caught here and reaches the caller.
         */
        fun goToShareApp(context: Context) {
            val share = Intent()
            share.action = Intent.ACTION_SEND
            share.putExtra(
                Intent.EXTRA_TEXT,
                "Hey check out my app at: https://play.google.com/store/apps/details?id=" + context.packageName
            )
            share.type = "text/plain"
            context.startActivity(share)
        }

        /**
         * Tries the store app's market: search first; if no app handles that scheme, it falls back
         * to the web page, and a failure there is not caught.
         */
        fun goToMoreApps(context: Context) {
            try {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+Studio")
                    )
                )
            } catch (d: ActivityNotFoundException) {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Sample+Studio")
                    )
                )
            }
        }

        fun goToRateUs(context: Context) {
            val uri = Uri.parse("market://details?id=" + context.packageName)
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it in a task of its own, separate from this app's.
            val flags =
                Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            goToMarket.addFlags(flags)
            try {
                // On ActivityNotFoundException the web details page is opened instead; this second
                // start is not guarded.
                context.startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.packageName)
                    )
                )
            }
        }


        /**
         * Avoids a doubled brand name. With manufacturer "Acme" and model "acme X1", the model
         * starts with the manufacturer and the result is "Acme X1". With model "X1", the result is
         * "Acme X1" built from both parts.
         */
        private fun getDeviceName(): String {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            return if (model.lowercase(Locale.getDefault())
                    .startsWith(manufacturer.lowercase(Locale.getDefault()))
            ) capitalize(model)
            else capitalize(manufacturer) + " " + model
        }

        /**
         * Upper-cases only the first character and keeps the rest as it is, so "pixel" becomes
         * "Pixel". Null or empty input returns an empty string.
         */
        private fun capitalize(s: String?): String {
            if (s == null || s.isEmpty()) return ""
            val first = s[0]
            return if (Character.isUpperCase(first)) s
            else Character.toUpperCase(first).toString() + "" + s.substring(1)
        }

        /**
         * get media type of the file: 0 image, 1 video, -1 other
         */
        fun getMediaType(file: File): Int {
            // The suffix test is case-sensitive, so "IMG.JPG" or "clip.MP4" gives -1.
            val name = file.name
            return if (name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".jpeg") || name.endsWith(
                    ".gif"
                ) || name.endsWith(".webp")
            ) {
                0
            } else if (name.endsWith(".mp4") || name.endsWith(".avi") || name.endsWith(".3gp") || name.endsWith(
                    ".wmv"
                ) || name.endsWith(".mkv") || name.endsWith(".flv")
            ) {
                1
            } else {
                -1
            }
        }

        /**
         * Queries the external files table for rows whose DATA column equals filePath. If several
         * rows match, the last row's id is kept; 0 is returned when none match or when the query
         * gives no cursor.
         */
        fun getMediaID(filePath: String, context: Context): Long {
            val contentResolver = context.contentResolver
            val uri = MediaStore.Files.getContentUri("external")
            val selection = MediaStore.Files.FileColumns.DATA + "=?"
            val selectionArgs = arrayOf(filePath)
            val projection = arrayOf(MediaStore.Files.FileColumns._ID)
            val cursor = contentResolver.query(uri, projection, selection, selectionArgs, null)
            var id: Long = 0
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val columnIndex = cursor.getColumnIndex(projection[0])
                    id = cursor.getString(columnIndex).toLong()
                }
                cursor.close()
            }
            return id
        }

        /**
         * imageDate is first compared with today's date formatted as "dd MMM yyyy"; on a match,
         * the localized today string is returned. Otherwise it is parsed as epoch milliseconds and
         * formatted, so "0" gives "01 Jan 1970" in a UTC time zone. Text that is not a number
         * comes back unchanged.
         */
        fun getTranslatedDate(context: Context, imageDate: String): String {
            val formatter = SimpleDateFormat("dd MMM yyyy")
            return if (formatter.format(Date(System.currentTimeMillis())).equals(
                    imageDate, ignoreCase = true
                )
            ) context.resources.getString(R.string.today)
            else try {
                formatter.format(Date(imageDate.toLong()))
            } catch (e: Exception) {
                imageDate
            }
        }

        fun scanFile(
            context: Context, path: Array<String>,
            onScanCompletedListener: MediaScannerConnection.OnScanCompletedListener?,
        ) {
            // Null MIME types let the scanner infer each type from its path; the listener may be
            // null when no callback is wanted.
            MediaScannerConnection.scanFile(context, path, null, onScanCompletedListener)
        }

        /**
         * Creating a new folder
         */
        fun createDirectory(dirName: String): Boolean {
            // On Android 11 and later, the folder goes directly under the public Pictures
            // directory; earlier releases nest it under DCIM/PhotoGallery/Pictures.
            file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                File(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES
                    ), dirName
                )
            } else {
                File(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM
                    ).absolutePath + "/PhotoGallery/Pictures", dirName
                )
            }
            // Returns true when the folder was absent and mkdirs was called; an already existing
            // folder gives false.
            val isCreated = !file!!.exists()
            if (isCreated) {
                file!!.mkdirs()
            }
            return isCreated
        }

        fun checkDirectoryExist(dirName: String): Boolean {
            // Looks under the public Pictures directory; the result is false when the path is
            // missing or names a plain file.
            val dir =
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString(), "/$dirName")
            return dir.isDirectory
        }

        /**
         * A missing path gives false. isExternalStorageRemovable throws IllegalArgumentException
         * for a path that is not on a known storage volume; that exception is logged and the path
         * counts as not removable.
         */
        fun isOnRemovableStorage(path: String): Boolean {
            val f = File(path)
            try {
                if (f.exists() && Environment.isExternalStorageRemovable(f)) {
                    return true
                }
            } catch (iae: IllegalArgumentException) {
                iae.printStackTrace()
            }
            return false
        }

        /**
         * A free target path is returned unchanged. An existing one gets the current milliseconds
         * inserted before its last dot, so "/a/b.jpg" becomes "/a/b_<millis>.jpg"; with no dot,
         * the stamp is appended at the end.
         */
        fun getCopyFileName(destinationPath: String?): String {
            return if (File(destinationPath).exists()) {
                val actualPath = File(destinationPath).path
                if (actualPath.contains(".")) {
                    val index = actualPath.lastIndexOf(".")
                    val firstPart = actualPath.substring(0, index)
                    val lastPart = actualPath.substring(index)
                    firstPart + "_" + System.currentTimeMillis() + lastPart
                } else {
                    actualPath + "_" + System.currentTimeMillis()
                }
            } else File(destinationPath).path
        }

        /**
         * result carries the outcome so far into each call. Once it is false, the &&
         * short-circuits and every later copy in the same walk is skipped, although folders are
         * still walked. destination is only passed down the recursion; the real target of each
         * step is destinationFilePath.
         */
        fun copyFilesRecursively(
            context: Context, treeUri: Uri?, path: String,
            destination: String, result: Boolean, destinationFilePath: String,
        ): Boolean {
            Log.e("Copy", "copyFilesRecursively() path = [$path]")
            val sourceFile = File(path)
            try {
                var copied: Boolean
                // Without a tree Uri, plain file APIs do the copy; with one, folders and files are
                // created through the granted document tree.
                copied = if (treeUri == null) {
                    result && copyFile(path, destinationFilePath)
                } else {
                    if (sourceFile.isDirectory) {
                        result && (createDocumentDir(context, treeUri, destinationFilePath) != null)
                    } else {
                        result && copyFileOntoRemovableStorage(
                            context, treeUri, path, destinationFilePath
                        )
                    }
                }
                // Only files are handed to the media scanner, not folders, and the scan runs
                // whether or not the copy succeeded.
                if (!sourceFile.isDirectory) {
                    scanFile(context, arrayOf(destinationFilePath), null)
                }
                // Each child goes inside the folder's copy, and a child that fails makes the whole
                // copy fail.
                if (sourceFile.isDirectory) {
                    for (file in sourceFile.listFiles()) {
                        copied = copyFilesRecursively(
                            context,
                            treeUri,
                            file.path,
                            destination + "/" + File(destinationFilePath).name + "/",
                            copied,
                            File(destinationFilePath, file.name).path
                        )
                    }
                }
                return copied
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // Reached only when an IOException escapes a copy; the failure is logged and reported
            // as false.
            return false
        }

        @Throws(IOException::class)
        fun copyFile(path: String, destination: String): Boolean {
            val destinationFile = File(destination)
            return if (File(path).isDirectory) {
                destinationFile.mkdirs()
            } else {
                if (destinationFile.createNewFile()) {
                    val inputStream: InputStream = FileInputStream(path)
                    val outputStream: OutputStream = FileOutputStream(destinationFile)
                    writeStream(inputStream, outputStream)
                } else {
                    false
                }
            }
        }

        @Throws(IOException::class)
        fun copyFileOntoRemovableStorage(
            context: Context,
            treeUri: Uri?,
            path: String?,
            destination: String
        ): Boolean {
            // When the target already exists, "_Copy" is placed before its last dot, so "x.jpg" is
            // written as "x_Copy.jpg"; only this one rename is tried. The document is then created
            // through the tree and the source is streamed into it.
            val mimeType = getMimeType(path)
            var newPathName = destination
            if (DocumentFile.fromFile(File(destination)).exists()) {
                val index = destination.lastIndexOf(".")
                val firstPart = destination.substring(0, index)
                val lastPart = destination.substring(index)
                newPathName = firstPart + "_Copy" + lastPart
            }
            val file = createDocumentFile(context, treeUri, newPathName, mimeType)
            if (file != null) {
                val out = context.contentResolver.openOutputStream(file.uri)
                val `in`: InputStream = FileInputStream(path)
                return writeStream(`in`, out!!)
            }
            return false
        }

        /**
         * Returns null for a null path or for an extension the platform's MIME map does not know.
         */
        fun getMimeType(path: String?): String? {
            if (path == null) {
                return null
            }
            val extension = MimeTypeMap.getFileExtensionFromUrl(path)
            val mimeTypeMap = MimeTypeMap.getSingleton()
            return mimeTypeMap.getMimeTypeFromExtension(extension)
        }

        @Throws(IOException::class)
        private fun writeStream(
            inputStream: InputStream,
            outputStream: OutputStream
        ): Boolean {
            // Copies in 1 KiB chunks and returns true whenever no exception is thrown.
            val buf = ByteArray(1024)
            var len: Int
            // A read of 0 or -1 ends the loop. Both streams are closed here, also when a read or a
            // write fails, so callers must not reuse them.
            try {
                while (inputStream.read(buf).also { len = it } > 0) {
                    outputStream.write(buf, 0, len)
                }
                outputStream.flush()
            } finally {
                outputStream.close()
                inputStream.close()
            }
            return true
        }

        /**
         * Splits path at its last slash. The parent is resolved in the tree by parseDocumentFile,
         * and the last segment is created there as a new folder; "/storage/AB12-34CD/DCIM/New"
         * resolves ".../DCIM" and creates "New". The result is null when the parent cannot be
         * resolved or the folder cannot be created.
         */
        fun createDocumentDir(context: Context?, treeUri: Uri?, path: String): DocumentFile? {
            var documentFile: DocumentFile? = null
            val index = path.lastIndexOf("/")
            val parentPath = path.substring(0, index)
            val file = File(parentPath)
            documentFile = parseDocumentFile(context, treeUri, file)
            if (documentFile != null) {
                val directoryName = path.substring(index + 1)
                documentFile = documentFile.createDirectory(directoryName)
            }
            return documentFile
        }

        /**
         * Maps a filesystem file to a DocumentFile inside the granted tree: it finds the removable
         * root that the canonical path starts with, strips that root, and walks the remaining
         * folders with findFile. The result is null for a tree Uri that fromTreeUri rejects, for a
         * path under no removable root, or on an IOException.
         */
        fun parseDocumentFile(context: Context?, treeUri: Uri?, file: File): DocumentFile? {
            var documentFile: DocumentFile? = null
            try {
                documentFile = DocumentFile.fromTreeUri(context!!, treeUri!!)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                return null
            }
            var path: String?
            try {
                val rootPath =
                    getSdCardRootPath(context!!, file.canonicalPath)
                        ?: return null
                path = file.canonicalPath
                if (rootPath == path) {
                    // The volume root itself maps straight to the tree's own document.
                    return documentFile
                }
                // The +1 also drops the slash after the root: root "/storage/AB12-34CD" with path
                // "/storage/AB12-34CD/DCIM/Cam" leaves "DCIM/Cam".
                path = path.substring(rootPath.length + 1)
            } catch (e: IOException) {
                e.printStackTrace()
                return null
            }
            Log.d("StorageUtil", "path: $path")
            if (documentFile != null) {
                documentFile = DocumentFile.fromTreeUri(context!!, treeUri!!)
                val folders = path.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                // The folders are walked down from the granted tree, past those that the tree's
                // own document id already names (DCIM for XXXX-XXXX:DCIM).
                val treeFolders = DocumentsContract.getTreeDocumentId(treeUri).substringAfter(":")
                    .split("/").filter { it.isNotEmpty() }
                // With tree id "XXXX-XXXX:DCIM" and folders [DCIM, Cam], one folder is skipped and
                // only Cam is looked up. A folder that findFile cannot find turns the result null,
                // and the ?. keeps it null for the rest of the walk.
                for (folder in folders.drop(treeFolders.size)) documentFile = documentFile?.findFile(folder)
            }
            return documentFile
        }

        /**
         * Resolves the parent the same way createDocumentDir does, but creates a file named by the
         * last segment; mimeType must be non-null once the parent is found.
         */
        fun createDocumentFile(
            context: Context?, treeUri: Uri?,
            path: String, mimeType: String?,
        ): DocumentFile? {
            var documentFile: DocumentFile? = null
            val index = path.lastIndexOf("/")
            val parentPath = path.substring(0, index)
            val file = File(parentPath)
            documentFile = parseDocumentFile(context, treeUri, file)
            if (documentFile != null) {
                val fileName = path.substring(index + 1)
                documentFile = documentFile.createFile(mimeType!!, fileName)
            }
            return documentFile
        }

        /**
         * Returns the first removable root whose path is a prefix of path, or null when none is.
         */
        private fun getSdCardRootPath(
            context: Context,
            path: String?
        ): String? {
            val sdCardRoots = getRemovableStorageRoots(context)
            for (sdCardRoot in sdCardRoots) {
                val rootPath = sdCardRoot.path
                if (path!!.startsWith(rootPath)) {
                    return sdCardRoot.path
                }
            }
            return null
        }

        /**
         * getExternalFilesDirs gives one app-specific folder per volume and null for volumes that
         * are not available; those nulls are filtered out. Cutting each path at "/Android/data/"
         * gives the volume root, so "/storage/AB12-34CD/Android/data/pkg/files/external" becomes
         * "/storage/AB12-34CD". The primary shared storage root is skipped, so only secondary
         * volumes remain.
         */
        fun getRemovableStorageRoots(context: Context): Array<File> {
            val external =
                context.getExternalFilesDirs("external").filter { it != null }
                    .toTypedArray()
            val list = ArrayList<File>()
            for (file in external) {
                var path = file.path
                val index = path.lastIndexOf("/Android/data/")
                if (index > 0) {
                    path = path.substring(0, index)
                    if (path != Environment.getExternalStorageDirectory().path) {
                        list.add(File(path))
                    }
                }
            }
            return list.toTypedArray()
        }

        /**
         * Builds a document Uri string from the picker intent's EXTRA_INITIAL_URI: "/root/"
         * becomes "/document/", followed by "%3A" (an encoded colon) and the encoded relative
         * path. For an SD card only the last segment is kept, so "/storage/AB12-34CD/Photos" gives
         * "%2FPhotos". Otherwise the primary storage prefix is removed, so
         * "/storage/emulated/0/DCIM/My Pics" gives "DCIM%2FMy%20Pics".
         */
        fun getSAFDirectoryPath(
            destinationPath: String,
            intent: Intent,
            isSdCard: Boolean
        ): String {
            return if (isSdCard) {
                val firstPart = destinationPath.substring(
                    0,
                    destinationPath.lastIndexOf("/")
                )
                val modified = destinationPath.replace(firstPart, "").replace("/", "%2F")
                    .replace(" ", "%20")
                val sdCardPath = intent.getParcelableExtra<Uri>(DocumentsContract.EXTRA_INITIAL_URI).toString()
                    .replace("/root/", "/document/") + "%3A" + modified
                Log.e("TAG", "getSAFDirectoryPath: $sdCardPath")
                sdCardPath
            } else {
                val modified: String =
                    destinationPath.replace("/storage/emulated/0/", "").replace("/", "%2F")
                        .replace(" ", "%20")
                intent.getParcelableExtra<Uri>(DocumentsContract.EXTRA_INITIAL_URI).toString()
                    .replace("/root/", "/document/") + "%3A" + modified
            }
        }

        fun getUriFromFile(context: Context, filePath: String): Uri? {
            return try {
                val file = File(filePath)
                // From Android 7.0 on, file Uris handed to other apps are refused, so a content
                // Uri from this app's FileProvider, with authority packageName + ".provider", is
                // returned instead; older releases get a plain file Uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(
                        context,
                        context.packageName + ".provider",
                        file
                    )
                } else {
                    Uri.fromFile(file)
                }
            } catch (e: IllegalArgumentException) {
                // FileProvider refuses a file outside the paths the provider serves.
                e.printStackTrace()
                null
            }
        }

        /**
         * Returns the decoded bitmap, or null when the file cannot be decoded.
         */
        fun getBitmapFromPath(path: String): Bitmap? {
            return if (BitmapFactory.decodeFile(path) != null) {
                BitmapFactory.decodeFile(path)
            } else {
                null
            }
        }

        //merge images
        fun createFromMultipleImages(firstImage: Bitmap, secondImage: Bitmap): Bitmap {
            // The result takes the first image's size and config. The second image is drawn over
            // it from the top-left corner and clipped where it is larger, and the first image
            // shows through its transparent areas.
            val result = Bitmap.createBitmap(firstImage.width, firstImage.height, firstImage.config)
            val canvas = Canvas(result)
            canvas.drawBitmap(firstImage, 0f, 0f, null)
            canvas.drawBitmap(secondImage, 0f, 0f, null)
            return result
        }

        /**
         * Method to resize bitmap
         *
         * @param mainBitmap main bitmap raw data
         * @param maxWidth   max main image width
         * @param maxHeight  max image height
         * @return resized bitmap
         */
        fun bitmapResize(mainBitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
            // Fits the bitmap inside maxWidth × maxHeight, keeping its aspect ratio with integer
            // division. For 4000×3000 into 1000×1000, the width wins and the height becomes
            // 3000*1000/4000 = 750, giving 1000×750. A portrait 1000×2000 into 800×600 gives
            // 300×600. Smaller images are scaled up to the bound in the same way.
            var w = maxWidth
            var h = maxHeight
            var finalWidth = w
            var finalHeight = h
            val width = mainBitmap.width
            val height = mainBitmap.height
            if (width >= height) {
                Log.e(
                    "Helper",
                    "bitmapResize: if "
                )
                finalWidth = w
                finalHeight = height * w / width
                // This second pass runs when the fitted height overflows: 1000×900 into 500×300
                // first gives 500×450, then the width becomes 500*300/450 = 333 and the height
                // 300.
                if (finalHeight > h) {
                    finalWidth = w * h / finalHeight
                    finalHeight = h
                }
                w = finalWidth
                h = finalHeight
            } else {
                Log.e(
                    "Helper",
                    "bitmapResize: else "
                )
                finalHeight = h
                finalWidth = width * h / height
                if (finalWidth > w) {
                    finalHeight = h * w / finalWidth
                    finalWidth = w
                }
                w = finalWidth
                h = finalHeight
            }
            return Bitmap.createScaledBitmap(mainBitmap, w, h, true)
        }

        /**
         * Returns the saved file's path, or null when the file could not be written.
         */
        fun saveBitmapToStorage(context: Context, bitmap: Bitmap): String? {
            // Writes a PNG into a Pictures subfolder named after the app, names the file with the
            // current Unix seconds, and then registers it in MediaStore with its absolute path.
            val directory =
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.resources.getString(R.string.app_name))
            //Create directory if not exists
            if (!directory.exists()) {
                directory.mkdir()
            }
            //Create a new image file for writing file data
            val currTimestamp =
                (System.currentTimeMillis() / 1000).toString()
            var pictureFile = File(directory, "image_$currTimestamp.png")
            var fileOutputStream: FileOutputStream? = null
            try {
                // The quality value 100 has no effect on the output, because PNG is lossless.
                fileOutputStream = FileOutputStream(pictureFile)
                //Compress image
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) return null
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            } finally {
                // The stream is closed on every path, including the early returns; a failure while
                // closing is only logged.
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            Log.e("TAG", "saveToInternalStorage: " + pictureFile.absolutePath)
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.TITLE, pictureFile.name)
                put(MediaStore.Images.Media.DISPLAY_NAME, pictureFile.name)
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                put(MediaStore.Images.ImageColumns.DATA, pictureFile.absolutePath)
                // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, the units
                // MediaStore uses for these two columns.
                put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
                put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis())
            }
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

            // The path is returned once the file is written; the result of the MediaStore insert
            // does not change it.
            return pictureFile.absolutePath
        }

        /**
         * Refuses an insertion that begins at position 0 and contains any whitespace: returning ""
         * drops the whole insertion, while returning null accepts it unchanged. Pasting " abc" or
         * "a b" at the start is refused, while "a b" typed later in the field is kept.
         */
        fun ignoreFirstWhiteSpace(): InputFilter {
            return InputFilter { source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int ->
                for (i in start until end) {
                    if (Character.isWhitespace(source[i])) {
                        if (dstart == 0) return@InputFilter ""
                    }
                }
                null
            }
        }

    }


}
