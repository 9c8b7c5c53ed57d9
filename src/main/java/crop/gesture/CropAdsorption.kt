package crop.gesture

import android.graphics.PointF
import android.graphics.RectF
import app.editor.AdsorptionInfo
import app.editor.ScreenshotEditor
import app.geometry.FloatCompareUtil
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import log.LogHub
import screenshot.extend.hasFlag

class CropAdsorption {
    companion object {
        private const val TAG = "CropAdsorption"
    }

    private var allowScroll = false
    private var isLastAllows = 0
    private var hittedEdge = 0

    var listener: ((Int) -> Unit)? = null
    private var touchPoint = PointF()

    /**
     * Check [x] or [cur] is beyond the limit [limit].
     */
    private fun isBeyondLimit(x: Float, cur: Float, limit: Float): Boolean = x > limit || cur > limit

    /**
     * Check [x] or [cur] is before the limit [limit].
     */
    private fun isBeforeLimit(x: Float, cur: Float, limit: Float): Boolean = x < limit || cur < limit

    /**
     * Adjust the top and bottom of the [inputRect] according to [y].
     *
     * @param y y coordinate
     * @param inputRect the rect to save the adjusted value
     *
     * @return the adsorbed edge type, 0 if none
     */
    fun adsorbVertical(y: Int, inputRect: RectF, info: ScreenshotEditor): Int {
        val adsorptionInfo = info.adsorptionInfo ?: return 0
        val imageY = CanvasInfoCalculator.mapImagePoint(info, 0, y).y
        val threshold = info.targetScale
        val adsorption = CanvasInfoCalculator.adsorptionDistance(info, adsorptionInfo.adsorptionRange)
        // top edge
        if (hittedEdge hasFlag 2 && FloatCompareUtil.isWithinRange(inputRect.top, imageY, adsorption) && (inputRect.bottom - imageY > threshold)) {
            inputRect.top = imageY
            return 2
        }

        // bottom edge
        if (hittedEdge hasFlag 8 && FloatCompareUtil.isWithinRange(inputRect.bottom, imageY, adsorption) && (imageY - inputRect.top > threshold)) {
            inputRect.bottom = imageY
            return 8
        }
        return 0
    }

    /**
     * Adjust the left and right of the [inputRect] according to [x].
     *
     * @param x x coordinate
     * @param inputRect the rect to save the adjusted value
     *
     * @return the adsorbed edge type, 0 if none
     */
    fun adsorbHorizontal(x: Int, inputRect: RectF, info: ScreenshotEditor): Int {
        val adsorptionInfo = info.adsorptionInfo ?: return 0
        val imageX = CanvasInfoCalculator.mapImagePoint(info, x, 0).x
        val threshold = info.targetScale
        val adsorption = CanvasInfoCalculator.adsorptionDistance(info, adsorptionInfo.adsorptionRange)

        if (hittedEdge hasFlag 1 && FloatCompareUtil.isWithinRange(inputRect.left, imageX, adsorption) && (inputRect.right - imageX > threshold) && (imageX >= info.touchArea.left)) {
            //Adjust the left edge which is nearby
            inputRect.left = imageX
            return 1
        }

        if (hittedEdge hasFlag 4 && FloatCompareUtil.isWithinRange(inputRect.right, imageX, adsorption) && (imageX - inputRect.left > threshold) && (imageX <= info.touchArea.right)) {
            //Adjust the right edge which is nearby
            inputRect.right = imageX
            return 4
        }

        return 0
    }

    /**
     * Calculate the adsorption location for the [inputRect] and return the direction type the adsorbed.
     *
     * @param inputRect the default changed rect, and it may change result if there is an adjustment event.
     *
     * @return the adjusting direction type
     */
    fun adsorb(info: ScreenshotEditor?, cropDirection: Int, inputRect: RectF, currentTouchPoint: PointF): Int {
        this.touchPoint = currentTouchPoint
        this.hittedEdge = cropDirection
        if (info != null) {
            val adsorptionInfo = info.adsorptionInfo
            if (adsorptionInfo != null) {
                return adsorbRect(info, adsorptionInfo, cropDirection, inputRect)
            }
        }
        return 0
    }

