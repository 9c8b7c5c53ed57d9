/*
 * A LinearLayoutManager that is never reversed and whose scrolling can be switched off. A flag,
 * set directly or by updateScrollEnabled, is ANDed with the default scroll ability on each axis.
 */
package com.oplus.screenshot.editor.menu.widget

import android.content.Context

/**
 * @描述: MenuLinearLayout 工具的LayoutManager
 */
class MenuLinearLayoutManager(context: Context?, orientation: Int) : androidx.recyclerview.widget.LinearLayoutManager(context, orientation, false) {

    private var scrollEnabled = true

    fun setScrollEnabled(enabled: Boolean) {
        scrollEnabled = enabled
    }

    /**
     * Compares count with the manager's current width or height in pixels. Before the first layout
     * both are 0, so any positive count turns scrolling on.
     */
    fun updateScrollEnabled(count:Int) {
        when (orientation) {
            HORIZONTAL -> {
                scrollEnabled = count > width
            }
            VERTICAL -> {
                scrollEnabled = count > height
            }
        }
    }

    override fun canScrollHorizontally(): Boolean {
        return scrollEnabled && super.canScrollHorizontally()
    }

    override fun canScrollVertically(): Boolean {
        return scrollEnabled && super.canScrollVertically()
    }
}
