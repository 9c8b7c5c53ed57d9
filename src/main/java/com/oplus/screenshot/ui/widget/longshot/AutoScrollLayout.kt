/*
 * Sets horizontal margins on a child AutoScrollShotView once inflation finishes; a layout
 * attribute picks the child. The margin values come from the child's measurer and are written into
 * its FrameLayout params.
 */
package com.oplus.screenshot.ui.widget.longshot

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.oplus.screenshot.StyleableIds
import com.oplus.screenshot.ui.widget.BaseInsetViewLayout
import app.device.utils.ResourceUtils
import log.LogHub
import logext.debugLazy

class AutoScrollLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseInsetViewLayout(context, attrs, defStyleAttr) {
    /**
     * Read once at construction; falls back to 0 when no attributes are given or the attribute is
     * absent, and layoutScrollView checks this before any lookup.
     */
    private val scrollViewId = attrs?.let {
        context.obtainStyledAttributes(it, StyleableIds.AutoScrollLayout).getResourceId(
            StyleableIds.AutoScrollLayout_scrollViewId, 0
        )
    } ?: 0

    private fun layoutScrollView() {
        if (ResourceUtils.isValidResourceId(scrollViewId)) {
            findViewById<AutoScrollShotView>(scrollViewId)?.run {
                measurer.measure()
                val leftMargin = measurer.marginLeft
                val rightMargin = measurer.marginRight
                // The child must carry FrameLayout params or this cast throws; the top and bottom
                // margins are always set to 0.
                layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                    setMargins(leftMargin, 0, rightMargin, 0)
                }
                LogHub.logger().debugLazy(
                    TAG,
                    "layoutScrollView"
                ) { "scrollView=${ResourceUtils.getResourceNameWithContext(this@AutoScrollLayout.context, scrollViewId)}, leftMargin=$leftMargin, rightMargin=$rightMargin" }
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        layoutScrollView()
    }

    private companion object {
        private const val TAG = "AutoScrollLayout"
    }
}
