/*
 * Adds spacing around grid items, with each item's left and right offsets sized so every column
 * loses the same width. When includeEdge is true, the outer edges and the first row's top are
 * spaced too. In RTL layouts left and right are swapped.
 */
package com.oplus.screenshot.guide.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.device.utils.DeviceUtils

class GridSpacingItemDecoration (private val columnCount: Int, private val spacing: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % columnCount
        if (includeEdge) {
            // Example with 3 columns and spacing 30: columns get left/right of 30/10, 20/20 and
            // 10/30, so each item loses 40 and each gap between neighbours is 30.
            outRect.left = spacing - column * spacing / columnCount
            outRect.right = (column + 1) * spacing / columnCount
            if (position < columnCount) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        } else {
            // Example with 3 columns and spacing 30: left/right are 0/20, 10/10 and 20/0, so there
            // are no outer margins and each inner gap is 30.
            outRect.left = column * spacing / columnCount
            outRect.right = spacing - (column + 1) * spacing / columnCount
            if (position >= columnCount) {
                outRect.top = spacing
            }
        }
        // The offsets are mirrored so column 0 keeps its edge spacing on the right side in RTL.
        if (DeviceUtils.isRtlLayout()) {
            outRect.set(outRect.right, outRect.top, outRect.left, outRect.bottom)
        }
    }
}
