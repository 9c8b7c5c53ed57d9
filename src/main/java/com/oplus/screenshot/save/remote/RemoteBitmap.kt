/*
 * Lets one process hand a bitmap to another through an Intent by sending a binder stub instead of
 * the pixels. putBitmapToIntent copies the bitmap into ashmem with build and puts the stub into a
 * Bundle as a binder. On the receiving side, getBitmapFromIntent reads that binder, checks it is
 * alive, copies the bitmap locally and then asks the sender to recycle its copy. All three stub
 * overrides act on the one wrapped bitmap.
 */
package com.oplus.screenshot.save.remote

import android.content.Intent
import android.graphics.Bitmap
import screenshot.extend.copyIfAlive
import screenshot.extend.createAshmemBitmap
import log.LogHub
import app.result.Failure
import app.result.Result
import app.result.Success
import app.device.utils.AndroidFactory
import app.device.utils.BitmapUtils

/**
 * Bitmap that can be sent via IBinder
 */
class RemoteBitmap(
    private val originalBitmap: Bitmap
) : IRemoteBitmap.Stub() {
    companion object {
        private const val TAG = "RemoteBitmap"

        private const val ERROR_TAG = "getBitmapFromIntent ERROR"

        @JvmStatic
        fun build(bitmap: Bitmap): RemoteBitmap? {
            // recycle = false leaves the caller's bitmap untouched; if no ashmem bitmap can be
            // made, null is returned and putBitmapToIntent reports false.
            val ashmemBitmap = bitmap.createAshmemBitmap(recycle = false) ?: return null
            return RemoteBitmap(ashmemBitmap)
        }

        @JvmStatic
        fun Intent.getBitmapFromIntent(key: String): Bitmap? {
            val binder = extras?.getBinder(key)
            if (binder == null) {
                LogHub.errorLazy(TAG, ERROR_TAG) { "no binder of key $key" }
                return null
            }

            if (!binder.isBinderAlive) {
                LogHub.errorLazy(TAG, ERROR_TAG) { "binder is dead" }
                return null
            }

            val remoteBitmap = asInterface(binder)
            if (remoteBitmap == null) {
                LogHub.errorLazy(TAG, ERROR_TAG) { "not RemoteBitmap of key $key" }
                return null
            }
            // Copy the remote bitmap locally and release the remote one once a copy was made
            val result: Result<Bitmap?> = try {
                val bitmap = remoteBitmap.getBitmap()
                // If the sender already recycled its bitmap, this returns null straight away and
                // skips the error log below.
                if (remoteBitmap.isRecycled) return null
                val newBitmap = bitmap.copyIfAlive()
                // The remote bitmap is recycled only when copyIfAlive returned a different object;
                // if it returned the received bitmap itself, recycling would invalidate the
                // result.
                if (newBitmap != bitmap) {
                    remoteBitmap.recycle()
                }
                Success(newBitmap)
            } catch (e: Throwable) {
                Failure(e)
            }
            return result.getOrElse { e ->
                LogHub.errorLazy(TAG, ERROR_TAG) { "remote err with $e" }
                null
            }
        }

        @JvmStatic
        fun Intent.putBitmapToIntent(key: String, bitmap: Bitmap): Boolean {
            val remoteBitmap = build(bitmap) ?: return false
            val extra = AndroidFactory.newBundle()
            extra.putBinder(key, remoteBitmap)
            putExtras(extra)
            return true
        }

        /**
         * Wraps bitmap as is, without copying it
         */
        @JvmStatic
        fun wrap(bitmap: Bitmap): RemoteBitmap {
            // Unlike build, the stub shares the caller's bitmap, so a receiver calling recycle()
            // recycles the caller's own bitmap.
            return RemoteBitmap(bitmap)
        }
    }

    override fun getBitmap(): Bitmap {
        return originalBitmap
    }

    override fun isRecycled(): Boolean {
        return originalBitmap.isRecycled
    }

    /**
     * Called by getBitmapFromIntent through the binder after a local copy is made, freeing the
     * sender-side bitmap.
     */
    override fun recycle() {
        LogHub.debugLazy(TAG, "recycle") { "recycle bitmap $originalBitmap" }
        BitmapUtils.recycleBitmap(originalBitmap)
    }
}
