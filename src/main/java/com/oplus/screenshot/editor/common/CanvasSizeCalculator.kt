/*
 * Computes editor layout geometry from dimension resources and window insets.
 * obtainMaxClipDisplayPaddingRect builds a RectF whose four fields are padding amounts for each
 * side rather than coordinates, with menu space taken into account for both portrait and wide
 * layouts. createCanvasInfo and updateCanvasPadding copy that rect into an editor's cropRect
 * before running the area-clip and matrix updates. getMenuBounds derives a menu band from the same
 * rect, and calculatePaddingOffsets supplies the extra right padding used in wide layouts.
 */
package com.oplus.screenshot.editor.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import app.device.utils.DeviceUtils
import app.dimens2.DimenIds
import app.editor.ScreenshotEditor
import app.geometry.toRect
import app.operation.GraphicsChangeOperation
import app.operation.OperationGraphics
import app.screenshot.editor.EditorMode
import app.screenshot.util.getInsetsRect
import log.logd
import log.logi
import screenshot.extend.isWideAspect

internal object CanvasSizeCalculator {

    @JvmStatic
    fun createCanvasInfo(
        context: Context,
        source: Bitmap,
        rectFloat: RectF?,
        mode: Int?
    ): ScreenshotEditor {
        // A null mode falls back to the plain screenshot mode, so a null mode never takes the
        // area-clip branch below.
        val tempEditorMode = mode ?: EditorMode.EDITOR_SCREENSHOT.ordinal
        val currentInfo = ScreenshotEditor(source, tempEditorMode)
        // Example: an image 1080 wide with strokeWidth 10 gives zoomScale 108.
        currentInfo.zoomScale = currentInfo.imageStore.imageRect.width() / currentInfo.strokeWidth
        currentInfo.cropRect.set(obtainMaxClipDisplayPaddingRect(context))
        if (mode == EditorMode.EDITOR_AREA_SCREENSHOT.ordinal) {
            CanvasInfoCalculator.updateAreaClip(currentInfo)
        }
        // Display insets and the optional clip rect are set before the matrix update, which runs
        // last of the geometry steps. The step manager then records the initial image rect as its
        // first node.
        currentInfo.displayRect.set(context.getInsetsRect())
        rectFloat?.let {
            currentInfo.inputState.clipBitmapRect.set(it)
        }
        CanvasInfoCalculator.updateImageMatrixValues(currentInfo, "createInfo")
        currentInfo.stepManager.addNode(
            GraphicsChangeOperation(OperationGraphics(currentInfo.imageStore.imageRect, 0)),
            "createCanvasInfo"
        )
        return currentInfo
    }

    /**
     * 思路:
     *  命令直接均匀分布,在0~(底部Dock起点) 的高度中, 计算每回的Height, 设置Top位置
     * @return LayoutRect
     */
    @JvmStatic
    fun getMenuBounds(context: Context, bottomMenuHeight: Int): Rect {
        val resources = context.resources
        val cropRect = obtainMaxClipDisplayPaddingRect(context).toRect()
        val insetsRect = context.getInsetsRect()
        // Phone layouts use no offset; other layouts shift by the bottom inset.
        val offsetViewport = if (DeviceUtils.isPhoneLayout(context)) {
            0
        } else {
            insetsRect.bottom.toInt()
        }
        // Example: with bottom padding 600, menu height 200, offset 0 and minimum margin 150,
        // calcHeight is 200, which is above 150, so the height becomes 600 - 200 - 150 = 250. With
        // a margin of 250 the result stays at 200. Integer division drops the half from odd
        // differences.
        val calcHeight = (cropRect.bottom - bottomMenuHeight) / 2 + offsetViewport
        val secondMarginToBottom =
            resources.getDimensionPixelOffset(DimenIds.editor_second_menu_layout_min_bottom)
        val height = if (calcHeight > secondMarginToBottom) {
            cropRect.bottom + offsetViewport - bottomMenuHeight - secondMarginToBottom
        } else {
            calcHeight
        }
        // The band starts at the top edge, and its sides add each side padding to the matching
        // inset.
        return Rect(
            (cropRect.left + insetsRect.left).toInt(),
            0,
            (cropRect.right + insetsRect.right).toInt(),
            height
        )
    }

