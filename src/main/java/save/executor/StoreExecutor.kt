/*
 * Finishes storing a saved screenshot in MediaStore. finalizeStore re-reads the written size
 * through the content resolver, then clears the pending flag and expiry date through an
 * MTP-flagged update. It also sends a change notification and tells the gallery album about the
 * file's path. If the URI can no longer be opened, the entry is deleted through DeleteExecutor
 * instead and nothing is published. The helper extensions catch and log their own errors, except
 * readSavedImageSize, which rethrows FileNotFoundException so finalizeStore can choose that
 * branch.
 */
package save.executor

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import app.device.utils.AndroidFactory
import app.log.logLazyThrowable
import com.oplus.screenshot.brand.gallery.GalleryUtils
import log.LogHub
import screenshot.extend.sendBroadcastSafe
import screenshot.info2.ImageFileInfo
import screenshot.info2.ScreenshotType
import java.io.FileNotFoundException

@Suppress("LocalVariableName")
class StoreExecutor(
    private val saveMode: ScreenshotType,
    private val context: Context
) {

    companion object

    /**
     * Includes the save mode so log lines from different screenshot types can be told apart.
     */
    private val TAG: String = "StoreExecutor($saveMode)"

    private val VERBOSE: Boolean = true

    @SuppressLint("WrongConstant")
    fun finalizeStore(uri: Uri, fileInfo: ImageFileInfo, fileSize: Int) {
        val resolver = context.contentResolver
        // Only a positive re-read replaces the caller's size, so a read of 0 or -1 keeps, for
        // example, fileSize=1024.
        var newFileSize: Int = fileSize
        try {
            val _newFileSize = resolver.readSavedImageSize(uri)
            if (_newFileSize > 0) newFileSize = _newFileSize
        } catch (fe: FileNotFoundException) {
            // The pending row has no readable file, so it is removed and no metadata is written.
            resolver.deleteSavedUri(uri)
            return
        }

        LogHub.debugLazyWithSubTag(TAG, "store") {
            "$saveMode, file=${fileInfo.name}, size=$newFileSize"
        }

        val content = AndroidFactory.newContentValues()
        content.put(MediaStore.MediaColumns.SIZE, newFileSize)
        // Setting IS_PENDING to 0 makes the item visible to other apps, and the null DATE_EXPIRES
        // leaves it with no expiry time.
        content.put(MediaStore.MediaColumns.IS_PENDING, 0)
        content.putNull(MediaStore.MediaColumns.DATE_EXPIRES)
        runCatching {
            // The values are written only through this update. notifyMtp logs its own failures, so
            // notifyChange and the album refresh still run after it.
            resolver.notifyMtp(uri, content)
            // 32768 (1 shl 15) is a flag outside the public NOTIFY_* set, hence WrongConstant
            resolver.notifyChange(uri, null, 32768)
            val filePath = resolver.getFilePath(uri)
            context.notifyAlbum(filePath)
        }.onFailure {
            LogHub.fatalWithThrowable(TAG, "store ERROR", it)
        }
    }

    // return the first available value of [Uri] column of [MediaStore.MediaColumns.DATA]
    fun ContentResolver.getFilePath(uri: Uri): String? {
        var path: String? = null
        runCatching {
            this.acquireUnstableContentProviderClient(uri)?.let { client ->
                try {
                    val projection = arrayOf(MediaStore.Images.ImageColumns.DATA)
                    client.query(uri, projection, null, null)?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            // A missing column gives index -1, so getString throws, which the
                            // outer runCatching logs, and the path stays null.
                            path = cursor.getString(cursor.getColumnIndex(projection[0]))
                        }
                    }
                } finally {
                    // failures while closing the client are ignored
                    runCatching { client.close() }
                }
            }
        }.onFailure {
            LogHub.fatalLazyWithSubTagThrowable(logTag = TAG, subTag2 = "getFilePathOfUri ERROR", it) {
                "uri=$uri"
            }
        }
        LogHub.selectLogger(VERBOSE).logLazyThrowable(TAG, "getFilePathOfUri") {
            "uri=$uri, path=$path"
        }
        return path
    }

    // notify MTP
    fun ContentResolver.notifyMtp(uri: Uri, values: ContentValues) {
        runCatching {
            val uriMtp: Uri = uri.buildUpon().appendQueryParameter("notifyMtp", "1").build()
            val notifyUpdated: Int = this.update(uriMtp, values, null, null)
            // The result holds the count only when it is negative, so a normal update logs
            // "notifyRes = null".
            val result: Int? = if (notifyUpdated >= 0) null else notifyUpdated
            LogHub.infoWithThrowable(TAG, "notifyRes = $result")
            LogHub.selectLogger(VERBOSE).logLazyThrowable(TAG, "notifyMtp") {
                "uriMtp=$uriMtp, values=$values"
            }
        }.onFailure {
            LogHub.fatalWithThrowable(TAG, "notifyMtp", it)
        }
    }

    fun ContentResolver.deleteSavedUri(uri: Uri): Int =
        DeleteExecutor(this).deleteUri(uri)

    // refresh the album in gallery
    fun Context.notifyAlbum(path: String?) {
        // isEmpty covers both null and "", so no broadcast is sent without a path.
        if (TextUtils.isEmpty(path)) return
        path?.let {
            GalleryUtils.obtainAlbumDataChangedBroadcast(this, it)?.let { intent ->
                LogHub.selectLogger(VERBOSE).logLazyThrowable(TAG, "sendAlbumDataChanged") {
                    "path=$path, intent=$intent"
                }
                this.sendBroadcastSafe(intent)
            }
        }
    }

    @Throws(FileNotFoundException::class)
    fun ContentResolver.readSavedImageSize(uri: Uri): Int {
        var size = -1
        // Because runCatching is inline, the return inside it leaves readSavedImageSize directly,
        // giving -1 when openInputStream yields null.
        kotlin.runCatching {
            val stream = this.openInputStream(uri)
            try {
                if (stream == null) {
                    LogHub.warnLazyWithSubTag(TAG, "verifySavedImageSize ERROR") { "uri->inputStream is null, uri=$uri" }
                    return size
                }
                // available() counts the bytes readable without blocking and is taken here as the
                // file size.
                size = stream.available()
                LogHub.selectLogger(VERBOSE).logLazyThrowable(TAG, "verifySavedImageSize ERROR") { "check file size again, size=$size, uri=$uri" }
            } finally {
                // failures while closing the stream are ignored
                runCatching { stream?.close() }
            }
        }.onFailure {
            if (it is FileNotFoundException) {
                LogHub.warnLazyWithSubTag(TAG, "verifySavedImageSize ERROR") { "not found for $uri" }
                // Rethrown so finalizeStore deletes the URI; any other error is only logged and
                // leaves size at -1.
                throw it
            } else {
                LogHub.fatalWithThrowable(TAG, "verifySavedImageSize ERROR", it)
            }
        }
        return size
    }
}
