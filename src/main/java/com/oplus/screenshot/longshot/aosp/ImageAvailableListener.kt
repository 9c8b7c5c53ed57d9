/*
 * Forwards frames from an ImageReader to a coroutine Channel, blocking the callback thread until
 * the channel accepts each one. If the next image cannot be acquired and an IllegalStateException
 * results, null is sent instead, so the receiver still gets one value for that callback.
 */
package com.oplus.screenshot.longshot.aosp

import android.media.Image
import android.media.ImageReader
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import log.LogHub

class ImageAvailableListener(private val imageAvailable: Channel<Image?>) :
        ImageReader.OnImageAvailableListener {
    /**
     * Send failures, such as a closed channel, are logged and returned as a failed Result rather
     * than thrown.
     */
    private fun notifyChannel(image: Image?): Result<Unit> = runBlocking {
        kotlin.runCatching {
            imageAvailable.send(image)
        }.onFailure {
            LogHub.logger.loge(TAG, "notifyChannel") { "ERROR: ${it.message}" }
        }
    }

    private fun readCaptureTile(imageReader: ImageReader) {
        try {
            checkNotNull(imageReader.acquireNextImage()) { "hardwareBuffer is null" }.also {
                notifyChannel(it)
            }
        } catch (nullException : IllegalStateException) {
            notifyChannel(null)
        }
    }

    override fun onImageAvailable(reader: ImageReader) {
        try {
            readCaptureTile(reader)
        } catch(e: Throwable) {
            LogHub.logger.loge(TAG, "onImageAvailable") { "ERROR: ${e.message}" }
        }
    }

    private companion object {
        private const val TAG = "ImageAvailableListener"
    }
}