    @JvmStatic
    fun obtainMaxClipDisplayPaddingRect(context: Context): RectF {
        val resources = context.resources
        val itemSize = resources.getDimension(DimenIds.editor_crop_menu_item_size)
        val titleHeight = resources.getDimension(DimenIds.editor_edit_padding_top)
        val isLandAspect = context.isWideAspect()
        // Portrait bottom padding counts the heights of both tool rows, while wide aspect counts
        // only the second row's.
        val menuHeight = if (isLandAspect) {
            resources.getDimension(DimenIds.editor_edit_tool_2nd_layout_height)
        } else {
            resources.getDimension(DimenIds.editor_edit_tool_item_layout_height).plus(
                resources.getDimension(DimenIds.editor_edit_tool_2nd_layout_height)
            )
        }
        // Adds a pixel offset to a float dimension, so the result is a Float.
        val menuMargin =
            if (isLandAspect) {
                resources.getDimensionPixelOffset(DimenIds.editor_tool_menu_margin_bottom_land)
            } else {
                resources.getDimensionPixelOffset(DimenIds.editor_tool_menu_margin_bottom)
            }.plus(resources.getDimension(DimenIds.editor_edit_tool_2nd_margin_bottom))
        // In wide aspect, menuMargin is added to the right offset through calculatePaddingOffsets
        // instead of to the bottom padding.
        val secondOffset = if (isLandAspect) 0F else menuMargin
        val paddingBottom = resources.getDimension(DimenIds.editor_edit_padding_bottom)
        val paddingLeft = resources.getDimension(DimenIds.editor_edit_padding_left)
        // Portrait reuses the left padding, so both sides match.
        val paddingRight = if (isLandAspect) {
            resources.getDimension(DimenIds.editor_edit_padding_right)
        } else {
            resources.getDimension(DimenIds.editor_edit_padding_left)
        }
        // includeMargins is false here, so in wide aspect the right offset sums the tool item
        // width, the second-row height and menuMargin.
        val calcPaddingOffsets = calculatePaddingOffsets(context, isLandAspect, menuMargin, false)
        val rectF = RectF(
            paddingLeft + calcPaddingOffsets.first,
            itemSize + titleHeight,
            paddingRight + calcPaddingOffsets.second,
            menuHeight + paddingBottom + secondOffset
        )
        logd("CanvasSizeCalculator", "obtainMaxClipDisplayPaddingRect") { "result=$rectF" }
        return rectF
    }

    fun calculatePaddingOffsets(
        context: Context,
        isLandAspect: Boolean,
        menuBottomMargin: Float,
        includeMargins: Boolean,
    ): Pair<Float, Float> {
        val resources = context.resources
        // Portrait returns no offsets, and the left offset is 0 in every case.
        if (!isLandAspect) {
            return Pair(0f, 0f)
        }
        val menuHeight = if (includeMargins) {
            resources.getDimension(DimenIds.editor_edit_tool_item_layout_width)
        } else {
            resources.getDimension(DimenIds.editor_edit_tool_item_layout_width).plus(
                resources.getDimension(DimenIds.editor_edit_tool_2nd_layout_height)
            )
        }
        // Example: an item width of 80, a second-row height of 60 and a margin of 20 give 80 with
        // includeMargins and 160 without it.
        val rightOffset = if (includeMargins) {
            menuHeight
        } else {
            menuHeight + menuBottomMargin
        }
        val result = Pair(0f, rightOffset)
        logi("CanvasSizeCalculator", "$result")
        return result
    }

    /**
     * 更新PaddingRect值
     */
    fun updateCanvasPadding(context: Context, editorInfo: ScreenshotEditor?) {
        // A null editor is ignored, and the area clip is recomputed only once the frame is ready.
        editorInfo?.let { info ->
            info.cropRect.set(obtainMaxClipDisplayPaddingRect(context))
            if (info.isFrameReady) {
                CanvasInfoCalculator.updateAreaClip(info)
            }
        }
    }
}
