/*
 * Exposes each icon of a SwitchPreviewView to accessibility services as a virtual view whose id is
 * the icon's index in iconList. Touch lookup hit-tests btnRect, every icon is reported as visible,
 * and nodes are described as clickable with their button bounds. No action on them is performed.
 */
package com.oplus.screenshot.ui.widget.floating

import android.graphics.Rect
import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.customview.widget.ExploreByTouchHelper
import app.geometry.toRect

class SwitchPreviewAccessHelper(private val switchView: SwitchPreviewView) :
    ExploreByTouchHelper(switchView) {

    /**
     * The first icon whose btnRect contains the point wins; a miss returns INVALID_ID, which
     * leaves the host view itself as the target.
     */
    override fun getVirtualViewAt(x: Float, y: Float): Int {
        // 判断触点在哪个圆形区域
        for ((index, icon) in switchView.iconList.withIndex()) {
            if (icon.btnRect.contains(x, y)) {
                return index
            }
        }
        return INVALID_ID
    }

    /**
     * When list is null, nothing is added.
     */
    override fun getVisibleVirtualViews(list: MutableList<Int>?) {
        for (i in switchView.iconList.indices) {
            list?.add(i)
        }
    }

    override fun onPerformActionForVirtualView(
        virtualViewId: Int,
        action: Int,
        arguments: Bundle?
    ): Boolean {
        // Every action is reported as unhandled, including the click advertised in
        // onPopulateNodeForVirtualView.
        return false // 暂不处理焦点操作，仅作为展示内容
    }

    override fun onPopulateNodeForVirtualView(virtualViewId: Int, node: AccessibilityNodeInfoCompat) {
        // Ids outside iconList, for example after the list shrinks, get a node covering the switch
        // view's own left, top, right and bottom bounds instead.
        if (virtualViewId >= 0 && virtualViewId < switchView.iconList.size) {
            val icon = switchView.iconList[virtualViewId]
            node.setContentDescription("")
            node.setBoundsInParent(icon.btnRect.toRect())
            node.setClickable(true)
            node.setEnabled(true)
            node.setVisibleToUser(true)
            node.addAction(AccessibilityNodeInfo.ACTION_CLICK)
        } else {
            node.setContentDescription("")
            node.setBoundsInParent(
                Rect(
                    switchView.left,
                    switchView.top,
                    switchView.right,
                    switchView.bottom
                )
            )
        }
    }
}
