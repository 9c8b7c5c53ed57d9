/*
 * Adds item spacing to a RecyclerView, vertically or horizontally, and mirrors horizontal offsets
 * for right-to-left layouts. Each item gets spacing before it from startPosition onward. When
 * lastItemEnabled is non-zero, the last item also gets trailing spacing. For example, with spacing
 * 8, startPosition 1, three left-to-right items and lastItemEnabled 1: item 0 gets nothing, item 1
 * gets left 8, and item 2 gets left 8 and right 8.
 */
package com.oplus.screenshot.editor.menu.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import screenshot.extend.isRtl

class ItemSpacingDecoration(
    private val spacing: Int,
    val isVertical: Boolean
) : RecyclerView.ItemDecoration() {

    /**
     * The first layout position that receives leading spacing; items before it get none.
     */
    var startPosition = 1

    /***
     * 0: 不处理
     * 非 0: 处理最后一个
     */
    var lastItemEnabled = 0

    private fun applyLastItemOffset(
        outRect: Rect,
        view: View,
        parent: RecyclerView
    ) {
        if (lastItemEnabled == 0) {
            return
        }
        val currentPosition = parent.getChildAdapterPosition(view)
        // Uses the adapter position. With no adapter the count is 0, so every child counts as
        // last.
        val isLast = currentPosition + 1 >= (parent.adapter?.itemCount ?: 0)
        if (!isLast) {
            return
        }

        when {
            isVertical -> {
                // 垂直方向逻辑
                outRect.bottom = spacing
            }

            else -> {
                // 水平方向逻辑
                if (!parent.isRtl) {
                    outRect.right = spacing
                } else {
                    outRect.left = spacing
                }
            }
        }
    }

    private fun applyItemOffset(outRect: Rect, view: View, parent: RecyclerView) {
        // Uses the layout position, while the last-item check uses the adapter position.
        val position = parent.getChildLayoutPosition(view)

        when {
            isVertical -> {
                // 垂直方向：只给位置不小于 startPosition 的 Item 设置顶部间距
                if (position >= startPosition) outRect.top = spacing
            }

            else -> {
                // 水平方向：只给位置不小于 startPosition 的 Item 设置起始侧间距
                if (position >= startPosition) {
                    if (!parent.isRtl) {
                        outRect.left = spacing
                    } else {
                        outRect.right = spacing
                    }
                }
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The Rect is reused between calls, so it must be cleared before any side is set.
        outRect.setEmpty()
        // Items that are invisible or gone get no spacing at all.
        if (view.visibility != View.VISIBLE) {
            return
        }
        applyLastItemOffset(outRect, view, parent)
        applyItemOffset(outRect, view, parent)
    }
}
