/*
 * A popup that shows a rotation value next to the paint view's menu position. The builder's
 * companion `create` makes a builder, and the builder's `menu` property constructs the popup right
 * away. `init` inflates the layout with the builder's context, measures it once and fixes the
 * popup size. `show` fills in the text, converts the menu position into window coordinates and
 * places the popup centred on it, with its bottom edge at that point.
 */
package com.valberen.vfxsdk.doodleengine.toolkit.internal

import android.content.Context
import android.util.Size
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.valberen.vfxsdk.doodleengine.PaintView
import com.valberen.vfxsdk.doodleengine.R

class DeToolkitLassoMenuRotate(
    builder: RotateMenuBuilder,
    private val paintView: PaintView
) : PopupWindow() {
    /**
     * 2dp converted to pixels and added to the popup width once, at measure time; at density 3
     * this is 6f, which becomes 6px.
     */
    private val buffer: Float
    private val screenSize: Size

    init {
        // Extra 2dp added to the measured popup width
        buffer = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 2f, paintView.context.resources.displayMetrics
        )
        screenSize = getScreenSize(paintView.context)
        val inflater = LayoutInflater.from(builder.context)
        contentView = inflater.inflate(R.layout.de_toolkit_lasso_menu_rotate, null)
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
        // The unconstrained measured width is capped at the display width before the buffer is
        // added.
        val itemWidth = if (contentView.measuredWidth <= screenSize.width) {
            contentView.measuredWidth
        } else {
            screenSize.width
        }
        val itemHeight = contentView.measuredHeight
        width = itemWidth + buffer.toInt()
        height = itemHeight
    }

    fun show(rotation: Int) {
        val rotationStr = paintView.context.resources.getString(
            R.string.de_toolkit_rotate_unit
        ).format(rotation.toString())
        val tvRotate = contentView.findViewById<TextView>(R.id.tv_rotate)
        tvRotate.text = rotationStr
        // Fixes the label's text direction to left-to-right, so the number and unit keep the same
        // order under a right-to-left locale.
        tvRotate.textDirection = View.TEXT_DIRECTION_LTR
        val location = intArrayOf(0, 0)
        paintView.getLocationInWindow(location)
        // Centres the popup on the menu X in window coordinates: menuPositionX 500, width 200 and
        // location[0] 0 give 400.
        val xOff: Int = (paintView.menuPositionX - width / 2).toInt() + location[0]
        // Keep the menu inside the paint view vertically
        val yOff: Int = paintView.menuPositionY.toInt().coerceAtMost(paintView.height) - (height) + location[1]
        // Stops the popup from rising above the paint view's top: menuPositionY 50, height 120 and
        // location[1] 100 give yOff 30, clamped to 100.
        val y: Int = yOff.coerceAtLeast(location[1])

        showAsDropDown(paintView, xOff, y)
        // `showAsDropDown` has no effect while the popup is already showing, so `update` is what
        // applies the new position and size on repeated calls.
        update(xOff, y, width, height)
    }

    class RotateMenuBuilder(
        val context: Context,
        paintView: PaintView
    ) {
        companion object {
            fun create(
                context: Context,
                paintView: PaintView
            ): RotateMenuBuilder {
                return RotateMenuBuilder(context, paintView)
            }
        }

        /**
         * Built during builder construction, so `create(...).menu` returns a popup that is already
         * measured.
         */
        val menu: DeToolkitLassoMenuRotate =
            DeToolkitLassoMenuRotate(this, paintView)
    }
}
