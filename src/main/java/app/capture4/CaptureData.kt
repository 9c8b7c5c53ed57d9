/*
 * Holds one captured bitmap with its clip rectangle, type, source component and capture time, plus
 * the state that decides when its bitmaps may be recycled and where the saved image ended up. The
 * UI and the saver each call their release method, and the bitmaps are recycled only after both
 * have done so, in either order. releaseBySave also hands the retained uri to the one-shot
 * callback. The Factory either reuses the request's current capture or builds a new one, carrying
 * over its capture time, UI release flag and uri.
 */
package app.capture4

import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import app.device.utils.AndroidFactory
import app.device.utils.BitmapUtils
import app.scheduler.ScreenshotSaverModule
import request.ScreenshotRequest
import app.screenshot.util.FileData
import com.oplus.screenshot.save.info.IParcelCaptureTime
import com.oplus.screenshot.save.info.ParcelCaptureTime
import log.LogHub
import screenshot.extend.isAlive
import screenshot.info2.ImageFormat
import java.util.UUID

class CaptureData(
    val bitmap: Bitmap,
    val clipRectInOrigin: Rect,
    val type: Int,
    val activityName: ComponentName?,
    val captureTime: IParcelCaptureTime,
) {
    /**
     * Returns the same Rect object as clipRectInOrigin, so changing one changes the other.
     */
    val clipRect: Rect get() = clipRectInOrigin
    var saveBitmap: Bitmap? = null
    /**
     * These flags are volatile because the UI and save paths read and set them from different
     * threads.
     */
    @Volatile
    var isDetached = false
    @Volatile
    var isCancelled = false
    @Volatile
    var isReleasedByUi = false
    @Volatile
    var isReleasedBySave = false

    var isPinned = false

    var format = ImageFormat.DEFAULT

    var saveResult: FileData? = null
    var callback: ((uri: Uri?) -> Unit)? = null

    var uri: Uri? = null
    val uriPath: String?
        get() = uri?.path

    var captureKey = ""
        private set

    fun generateKey(id: Int) {
        // For example, id 7 gives "7:" followed by the first dash-separated group of a random
        // UUID, which is eight hex characters.
        captureKey = id.toString() + ":" + UUID.randomUUID().toString().split("-").first()
        LogHub.info("CaptureData", "create capture data: $captureKey")
    }

    fun cancel() {
        LogHub.info("CaptureData", "cancel: cur save $captureKey")
        isCancelled = true
        // Dropping the callback means a later applySave has nothing to invoke.
        callback = null
    }

    /**
     * True only when the capture is not cancelled, a save result exists, that save is not
     * finished, and it is permanent.
     */
    fun canSave(): Boolean {
        if (isCancelled) return false
        val saveResult = saveResult ?: return false
        if (saveResult.isFinished) return false
        if (!saveResult.isPermanent) return false
        return true
    }

    val isUsable: Boolean
        get() = isReleasedBySave && !isCancelled

    /**
     * With force, retainUri is skipped and the callback gets the current uri unchanged. Both paths
     * clear the callback, so each assigned callback runs at most once.
     */
    fun applySave(uri: Uri?, mode: Int, force: Boolean = false) {
        if (force) {
            callback?.invoke(this@CaptureData.uri)
        } else {
            this@CaptureData.uri = saveResult?.retainUri(uri, mode)
            callback?.invoke(this@CaptureData.uri)
        }
        callback = null
    }

    fun releaseBitmapIfDone() {
        // Whichever release comes second does the recycling; the first one leaves both bitmaps
        // alive.
        if (isReleasedByUi && isReleasedBySave) {
            BitmapUtils.recycleBitmap(bitmap)
            releaseSaveBitmap(true)
        }
    }

    fun releaseByUi() {
        isReleasedByUi = true
        LogHub.info("CaptureData", "releaseByUi: $captureKey")
        releaseBitmapIfDone()
    }

    fun releaseSaveBitmap(force: Boolean) {
        // Without force, the save bitmap is recycled only for a cancelled capture.
        if (isCancelled || force) {
            LogHub.info("CaptureData", "releaseSaveBitmap: $captureKey")
            BitmapUtils.recycleBitmap(saveBitmap)
        }
    }

    fun releaseBySave(uri: Uri?, mode: Int) {
        isReleasedBySave = true
        LogHub.info("CaptureData", "releaseBySave: $captureKey")
        // Recycling runs before applySave, so the callback fires after the bitmaps may already be
        // recycled.
        releaseBitmapIfDone()
        applySave(uri, mode)
    }

    /**
     * Equality uses only the constructor values and ignores the key, uri, format and flags.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CaptureData) return false

        if (bitmap != other.bitmap) return false
        if (clipRectInOrigin != other.clipRectInOrigin) return false
        if (type != other.type) return false
        if (activityName != other.activityName) return false
        if (captureTime != other.captureTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bitmap.hashCode()
        result = 31 * result + clipRectInOrigin.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (activityName?.hashCode() ?: 0)
        result = 31 * result + captureTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "CaptureData(" +
                "bitmap=$bitmap, " +
                "clipRectInOrigin=$clipRectInOrigin, " +
                "type=$type, " +
                "activityName=$activityName, " +
                "captureTime=$captureTime)"
    }

    companion object Factory {
        fun create(request: ScreenshotRequest, capture: Bitmap, isPin: Boolean): CaptureData? {
            if (!capture.isAlive()) return null

            val clipRect = AndroidFactory.newRect()
            request.borderInfo?.let { clipRect.set(it.clipRect) }

            // With no border info or an empty border clip, the whole bitmap is used; for a
            // 1080x2400 capture that gives Rect(0, 0, 1080, 2400).
            if (clipRect.isEmpty) {
                clipRect.set(0, 0, capture.width, capture.height)
            }

            val cur = request.capture

            // The same rectangle and bitmap return the existing object, but pinning always gets a
            // fresh one.
            if (cur != null && cur.clipRectInOrigin == clipRect && cur.bitmap == capture && !isPin) {
                LogHub.info("CaptureData", "createSaveInfo: new clipBitmap is same with last ")
                return cur
            }

            // The previous capture time is reused, so later captures of the request keep the first
            // time.
            val captureTime = cur?.captureTime
                ?: ParcelCaptureTime(ScreenshotSaverModule.screenshotSaver)

            val captureData = CaptureData(
                capture,
                clipRect,
                request.borderInfo?.type ?: 0,
                request.component,
                captureTime,
            )

            // JPEG is chosen only when not pinned, type is 0 and there is at most one border;
            // every other case is PNG.
            val edited = !isPin && captureData.type == 0 && request.borders.size <= 1

            captureData.format = if (edited) ImageFormat.JPEG else ImageFormat.PNG
            captureData.generateKey(request.requestId)

            // Copying the UI release flag keeps a UI that has already let go from holding the new
            // bitmap forever.
            if (cur != null) {
                captureData.isReleasedByUi = cur.isReleasedByUi
                captureData.uri = cur.uri
            }

            return captureData
        }
    }
}
