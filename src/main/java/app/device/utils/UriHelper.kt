package app.device.utils

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import log.LogHub

object UriHelper {

    @JvmStatic
    suspend fun checkBitmapUriAvailable(context: Context, uri: Uri?): Boolean {
        if (uri == null) {
            return false
        }
        if (!isContentUri(uri)) {
            LogHub.info(tag = "UriHelper", "getBitmapByUri: now only support content uri")
            return false
        }
        var havePermission = false
        try {
            withTimeout(200) {
                // the uri counts as available when its stream has readable bytes
                val path = getBitmapPathByUri(context, uri)
                if (path?.isNotBlank() == true) {
                    context.contentResolver.openInputStream(uri)?.use {
                        havePermission = it.available() > 0
                    }
                }
            }
        } catch (t: Throwable) {
            LogHub.debugLazyWithSubTag("UriHelper") {
                "checkBitmapUriAvailable: with err $t"
            }
        }
        LogHub.debugLazyWithSubTag("UriHelper") {
            "checkBitmapUriAvailable: $uri, $havePermission"
        }
        return havePermission
    }

    private fun isContentUri(uri: Uri) = if ("content".equals(uri.scheme, true)) {
        true
    } else {
        LogHub.debugLazyWithSubTag("UriHelper") {
            "checkUriAvailable: unsupport scheme ${uri.scheme}"
        }
        false
    }

    @JvmStatic
    fun getBitmapByUri(context: Context, uri: Uri): Bitmap? {
        if (!isContentUri(uri)) {
            LogHub.info(tag = "UriHelper", "getBitmapByUri: now only support content uri")
            return null
        }
        // decode on the IO dispatcher and wait at most one second for it
        var bitmap: Bitmap? = null
        try {
            val latch = CountDownLatch(1)
            CoroutineScope(Dispatchers.IO).launch {
                bitmap = decodeBitmapByUri(context, uri)
                latch.countDown()
            }
            latch.await(1, TimeUnit.SECONDS)
            LogHub.info(tag = "UriHelper", "getBitmapByUri: complete")
        } catch (t: Throwable) {
            LogHub.debugLazyWithSubTag("UriHelper") {
                "getBitmapByUri: with err $t"
            }
        }
        return bitmap
    }

    /**
     * @return null when no file path is found for the uri or the file cannot be decoded
     */
    @JvmStatic
    fun decodeBitmapByUri(context: Context, uri: Uri): Bitmap? {
        return getBitmapPathByUri(context, uri)?.let {
            BitmapFactory.decodeFile(it)
        }
    }

    @JvmStatic
    fun getBitmapPathByUri(context: Context, uri: Uri): String? {
        val projection = null
        val selection = null
        val selectionArgs = null
        val sortOrder = null
        val cursor: Cursor? = context.contentResolver?.query(uri, projection, selection, selectionArgs, sortOrder)
        if (cursor == null) {
            return null
        }
        return cursor.use {
            if (it.moveToFirst()) {
                var path: String?
                val trashedIndex = it.getColumnIndex("is_trashed")
                val pathIndex = it.getColumnIndex("_data")
                if (pathIndex < 0) {
                    return@use null
                }
                var isTrashed = 0
                if (trashedIndex >= 0) {
                    isTrashed = it.getInt(trashedIndex)
                    LogHub.debugLazyWithSubTag("UriHelper") {
                        "getBitmapPathByUri: trashed=" + isTrashed
                    }
                }
                it.getString(pathIndex).also {s->
                    LogHub.debugLazyWithSubTag("UriHelper") {
                        "getBitmapPathByUri: path=$s"
                    }
                    path = s
                }
                if (!path!!.contains("trashed", true) || isTrashed < 1) {
                    return@use path
                }
            }
            null
        }
    }
}
