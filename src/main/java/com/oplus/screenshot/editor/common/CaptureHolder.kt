/*
 * Turns an editor launch Intent into a CaptureHolder describing one screenshot capture: its uri,
 * bitmap, source activity, float rect and capture mode, plus display flags read from the same
 * intent. fromIntent is the only builder shown; it pulls each value through CaptureIntentHandler,
 * falls back to decoding the bitmap from the uri when the intent carries none, and gives up with
 * null when a normal capture lacks its uri or float rect. Equality and hashing cover only the five
 * constructor values, so holders that differ only in their mutable flags compare equal.
 */
package com.oplus.screenshot.editor.common

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.UserHandle
import app.device.utils.UriHelper
import app.screenshot.editor.EditorMode
import com.oplus.screenshot.editor.activity.CaptureIntentHandler
import com.oplus.screenshot.editor.activity.isFromQuickStep
import log.LogHub

class CaptureHolder(
    val captureUri: Uri?,
    val captureImage: Bitmap?,
    val componentName: ComponentName?,
    val floatRect: RectF,
    val captureMode: Int?
) {
    var isLensReady = false
    var fastAnim: Boolean = false
    var isKeyGuard: Boolean = false
    var screenRect: List<Rect>? = null
    var secureSpace = false
    var userHandle: UserHandle? = null
    var pinned = false
    var isFirstEnter: Boolean = true
    var isQuickStart: Boolean = false

    companion object {
        /**
         * Quick captures (type equal to EDITOR_QUICK's ordinal) may arrive without a uri or float
         * rect; any other capture missing either of them yields null after a fatal log.
         */
        fun fromIntent(context: Context, intent: Intent): CaptureHolder? {
            val captureType = CaptureIntentHandler.getCaptureType(intent)
            val fastCapture = captureType == EditorMode.EDITOR_QUICK.ordinal
            val captureUri = CaptureIntentHandler.getCaptureUri(intent)
            if (captureUri == null && !fastCapture) {
                LogHub.fatalWithSubTagAndThrowable(TAG, "extractFromIntent", "no captureUri")
                return null
            }
            val componentName = CaptureIntentHandler.getTopActivity(intent)
            var bitmap = CaptureIntentHandler.getCaptureImage(intent)
            // Whether the intent itself carried no image, before any reload from the uri
            val imageMissing = bitmap == null
            // Only non-quick captures are reloaded from the uri, so a quick capture without an
            // image keeps a null bitmap.
            if (imageMissing && captureUri != null && !fastCapture) {
                LogHub.debugWithThrowable(TAG, "extractFromIntent: retry to get bitmap by uri")
                bitmap = UriHelper.getBitmapByUri(context, captureUri)
            }
            // Quick captures have no float rect in the intent; the whole bitmap is used instead
            val floatRect = if (fastCapture)
                // A 1080x2400 bitmap gives RectF(0, 0, 1080, 2400); a null bitmap gives an empty
                // rect at the origin.
                RectF(0f, 0f, bitmap?.width?.toFloat() ?: 0f, bitmap?.height?.toFloat() ?: 0f)
            else {
                CaptureIntentHandler.getFloatRect(intent)
                    ?: run {
                        LogHub.fatalWithSubTagAndThrowable(TAG, "extractFromIntent", "getFloatRect none")
                        return null
                    }
            }
            val holder = CaptureHolder(captureUri, bitmap, componentName, floatRect, captureType)
            // The intent's first-enter flag is dropped when the image had to be reloaded from the
            // uri, even if the intent marks this as the first entry.
            holder.isFirstEnter =
                CaptureIntentHandler.isFirstEnter(intent) && !imageMissing
            holder.isLensReady = CaptureIntentHandler.isLensReady(intent)
            holder.fastAnim = CaptureIntentHandler.getFastEnterAnim(intent)
            holder.isKeyGuard = CaptureIntentHandler.getKeyGuardAnim(intent)
            holder.screenRect = CaptureIntentHandler.getScreenRects(intent)
            holder.pinned = CaptureIntentHandler.isSplit(intent)
            holder.isQuickStart = intent.isFromQuickStep
            // Secure-space state and the save owner are read only for quick captures; otherwise
            // secureSpace stays false and userHandle stays null.
            if (fastCapture) {
                holder.secureSpace = CaptureIntentHandler.isSaveManageProfile(intent)
                holder.userHandle = if (holder.secureSpace) {
                    CaptureIntentHandler.getSaveOwner(intent)
                } else null
            }
            return holder
        }

        private const val TAG = "CaptureHolder"
    }

    /**
     * Only the constructor values are compared; mutable flags such as pinned or isFirstEnter never
     * affect equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CaptureHolder) return false

        if (captureUri != other.captureUri) return false
        if (captureImage != other.captureImage) return false
        if (componentName != other.componentName) return false
        if (floatRect != other.floatRect) return false
        if (captureMode != other.captureMode) return false

        return true
    }

    /**
     * Mirrors equals over the same five values with the usual 31 multiplier, a null value adding
     * 0, so equal holders hash alike.
     */
    override fun hashCode(): Int {
        var result = captureUri?.hashCode() ?: 0
        result = 31 * result + (captureImage?.hashCode() ?: 0)
        result = 31 * result + (componentName?.hashCode() ?: 0)
        result = 31 * result + floatRect.hashCode()
        result = 31 * result + (captureMode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CaptureHolder(captureUri=$captureUri, captureImage=$captureImage, " +
                " floatRect=$floatRect" +
                ", isFirstEnter=$isFirstEnter" +
                ", isLensReady=$isLensReady" +
                ", fastAnim=$fastAnim" +
                ", isKeyGuard=$isKeyGuard" +
                ", screenRect=$screenRect" +
                ")"
    }
}
