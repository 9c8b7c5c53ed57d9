/*
 * Grid layout manager whose vertical scrolling can be turned off at runtime through setScrollable.
 */
package com.oplus.screenshot.guide.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class LearningGesturesGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    private var scrollable = true
    fun setScrollable(scrollEnable: Boolean) {
        scrollable = scrollEnable
    }

    override fun canScrollVertically(): Boolean {
        // Both must allow it, so true here never enables scrolling that the base class refuses.
        return scrollable && super.canScrollVertically()
    }
}
