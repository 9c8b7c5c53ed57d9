/*
 * Tracks the state of one screenshot image file for a given ScreenshotType: whether it has
 * finished, its content Uri, and whether that Uri was retained with a positive count. Only
 * retainUri sets count and isPermanent. isReady is volatile, so a write on one thread is seen by
 * readers on other threads.
 */
package app.screenshot.util

import android.net.Uri
import log.LogHub
import screenshot.info2.ImageFileInfo
import screenshot.info2.ScreenshotType

class FileData(
    val mode: ScreenshotType,
    val fileInfo: ImageFileInfo,
) {

    var isFinished = false
        private set

    var count = 0
        private set

    var isPermanent = false
        private set

    @Volatile
    var isReady = false

    var uri: Uri? = null
        set(value) {
            // The identity comparison means only a different Uri instance is logged and stored;
            // assigning the same object again does nothing.
            if (value !== field) {
                LogHub.debugWithSubTagAndThrowable("FileData", "setUri", "file(${fileInfo.name}).uri=$value")
                field = value
            }
        }

    fun markFinished() {
        isFinished = true
    }

    /**
     * A count above zero keeps the Uri and marks the file permanent. Zero or a negative count
     * clears the Uri but leaves any earlier isPermanent and count in place. It returns the Uri now
     * held, so retainUri(u, 0) returns null.
     */
    fun retainUri(uri: Uri?, count: Int): Uri? {
        if (count > 0) {
            isPermanent = true
            this.count = count
            this.uri = uri
        } else {
            this.uri = null
        }
        return this.uri
    }

    override fun toString(): String {
        return "FileData[$mode : base uri=${fileInfo.baseUri} : relative path=${fileInfo.relativePath}, uri=$uri]"
    }

    companion object
}
