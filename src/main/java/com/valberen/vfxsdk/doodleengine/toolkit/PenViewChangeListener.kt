/*
 * Implements Toolkit.PenViewChangedListener with four overrides. Each one only calls the
 * interface's default implementation and returns its result, so an instance behaves just like the
 * defaults for pen changes, stylus single and double clicks, and auto-fold changes.
 */
package com.valberen.vfxsdk.doodleengine.toolkit

import com.valberen.vfxsdk.doodleengine.toolkit.penviews.AbsPenView

class PenViewChangeListener : Toolkit.PenViewChangedListener {

    override fun onPenViewChanged(
        canvasWidthRatio: Float,
        oldPen: AbsPenView?,
        newPen: AbsPenView,
        anim: Boolean
    ) {
        super.onPenViewChanged(canvasWidthRatio, oldPen, newPen, anim)
    }

    override fun onStylusSingleClick(): Boolean {
        return super.onStylusSingleClick()
    }

    override fun onStylusDoubleClick(): Boolean {
        return super.onStylusDoubleClick()
    }

    override fun onToolkitAutoFoldChanged(isAutoFold: Boolean) {
        super.onToolkitAutoFoldChanged(isAutoFold)
    }

}
