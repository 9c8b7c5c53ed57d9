/*
 * Supplies default save hooks that allow the save, give no bitmap and skip the pre-insert step,
 * plus a one-shot signal: waitComplete blocks until notifyComplete is called.
 */
package com.oplus.screenshot.save.callback

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import java.util.concurrent.CountDownLatch

abstract class AbsSaveRequestCallback: ICaptureSaveCallback {

    /**
     * With a count of one, the first notifyComplete releases every current and later waiter, and
     * it cannot be reset.
     */
    private val completeSingle = CountDownLatch(1)

    override fun onPreSave(bundle: Bundle?): Boolean {
        return true
    }

    override fun onGenerateBitmap(bundle: Bundle?, uri: Uri?): Bitmap? {
        return null
    }

    override fun onBeforeInsertToMediaStore(bundle: Bundle?) {
        // do nothing
    }

    fun notifyComplete() {
        completeSingle.countDown()
    }

    fun waitComplete() {
        //当前线程等待回调保存方法结束
        runCatching {
            completeSingle.await()
        }.onFailure {
            if (it is InterruptedException) {
                // An interrupt ends the wait early, and the flag is set again so callers can still
                // see it.
                Thread.currentThread().interrupt()
            }
        }
    }
}
