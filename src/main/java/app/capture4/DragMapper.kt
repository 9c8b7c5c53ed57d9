/*
 * Gives the drag content provider an image uri for a screenshot request, which it holds only
 * weakly. getMediaUri waits on a shared lock until the request's current capture can be saved, and
 * notifyUri stores the uri and wakes one waiter.
 */
package app.capture4

import android.net.Uri
import request.ScreenshotRequest
import com.oplus.screenshot.provider.DragContentProvider
import java.lang.ref.WeakReference
import log.LogHub

class DragMapper(request: ScreenshotRequest) : DragContentProvider.MappedUri {
    private val requestRef = WeakReference(request)

    @Volatile
    private var mappedUri: Uri? = null

    private val lock = Object()

    // Blocks until the current capture of the request can be saved
    override fun getMediaUri(): Uri? {
        synchronized(lock) {
            // Once the request has been collected, the last notified uri is returned without
            // waiting.
            val request = requestRef.get() ?: return mappedUri.also {
                LogHub.infoWithValue(it, TAG, "waitForUri: no request, mappedUri $it")
            }

            while (request.capture?.canSave() != true) {
                runCatching {
                    if (request.capture?.canSave() != true) {
                        LogHub.warn(TAG, "waitForUri")
                        lock.wait()
                    }
                }.onFailure {
                    LogHub.fatalWithThrowable(TAG, "waitForUri: ", it)
                }
            }

            return mappedUri.also {
                LogHub.infoWithValue(it, TAG, "waitForUri: mappedUri $it")
            }
        }
    }

    fun notifyUri(uri: Uri?) {
        synchronized(lock) {
            LogHub.infoWithValue(uri, TAG, "notifyUri: $uri")
            mappedUri = uri
            // A woken reader checks canSave again and goes back to waiting if it is still false.
            lock.notify()
        }
    }

    override fun getType(): String = "image/*"

    companion object {
        private const val TAG = "DragMapperImpl"
    }
}
