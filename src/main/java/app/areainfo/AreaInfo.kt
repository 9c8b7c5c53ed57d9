/*
 * Builds and adjusts the edit state of the area screenshot editor. obtainAreaInfo turns a
 * screenshot request into an AreaEditInfo and createInfo does the same for a plain bitmap; both
 * end in initInfo. initInfo sets the blur mask, the operation border and the zoom scale, then
 * replaces a step-manager node with a graphics-change operation. applyFullMode and applyCropMode
 * switch an existing info into crop mode with different zoom and touch flags. moveRect drags the
 * clip rect, snapping it to the image edges, and writes it back through updateDisplayRect.
 */
package app.areainfo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import app.editor.BaseEditorInfo
import app.operation.GraphicsChangeOperation
import app.res.ids2.BlurBitmapUtils
import request.ScreenshotRequest
import app.screenshot.util.StartSourceChecker
import com.oplus.screenshot.common.graphics.DisplayUtils
import com.oplus.screenshot.editor.common.clipEmpty
import com.oplus.screenshot.editor.common.createOperationGraphics
import com.oplus.screenshot.editor.common.refreshClipRect
import com.oplus.screenshot.editor.common.resetInfo
import com.oplus.screenshot.editor.common.updateImageMatrixValues
import log.LogHub
import app.geometry.FloatCompareUtil
import screenshot.extend.copyImmutable
import screenshot.extend.createAshmemBitmap
import screenshot.extend.isAlive

fun AreaEditInfo.applyFullMode() {
    mode = AreaEditInfo.MODE_CROP
    stepState.sizeY = 1f
    frameState.zoom = 4
    frameState.touchFlag = 65536
    // The clip is marked non-empty and refreshed before the operation graphics are created, so the
    // recorded step is built from the refreshed clip.
    clipEmpty(false)
    refreshClipRect()
    val graphics = this.createOperationGraphics()
    stepManager.replaceNode(GraphicsChangeOperation(graphics), true)
}

fun AreaEditInfo.applyCropMode() {
    mode = AreaEditInfo.MODE_CROP
    stepState.sizeY = 1f
    frameState.zoom = 2
    // Adds the 0x1000 bit and keeps any touch flags already set, unlike applyFullMode, which
    // overwrites the whole value.
    frameState.touchFlag =
        frameState.touchFlag or 0x1000
    resetInfo()
}

/**
 * Moves the current rectangle by the specified delta X and Y values.
 *
 * @param deltaX The amount to move along the X-axis.
 * @param deltaY The amount to move along the Y-axis.
 */
fun moveRect(info: BaseEditorInfo, deltaX: Float, deltaY: Float) {
    // Works on a copy, so the stored clip rect changes only through updateDisplayRect below.
    val newDisplayRect = RectF(info.inputState.clipRectInDisplay)
    newDisplayRect.offset(deltaX, deltaY)
    var left = newDisplayRect.left
    var top = newDisplayRect.top
    // Horizontal snapping. If the moved left is near the image left, it sits exactly on it.
    // Otherwise, if the right edge is within 0.001 of the image right, left is chosen so that the
    // right edge matches and the width is kept. For example, image right 1080, width 500 and right
    // 1080.0005 give left 580.
    if (FloatCompareUtil.isEqualWithin(left, info.imageStore.imageRect.left)) {
        left = info.imageStore.imageRect.left
    } else if (FloatCompareUtil.isWithinRange(
            newDisplayRect.right,
            info.imageStore.imageRect.right, 0.001f,
        )
    ) {
        left = info.imageStore.imageRect.right - newDisplayRect.width()
    }
    // Vertical snapping follows the same rule, with top and bottom in place of left and right.
    if (FloatCompareUtil.isEqualWithin(
            newDisplayRect.top,
            info.imageStore.imageRect.top,
        )
    ) {
        top = info.imageStore.imageRect.top
    } else if (FloatCompareUtil.isWithinRange(
            newDisplayRect.bottom,
            info.imageStore.imageRect.bottom, 0.001f,
        )
    ) {
        top = info.imageStore.imageRect.bottom - newDisplayRect.height()
    }
    // offsetTo moves the rect without resizing it, so the clip keeps its width and height.
    newDisplayRect.offsetTo(left, top)
    updateDisplayRect(info, newDisplayRect)
    // The refresh runs only after both rects have been written, so it sees the new position.
    info.refreshClipRect()
}

