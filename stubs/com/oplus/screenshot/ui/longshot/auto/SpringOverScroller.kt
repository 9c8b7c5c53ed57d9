// Stand-in for the UI kit's spring over-scroller (renamed kit, not served): Android's OverScroller does the fling and the spring back.
package com.oplus.screenshot.ui.longshot.auto

import android.content.Context
import android.view.animation.Interpolator
import android.widget.OverScroller

class SpringOverScroller(private val context: Context) {
    private var scroller = OverScroller(context)

    fun setSpringBackTensionMultiple(multiple: Float) = Unit

    fun setInterpolator(interpolator: Interpolator?) {
        scroller = OverScroller(context, interpolator)
    }

    fun setFlingFriction(friction: Float) = scroller.setFriction(friction)

    fun setRefreshRate(refreshRate: Float) = Unit

    fun forceFinished(finished: Boolean) = scroller.forceFinished(finished)

    fun fling(startX: Int, startY: Int, velocityX: Int, velocityY: Int, minX: Int, maxX: Int, minY: Int, maxY: Int) =
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY)

    fun springBack(startX: Int, startY: Int, minX: Int, maxX: Int, minY: Int, maxY: Int): Boolean =
        scroller.springBack(startX, startY, minX, maxX, minY, maxY)

    fun computeScrollOffset(): Boolean = scroller.computeScrollOffset()

    fun getCOUICurrY(): Int = scroller.currY
}
