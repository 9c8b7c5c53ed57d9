/*
 * Eraser button that reports stroke/alpha settings, runs no paint type check and applies no tint,
 * showing an icon chosen by its axis.
 */
package com.valberen.vfxsdk.doodleengine.toolkit.penviews

import android.content.Context
import android.util.AttributeSet
import com.valberen.vfxsdk.doodleengine.DrawableIds
import com.valberen.vfxsdk.doodleengine.StringRes

class EraserView(
    context: Context,
    attrs: AttributeSet? = null,
) : AbsPenView(context, attrs) {
    init {
        setContentDescription(context.getString(StringRes.de_toolkit_eraser))
    }

    override fun hasStrokeOrAlphaSettings(): Boolean {
        return true
    }

    /**
     * An inverted flag selects the mirrored vertical icon regardless of axis; otherwise vertical
     * gets the vertical icon and any other direction the horizontal one.
     */
    override fun onDirectionChanged(direction: Int, inverted: Boolean) {
        if (inverted)
            setImageResource(DrawableIds.de_toolkit_ic_eraser_m_v)
        else if (super.direction == DIRECTION_VERTICAL)
            setImageResource(DrawableIds.de_toolkit_ic_eraser_v)
        else
            setImageResource(DrawableIds.de_toolkit_ic_eraser_h)
    }
}
