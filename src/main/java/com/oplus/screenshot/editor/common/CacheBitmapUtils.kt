/*
 * Keeps one screenshot bitmap in a private file named tmp, so it can be recovered when a later
 * request carries no image. Writes go through trySaveBitmap, which launches writeBitmapToCache on
 * the IO dispatcher. Reads go through getCacheBitmap, which blocks the caller for at most one
 * second while loadCacheBitmap decodes on IO. Each write replaces the previous file, and a file
 * that is empty or older than a day is ignored.
 */
package com.oplus.screenshot.editor.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.device.utils.BitmapUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.loge
import log.logi
import log.logw
import screenshot.extend.copyImmutable
import screenshot.extend.isAlive
import java.io.FileInputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object CacheBitmapUtils {
    @JvmStatic
    fun getCacheBitmap(context: Context?): Bitmap? {
        context ?: return null
        var cacheBitmap: Bitmap? = null
        // The caller blocks on this latch. If decoding takes longer than one second, await returns
        // and the method returns null while the launched coroutine keeps running.
        val countDownLatch = CountDownLatch(1)
        runCatching {
            CoroutineScope(Dispatchers.IO).launch {
                cacheBitmap = loadCacheBitmap(context)
                countDownLatch.countDown()
            }
            countDownLatch.await(1, TimeUnit.SECONDS)
        }.onSuccess {
            logi("CacheBitmapUtils", "getCacheBitmap: complete")
        }.onFailure {
            logw("CacheBitmapUtils", "getCacheBitmap: error with $it")
        }
        return cacheBitmap
    }

    @JvmStatic
    fun loadCacheBitmap(context: Context): Bitmap? {
        logi("CacheBitmapUtils", "getCacheBitmap: start")
        // getFileStreamPath resolves inside the app's private files directory, the same place
        // openFileOutput writes to.
        val tmpFile = context.getFileStreamPath("tmp")
        if (!tmpFile.exists()) {
            logi("CacheBitmapUtils", "getCacheBitmap: no cache")
            return null
        }
        val lastModifiedTime = tmpFile.lastModified()
        // cached file is only used within one day
        if (System.currentTimeMillis() - lastModifiedTime >= 86400000L) {
            logi("CacheBitmapUtils", "getCacheBitmap: time out cache")
            return null
        }
        if (tmpFile.length() <= 0) {
            logi("CacheBitmapUtils", "getCacheBitmap: empty file")
            return null
        }
        // decodeStream yields null for data it cannot decode; use closes the stream in either
        // case.
        return FileInputStream(tmpFile).use { inputStream ->
            BitmapFactory.decodeStream(inputStream)
        }
    }

    @JvmStatic
    fun saveBitmapInCacheAsync(context: Context, bitmap: Bitmap) {
        CoroutineScope(Dispatchers.IO).launch {
            writeBitmapToCache(context, bitmap)
        }
    }

    @JvmStatic
    fun writeBitmapToCache(context: Context, bitmap: Bitmap) {
        runCatching {
            logi("CacheBitmapUtils", "saveBitmapInCache: start")
            // The copy may be the very same instance as the input, so only a distinct copy is
            // recycled after compressing.
            val copyBitmap: Bitmap? = bitmap.copyImmutable(Bitmap.Config.ARGB_8888)
            // MODE_PRIVATE replaces any earlier cache with a JPEG at quality 100. Any failure in
            // this block is logged, not thrown.
            context.openFileOutput("tmp", Context.MODE_PRIVATE).use { fileOutputStream ->
                copyBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            }
            if (copyBitmap != bitmap) {
                BitmapUtils.recycleBitmap(copyBitmap)
            }
            logi("CacheBitmapUtils", "saveBitmapInCache: end")
        }.onFailure {
            loge("CacheBitmapUtils", "saveBitmapInCache: with error $it")
        }
    }

    @JvmStatic
    fun trySaveBitmap(context: Context?, bitmap: Bitmap): Boolean {
        context ?: return false
        if (!bitmap.isAlive()) {
            return false
        }
        // true means the write was scheduled, not that it finished.
        saveBitmapInCacheAsync(context, bitmap)
        return true
    }
}
