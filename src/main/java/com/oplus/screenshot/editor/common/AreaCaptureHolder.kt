/*
 * Bundles the state an area-capture editing session reads from its launching Intent: the clip
 * rectangle, the captured bitmap, the capture type, the foreground activity and the profile owner
 * to save under. fromIntent is the entry point. It rejects intents without a clip rect. When the
 * intent has no bitmap, it falls back to the bitmap cached on disk through CacheBitmapUtils; when
 * it does have one, it writes that bitmap to the cache. Constructor values are fixed, while the
 * flags, screen rects, path and clip type are filled in afterwards and stay mutable.
 */
package com.oplus.screenshot.editor.common

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.os.UserHandle
import com.oplus.screenshot.editor.activity.captureImage
import com.oplus.screenshot.editor.activity.captureType
import com.oplus.screenshot.editor.activity.clipRect
import com.oplus.screenshot.editor.activity.clipType
import com.oplus.screenshot.editor.activity.pathList
import com.oplus.screenshot.editor.activity.saveOwner
import com.oplus.screenshot.editor.activity.screenRect
import com.oplus.screenshot.editor.activity.topActivityComponent
import com.oplus.screenshot.editor.activity.isFirstEnter
import com.oplus.screenshot.editor.activity.isFromQuickStep
import com.oplus.screenshot.editor.activity.isLensReady
import com.oplus.screenshot.editor.activity.saveInManageProfile
import log.logw

class AreaCaptureHolder(
    val clipRect: RectF,
    val captureImage: Bitmap?,
    val type: Int,
    val topActivity: ComponentName?,
    val manageProfile: Boolean,
    val saveOwner: UserHandle?
) {
    /**
     * fromIntent overwrites these defaults from the intent right after construction; they only
     * hold for holders built directly.
     */
    var isFirstEnter: Boolean = true
    var isLensReady: Boolean = false
    var isQuickStart: Boolean = false
    var screenRect: List<Rect>? = null
    /**
     * toString prints only the size of this array, never its values.
     */
    var pathList: FloatArray? = null
    var clipType: Int = 0

    /**
     * Compares only the six constructor values. The mutable fields declared below take no part, so
     * holders whose intents differ only in flags, rects or paths are equal. captureImage is
     * compared with Bitmap's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AreaCaptureHolder) return false

        if (clipRect != other.clipRect) return false
        if (captureImage != other.captureImage) return false
        if (type != other.type) return false
        if (topActivity != other.topActivity) return false
        if (manageProfile != other.manageProfile) return false
        if (saveOwner != other.saveOwner) return false

        return true
    }

    /**
     * Hashes the same six values that equals compares, with the usual multiplier of 31 and 0 for
     * nulls, so equal holders hash alike.
     */
    override fun hashCode(): Int {
        var result = clipRect.hashCode()
        result = 31 * result + (captureImage?.hashCode() ?: 0)
        result = 31 * result + type
        result = 31 * result + (topActivity?.hashCode() ?: 0)
        result = 31 * result + manageProfile.hashCode()
        result = 31 * result + (saveOwner?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AreaCaptureHolder(clipRect=$clipRect, captureImage=$captureImage, type=$type, topActivity=$topActivity, manageProfile=$manageProfile, saveOwner=$saveOwner, isFirstEnter=$isFirstEnter, isLensReady=$isLensReady, isQuickStart=$isQuickStart, screenRect=$screenRect, pathList=${pathList?.size}, clipType=$clipType)"
    }

    companion object {
        fun fromIntent(intent: Intent, context: Context?): AreaCaptureHolder? {
            val clipRect = intent.clipRect
            if (clipRect == null) {
                logw("AreaCaptureHolder", "extractFromIntent", "no clipRect")
                return null
            }
            // A bitmap carried by the intent is used directly and also written to the cache in the
            // background. Without one, the cache file is read, waiting at most one second, and the
            // result may still be null.
            val captureImage = intent.captureImage
            val bitmap = captureImage?.also {
                CacheBitmapUtils.trySaveBitmap(context, it)
            } ?: CacheBitmapUtils.getCacheBitmap(context)
            // The constructor's type comes from the captureType extra, while the clipType property
            // is set separately from the clipType extra below.
            val clipType = intent.captureType
            val topActivity = intent.topActivityComponent
            val isSaveOtherUser = intent.saveInManageProfile
            // The owner is read only when saving into the managed profile; otherwise it stays null
            // even if the intent carries one.
            val saveOwner = if (isSaveOtherUser) intent.saveOwner else null
            return AreaCaptureHolder(
                clipRect,
                bitmap,
                clipType,
                topActivity,
                isSaveOtherUser,
                saveOwner
            ).also {
                it.isFirstEnter = intent.isFirstEnter
                it.isLensReady = intent.isLensReady
                it.isQuickStart = intent.isFromQuickStep
                it.screenRect = intent.screenRect
                it.clipType = intent.clipType
                it.pathList = intent.pathList
            }
        }
    }
}