    /**
     * check result of adsorption.
     *
     * @return the adsorbed edge type
     */
    fun adsorbRect(info: ScreenshotEditor, pointInfo: AdsorptionInfo, isAdsorb: Int, inputRect: RectF): Int {
        //Check the adsorption range
        val adsorption: Float = CanvasInfoCalculator.adsorptionDistance(info, pointInfo.adsorptionRange)
        if (adsorption < 1f) {
            LogHub.warn(TAG, "adsorptionRect:size is $adsorption is too small")
            return 0
        }
        if (allowScroll) {
            return adsorbStable(pointInfo, isAdsorb, inputRect, info)
        }
        val isAdsor = computeAdsorb(pointInfo, isAdsorb, inputRect, info)
        if (shouldNotify(isAdsor, info, inputRect)) {
            notifyAdsorb(isAdsor)
        }
        return isAdsor
    }

    fun adsorbStable(pointInfo: AdsorptionInfo, isAdsorb: Int, inputRect: RectF, info: ScreenshotEditor): Int {
        val allowAdjust = computeAdsorb(pointInfo, isAdsorb, inputRect, info)
        //Allows adjustment, notify listener to update UI
        if (isLastAllows != 0 && isLastAllows != allowAdjust && allowAdjust == isAdsorb) {
            notifyAdsorb(allowAdjust)
        }
        isLastAllows = allowAdjust
        return allowAdjust
    }

    /**
     * Computes the adsorbed edges and remembers whether any edge was adsorbed.
     *
     * @return the adjusting direction type
     */
    fun computeAdsorb(pointInfo: AdsorptionInfo, isAdsorb: Int, inputRect: RectF, info: ScreenshotEditor): Int {
        val needAdsorb: Int = adsorbEdges(pointInfo, isAdsorb, inputRect, info)
        allowScroll = needAdsorb != 0
        return needAdsorb
    }

    fun adsorbEdges(pointInfo: AdsorptionInfo, isAdsorb: Int, inputRect: RectF, info: ScreenshotEditor): Int {
        var needAdsorb: Int = 0
        // left edge
        if (isAdsorb hasFlag 1) {
            for (px in pointInfo.leftEdges) {
                needAdsorb = needAdsorb or adsorbHorizontal(px.toInt(), inputRect, info)
            }
        }
        // top edge
        if (isAdsorb hasFlag 2) {
            for (py in pointInfo.topEdges) {
                needAdsorb = needAdsorb or adsorbVertical(py.toInt(), inputRect, info)
            }
        }
        // right edge
        if (isAdsorb hasFlag 4) {
            for (px in pointInfo.rightEdges) {
                needAdsorb = needAdsorb or adsorbHorizontal(px.toInt(), inputRect, info)
            }
        }
        // bottom edge
        if (isAdsorb hasFlag 8) {
            for (py in pointInfo.bottomEdges) {
                needAdsorb = needAdsorb or adsorbVertical(py.toInt(), inputRect, info)
            }
        }
        return needAdsorb
    }

    /**
     * Notify [listener] the adsorb result [allowAdjust].
     */
    fun notifyAdsorb(allowAdjust: Int) {
        listener?.invoke(allowAdjust)
    }

    /**
     * reset the properties
     */
    fun reset() {
        this.allowScroll = false
        this.isLastAllows = 0
    }

    /**
     * check whether it should be notified adsorbing successfully
     */
    fun shouldNotify(expectedType: Int, info: ScreenshotEditor, inputRect: RectF): Boolean {
        if (expectedType == 0) return false
        if ((expectedType hasFlag 1) && isBeyondLimit(this.touchPoint.x, inputRect.left, info.touchArea.left)) {
            return true
        }
        if ((expectedType hasFlag 2) && isBeyondLimit(this.touchPoint.y, inputRect.top, info.touchArea.top)) {
            return true
        }
        if ((expectedType hasFlag 4) && isBeforeLimit(this.touchPoint.x, inputRect.right, info.touchArea.right)) {
            return true
        }
        return (expectedType hasFlag 8) && isBeforeLimit(this.touchPoint.y, inputRect.bottom, info.touchArea.bottom)
    }
}
