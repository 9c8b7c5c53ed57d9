/*
 * Declares the text model behind the overlay. It takes an OCR result with an optional matrix and
 * maps points between view and text coordinates. It answers hit tests and nearest-index lookups
 * and tracks a selection by start and end index. It also exposes word and link ranges plus the
 * layout data that SuperTextRender draws.
 */
package com.oplus.supertext.core.view.supertext

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import app.screenshot.ocr.SuperTextData
import app.screenshot.ocr.TextPointData
import g3.b_2 as OcrResult2

interface SuperTextModel {

    fun mapViewToText(point: PointF)

    /**
     * locate defaults to false here, and a Kotlin override cannot declare its own default, so
     * every implementation inherits false when callers pass only the two indices.
     */
    fun updateSelectTextIndex(
        startIndex: Int,
        endIndex: Int,
        locate: Boolean = false,
    ): Boolean

    fun setToolEnabled(enabled: Boolean)

    fun setHighlightAnimDisabled(disabled: Boolean)

    fun setOcrResult(ocrResult: OcrResult2, matrix: Matrix?)

    fun getTextIndexAt(point: PointF): Int

    fun isPointOnText(point: PointF): Boolean

    fun setLinkQueryLocked(locked: Boolean)

    fun clearSelection()

    fun showLinkMenuAt(index: Int)

    fun containsLink(text: String?): Boolean

    fun setLinkEnabled(enabled: Boolean)

    fun mapTextToView(point: PointF)

    fun getSelectedText(): String?

    fun setMatrix(globalMatrix: Matrix?)

    fun getWordRange(context: Context, index: Int): Pair<Int, Int>

    fun getSelectionStart(): Int

    fun getSelectionEndData(): TextPointData?

    fun getSelectionStartData(): TextPointData?

    fun showMagnifierAt(touchX: Float, index: Int)

    fun getText(): String?

    fun getLastTextIndex(): Int

    fun getSelectionEnd(): Int

    fun isInSelection(x: Float, y: Float): Boolean

    fun showTextTool()

    fun getSelectionText(): String

    fun getLinkRange(index: Int): Pair<Int, Int>

    fun isLinkAt(index: Int): Boolean

    val isSelectable: Boolean

    fun isInTextArea(x: Float, y: Float): Boolean

    fun getNearestIndex(point: PointF, nearestLine: Boolean): Int

    fun isRangeBlank(
        startIndex: Int,
        endIndex: Int
    ): Boolean

    fun setShowCursor(showCursor: Boolean)

    /**
     * setMatrix and setOcrResult accept a null matrix, yet this getter is non-null, so an
     * implementation must still return a matrix after null was passed in.
     */
    fun getMatrix(): Matrix

    fun setTouchEnabled(touchEnable: Boolean)

    /**
     * When this returns null, SuperTextRender.draw returns at once, so nothing is painted, not
     * even the selection.
     */
    fun getLayoutInfo(): SuperTextData?
    fun setClipRect(pathRect: RectF)
}
