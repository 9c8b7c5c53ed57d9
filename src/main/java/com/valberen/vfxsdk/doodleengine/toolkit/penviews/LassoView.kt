/*
 * Lasso button that sets its accessibility description, keeps the base settings flags and picks an
 * icon for its axis.
 */
package com.valberen.vfxsdk.doodleengine.toolkit.penviews

import android.content.Context
import android.util.AttributeSet
import com.valberen.vfxsdk.doodleengine.DrawableIds
import com.valberen.vfxsdk.doodleengine.StringRes

class LassoView(
    context: Context,
    attrs: AttributeSet? = null,
) : AbsPenView(context, attrs) {
    init {
        setContentDescription(context.getString(StringRes.de_toolkit_lasso))
    }

    /**
     * An inverted flag selects the mirrored vertical icon regardless of axis; otherwise vertical
     * gets the vertical icon and any other direction the horizontal one.
     */
    override fun onDirectionChanged(direction: Int, inverted: Boolean) {
        if (inverted)
            setImageResource(DrawableIds.de_toolkit_ic_lasso_m_v)
        else if (super.direction == DIRECTION_VERTICAL)
            setImageResource(DrawableIds.de_toolkit_ic_lasso_v)
        else
            setImageResource(DrawableIds.de_toolkit_ic_lasso_h)
    }
}
