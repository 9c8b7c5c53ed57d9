/*
 * Marker button that accepts only mark paints, reports both colour and stroke/alpha settings, and
 * tints the pen_color layer of its icon with the attached paint's colour on every draw.
 * setDirection picks the layered icon through onDirectionChanged, and setPaint supplies the colour
 * the draw step needs.
 */
package com.valberen.vfxsdk.doodleengine.toolkit.penviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.VectorDrawable
import android.util.AttributeSet
import com.valberen.vfxsdk.doodleengine.DrawableIds
import com.valberen.vfxsdk.doodleengine.IdRes
import com.valberen.vfxsdk.doodleengine.Paint
import com.valberen.vfxsdk.doodleengine.Paint.PaintType
import com.valberen.vfxsdk.doodleengine.StringRes
import com.valberen.vfxsdk.doodleengine.toolkit.rgbOf

class MarkView(
    context: Context,
    attrs: AttributeSet? = null,
) : AbsPenView(context, attrs) {
    init {
        setContentDescription(context.getString(StringRes.de_toolkit_mark))
    }

    override fun onAttachPaint(paint: Paint) {
        super.onAttachPaint(paint)
        // Rejects a paint of any other type with IllegalArgumentException; the base class has
        // already stored it by then.
        require(paint.mType == PaintType.MARK) {
            "Error paint type attach to this pen view: ${paint.mType}, ${paint::class.java}"
        }
    }

    override fun hasColorSettings(): Boolean {
        return true
    }

    override fun hasStrokeOrAlphaSettings(): Boolean {
        return true
    }

    /**
     * An inverted flag selects the mirrored vertical icon regardless of axis; otherwise vertical
     * gets the vertical icon and anything else the horizontal one.
     */
    override fun onDirectionChanged(direction: Int, inverted: Boolean) {
        if (inverted)
            setImageResource(DrawableIds.de_toolkit_ic_mark_m_v)
        else if (super.direction == DIRECTION_VERTICAL)
            setImageResource(DrawableIds.de_toolkit_ic_mark_v)
        else
            setImageResource(DrawableIds.de_toolkit_ic_mark_h)
    }

    /**
     * Retints before each draw, so a colour change on the paint shows at the next redraw. Any
     * failure, such as no pen_color layer, a non-vector layer or no paint yet, is swallowed and
     * the icon draws with its current tint.
     */
    override fun onDraw(canvas: Canvas) {
        val drawable = getDrawable()
        if (drawable != null) {
            runCatching {
                if (drawable is LayerDrawable) {
                    val iconDrawable: Drawable = drawable.findDrawableByLayerId(IdRes.pen_color)
                    checkNotNull(iconDrawable as VectorDrawable).setTint(checkNotNull(paint).rgbOf())
                }
            }
        }
        super.onDraw(canvas)
    }
}
