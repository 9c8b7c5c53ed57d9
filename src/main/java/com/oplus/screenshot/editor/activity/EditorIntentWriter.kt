/*
 * Chainable writers that store editor launch parameters as intent extras, using the keys read by
 * EditorIntentReader. Each one returns the same intent. putFloatRect, putPathList and
 * putScreenRects skip the write for null input, so the reader sees its default. putCaptureUri and
 * putTopActivity still write a null value.
 */
package com.oplus.screenshot.editor.activity

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import app.screenshot.editor.EditorMode
import request.ScreenshotRequest
import app.registry.Registry
import com.oplus.screenshot.save.remote.RemoteBitmap
import compat.api.IntentFlagsWriter
import log.LogHub

/**
 * The flag is set through the IntentFlagsWriter looked up in Registry. If no factory is
 * registered, or it creates nothing, the intent is returned unchanged.
 */
fun Intent.withNewTask(): Intent {
    Registry.getFactory(IntentFlagsWriter::class.java)?.create()?.setOplusFlags(
        this,
        Intent.FLAG_ACTIVITY_NEW_TASK
    )
    return this
}
fun Intent.putCaptureImage(bitmap: Bitmap): Intent {
    // A failed remote-bitmap write is only logged, and the intent is still returned so the chain
    // continues without the image.
    if (!with(RemoteBitmap) { this@putCaptureImage.putBitmapToIntent("captureImage", bitmap) }) {
        LogHub.infoWithSubTagAndThrowable(
            "Intent",
            "putCaptureImage ERROR",
            "fail to build remote bitmap"
        )
    }
    return this
}
fun Intent.putCaptureUri(uri: Uri?): Intent {
    return putExtra("captureUri", uri)
}

fun Intent.putClipRect(rect: RectF): Intent {
    return putExtra("clipRect", rect)
}
fun Intent.putClipType(type: Int): Intent {
    return putExtra("clipType", type)
}
fun Intent.putCaptureType(type: EditorMode?): Intent {
    // Stores the enum ordinal, and -1 for a null mode.
    return putExtra("captureType", type?.ordinal ?: -1)
}
fun Intent.putFastEnterAnim(enable: Boolean): Intent {
    return putExtra("captureFastEnterAnim", enable)
}
fun Intent.putFloatRect(rect: RectF?): Intent {
    return rect?.let {
        putExtra("captureFloatRect", it)
    } ?: this
}
fun Intent.putKeyGuardAnim(enable: Boolean): Intent {
    return putExtra("captureKeyGuardAnim", enable)
}
fun Intent.putLensReady(ready: Boolean): Intent {
    putExtra("lensReady", ready)
    return this
}
fun Intent.putSaveOwner(request: ScreenshotRequest): Intent {
    // Both extras are written together, and only when the request reports a user and that user is
    // non-null.
    if (request.hasUser()) {
        request.user?.let {
            putExtra("SaveOwner", it)
            putExtra("SaveManageProfile", true)
        }
    }
    return this
}
/**
 * The list is written whatever its length, but pathList on the reading side rejects lengths other
 * than 4n+2. A list of 4 floats therefore reads back as null.
 */
fun Intent.putPathList(paths: List<Float>?): Intent {
    return paths?.let {
        putExtra("pathList", it.toFloatArray())
    } ?: this
}
fun Intent.putFromQuickStep(fromQuickStep: Boolean): Intent {
    return putExtra("fromQuickStep", fromQuickStep)
}
fun Intent.putScreenRects(screenRect: ArrayList<*>?): Intent {
    screenRect?.let {
        putExtra("screenRects", it)
    }
    return this
}
fun Intent.putIsSplit(isSplit: Boolean): Intent {
    return putExtra("isSplit", isSplit)
}
fun Intent.putTopActivity(component: ComponentName?): Intent {
    putExtra("topActivity", component)
    return this
}
