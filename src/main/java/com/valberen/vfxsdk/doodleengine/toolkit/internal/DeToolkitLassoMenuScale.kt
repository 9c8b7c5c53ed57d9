/*
 * A popup that shows width and height values next to the paint view's menu position. It is placed
 * the same way as the rotation popup, but without the extra width buffer. `init` inflates and
 * measures the layout once. `show` sets both labels and re-measures only when the pair of values
 * differs from the last pair shown, so the popup size follows the text length. Positioning then
 * uses the view's window location, centring the popup on the menu X and keeping its top within the
 * paint view.
 */
package com.valberen.vfxsdk.doodleengine.toolkit.internal

import android.annotation.SuppressLint
import android.content.Context
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.valberen.vfxsdk.doodleengine.PaintView
import com.valberen.vfxsdk.doodleengine.R

class DeToolkitLassoMenuScale(
    builder: ScaleMenuBuilder,
    private val paintView: PaintView
) : PopupWindow() {
    private val screenSize: Size
    /**
     * Last width and height passed to `show`. Both start at 0, so a first call of `show(0, 0)`
     * skips re-measuring and keeps the size from `init`.
     */
    private var widthLast: Int = 0
    private var heightLast: Int = 0

    init {
        screenSize = getScreenSize(paintView.context)
        val inflater = LayoutInflater.from(builder.context)
        contentView = inflater.inflate(R.layout.de_toolkit_lasso_menu_scale, null)
        measurePopupWindow()
        isOutsideTouchable = true
        animationStyle = R.style.DePopupAniStyle
    }

    private fun getScreenSize(context: Context): Size {
        return Size(
            context.resources.displayMetrics.widthPixels,
            context.resources.displayMetrics.heightPixels
        )
    }

    private fun measurePopupWindow() {
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val itemWidth = if (contentView.measuredWidth <= screenSize.width) {
            contentView.measuredWidth
        } else {
            screenSize.width
        }
        val itemHeight = contentView.measuredHeight
        width = itemWidth
        height = itemHeight
    }

    @SuppressLint("Range")
    fun show(width: Int, height: Int) {
        val widthStr = paintView.context.resources.getString(
            R.string.de_toolkit_width_height_unit
        ).format(width.toString())
        val heightStr = paintView.context.resources.getString(
            R.string.de_toolkit_width_height_unit
        ).format(height.toString())
        val tvWidth = contentView.findViewById<TextView>(R.id.tv_width)
        tvWidth.text = widthStr
        val tvHeight = contentView.findViewById<TextView>(R.id.tv_height)
        tvHeight.text = heightStr
        // Measuring happens after the labels are set, so a longer string widens the popup. Going
        // from 99 to 100, for example, adds a digit.
        if (widthLast != width || heightLast != height) {
            measurePopupWindow()
            widthLast = width
            heightLast = height
        }
        val location = intArrayOf(0, 0)
        paintView.getLocationInWindow(location)
        // `this.width` is the measured popup width, not the width value passed in. With
        // menuPositionX 300, popup width 160 and location[0] 20, this gives 240.
        val xOff: Int = (paintView.menuPositionX - this.width / 2).toInt() + location[0]
        // Keep the menu inside the paint view vertically
        val yOff: Int = paintView.menuPositionY.toInt().coerceAtMost(paintView.height) - (this.height) + location[1]
        // Clamps the top to the paint view's window Y: yOff 10 with location[1] 80 becomes 80.
        val y: Int = yOff.coerceAtLeast(location[1])

        showAsDropDown(paintView, xOff, y)
        // Applies the new position and size even when the popup is already showing and
        // `showAsDropDown` has no effect.
        update(xOff, y, this.width, this.height)
    }

    class ScaleMenuBuilder(
        val context: Context,
        paintView: PaintView
    ) {

        companion object {
            fun create(
                context: Context,
                paintView: PaintView
            ): ScaleMenuBuilder {
                return ScaleMenuBuilder(context, paintView)
            }
        }

        /**
         * Created when the builder is constructed; the builder's context inflates the layout,
         * while resources come from the paint view's context.
         */
        val menu: DeToolkitLassoMenuScale = 
            DeToolkitLassoMenuScale(this, paintView)
    }
}