/**
 * Writes one rect into both clipBitmapRect and clipRectInDisplay, so the two are equal after a
 * move.
 */
fun updateDisplayRect(info: BaseEditorInfo, curDisplayRect: RectF) {
    info.inputState.clipBitmapRect.set(curDisplayRect)
    info.inputState.clipRectInDisplay.set(curDisplayRect)
}

// Creates the edit info for a whole bitmap; returns null when there is no bitmap
fun createInfo(context: Context, bitmap: Bitmap?): AreaEditInfo? {
    if (bitmap == null) {
        return null
    }
    // The rect covers the whole bitmap in its own pixels and becomes both the clip and the image
    // rect. For example, a 1080x2400 bitmap gives (0, 0, 1080, 2400).
    val rect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
    val info = AreaEditInfo(bitmap)
    info.resetInfo()

    info.inputState.clipBitmapRect.set(rect)
    info.inputState.imageRect.set(rect)
    info.updateImageMatrixValues("createInfo")

    val displayBounds = DisplayUtils.getRealBounds(context)
    info.pressInfo.operationBorder.set(displayBounds)
    rect.set(info.inputState.imageRect)
    // Passing true makes initInfo use a width step of 15 instead of 30.
    initInfo(context, info, true)
    return info
}

fun obtainAreaInfo(
    context: Context, request: ScreenshotRequest,
): AreaEditInfo? {
    // Only a live captured bitmap is used: it is copied into an ashmem bitmap and made immutable.
    // A missing or dead capture ends in null after a warning.
    val bitmap = request.capturedBitmap?.let {
        if (it.isAlive()) it else null
    }?.let {
        it.createAshmemBitmap(false, false)
    }.copyImmutable()

    if (bitmap == null) {
        LogHub.warn("AreaInfoCalculate", "bitmap is null")
        return null
    }
    // Without border info, the clip and image rects stay at the empty rect (0, 0, 0, 0).
    val clipRect = RectF()
    request.borderInfo?.clipRect?.let {
        clipRect.set(it)
    }
    val info = AreaEditInfo(bitmap)
    info.resetInfo()
    info.inputState.clipBitmapRect.set(clipRect)
    info.inputState.imageRect.set(clipRect)
    info.frameState.zoom = 0
    info.updateImageMatrixValues("obtainAreaInfo")
    info.imageStore.componentName = request.component
    // initial is false only when the start source counts as an area crop.
    info.initial = !StartSourceChecker.isAreaCrop(request.startSource)
    // The saved file's uri, when there is one, becomes the image uri, and its user info applies
    // the work profile.
    request.capture?.saveResult?.let {
        info.imageStore.imageUri = it.uri
        it.uri?.userInfo?.let { useInfo ->
            info.applyWorkProfile(useInfo, context)
        }
    }
    info.workProfile = request.workProfile.isManagedProfile(android.os.UserHandle.getUserId(android.os.Process.myUid()))
    // A save-only request disables clipping.
    info.clipDisabled = request.isSaveOnly
    info.refreshClipRect()
    // isDesktopGlobal defaults to false here, so the width step is 30.
    initInfo(context, info)
    return info
}

fun initInfo(context: Context, info: AreaEditInfo, isDesktopGlobal: Boolean = false) {
    info.refreshClipRect()
    info.frameState.zoom = 0
    // The blur mask is made only from a live source image. If blurring returns null, maskInfo is
    // left as it was.
    val sourceImage = info.sourceImage.let {
        if (it.isAlive()) it else null
    }
    if (sourceImage != null) {
        BlurBitmapUtils.getBlurBitmap(sourceImage)?.let {
            info.maskInfo = AreaBlurMaskInfo(it)
        }
    }
    val rect = DisplayUtils.getRealBounds(context)
    info.pressInfo.operationBorder.set(rect)

    // 缩放值由显示宽度按固定步长换算
    val widthStep = if (isDesktopGlobal) 15f else 30f

    // The zoom scale grows with the image width. For example, a width of 1080 gives 1080 / 30 + 1
    // = 37 with step 30, or 73 with step 15.
    info.zoomScale = info.inputState.imageRect.width() / widthStep + 1

    // The graphics are created last, after the clip, mask, border and zoom scale have been set.
    val graphics = info.createOperationGraphics()
    info.stepManager.replaceNode(GraphicsChangeOperation(graphics), true)
}
