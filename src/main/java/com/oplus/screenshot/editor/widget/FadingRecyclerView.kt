/*
 * Disables the top fading edge and, only in a wide-aspect layout, fades the bottom edge while
 * items remain below the last fully visible one. The wide-aspect flag is cached and refreshed on
 * configuration changes and on layouts whose bounds changed.
 */
package com.oplus.screenshot.editor.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.drawable.DimenResources
import app.log.Logger2
import log.LogHub
import screenshot.extend.isWideAspect

class FadingRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    private var isEditLand = context.isWideAspect()

    override fun getBottomFadingEdgeStrength(): Float {
        return if (isEditLand) {
            if (needFading())
                // When more items remain, the strength returned is the tool-item layout height in
                // pixels, converted to Float.
                context.resources.getDimensionPixelOffset(DimenResources.editor_edit_tool_item_layout_height)
                    .toFloat()
            else
                super.getBottomFadingEdgeStrength()
        } else
            super.getBottomFadingEdgeStrength()
    }

    override fun getTopFadingEdgeStrength(): Float {
        return 0.0f
    }

    fun needFading(): Boolean {
        // The cast requires a LinearLayoutManager; any other layout manager, or none, throws.
        val layoutManager: LinearLayoutManager = getLayoutManager() as LinearLayoutManager
        val lastCompletePosition: Int = layoutManager.findLastCompletelyVisibleItemPosition()
        val totalItemCount = getAdapter()?.itemCount ?: 0
        Logger2.debug(
            LogHub.selectLogger(true), "FadingRecyclerView",
            "total:${totalItemCount} last:$lastCompletePosition"
        )
        // With 6 items and last complete position 4, 5 < 6 gives true; at position 5 it gives
        // false. With no adapter the total is 0, so the result is false.
        return lastCompletePosition + 1 < totalItemCount
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        isEditLand = context.isWideAspect()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Refreshes only when the view's bounds changed.
        if (changed) {
            isEditLand = context.isWideAspect()
        }
    }
}
