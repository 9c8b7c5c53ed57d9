/*
 * Fits a scaled-down preview of the full screen between a top bar and a bottom bar. The bottom
 * margin also takes the display cutout's bottom inset. measureInsets derives previewScale from the
 * space left vertically and centres the scaled width horizontally. getScrollRect and
 * toPreviewCoordinate give correct results only after it has run, since previewScale starts at 1.
 */
package com.oplus.screenshot.ui.longshot.auto

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import app.device.utils.AndroidFactory
import app.geometry.toRectF
import app.screenshot.layout.AdaptiveScreenMeasurer
import com.oplus.screenshot.R
import com.oplus.screenshot.common.graphics.DisplayUtils
import log.LogHub
import display.getRotation
import kotlin.math.roundToInt

class ScrollViewMeasurer(context: Context, private val logTag: String = "ScrollViewMeasurer")
    : AdaptiveScreenMeasurer(context) {

    private val topBarHeight: Int = context.resources.getDimensionPixelSize(R.dimen.auto_buttons_top_bar_height_os13)
    val bottomBarHeight: Int = context.resources.getDimensionPixelSize(R.dimen.auto_buttons_bottom_bar_height_os13)

    var previewScale: Float = 1f
        private set
    val screenWidth: Int
    val screenHeight: Int

    init {
        // The real display bounds are read once, so screenWidth and screenHeight keep their
        // construction-time values.
        val rect = DisplayUtils.getRealBounds(context)
        screenWidth = rect.width()
        screenHeight = rect.height()
    }

    override val tag: String
        get() = logTag

    override fun measureInsets() {
        super.measureInsets()

        marginTop = topBarHeight
        marginBottom = bottomBarHeight
        DisplayUtils.applyCutoutInset(context, AndroidFactory.newRect(), context.getRotation()).let {
            marginBottom += it.bottom
        }
        // Example: height 2400 with marginTop 200 and marginBottom 300 gives 1900 / 2400 ≈ 0.79.
        previewScale = (screenHeight - marginTop - marginBottom) / screenHeight.toFloat()

        // Center the scaled preview horizontally between the current side margins
        val previewWidth = (screenWidth * previewScale).roundToInt()
        val leftOffset = (screenWidth - previewWidth - marginLeft - marginRight) / 2
        marginLeft += leftOffset
        // The right margin is recomputed from the left one so that the width is exactly
        // previewWidth. Example: width 1080 at scale 0.79 gives previewWidth 855 and leftOffset
        // 112, so marginRight becomes 113 and takes the odd pixel.
        marginRight = screenWidth - marginLeft - previewWidth

        LogHub.debugLazyWithSubTag(tag, "onMeasure") {
            "previewScale=$previewScale, screenSize=($screenWidth x $screenHeight), " +
                "topContentHeight=$topBarHeight, bottomContentHeight=$bottomBarHeight"
        }
    }

    /**
     * Divides by the scale to map a length measured on the scaled preview back to full-screen
     * size, e.g. 79 at scale 0.79 becomes 100.
     */
    fun toPreviewCoordinate(v: Float) = v / previewScale

    fun getScrollRect(): RectF {
        // The rect is the preview area left after all four margins, in screen pixels.
        val rect = Rect(marginLeft, marginTop, screenWidth - marginRight, screenHeight - marginBottom)
        LogHub.debugLazyWithSubTag(tag, "getScrollRect") { "rect=$rect" }
        return rect.toRectF()
    }

}
