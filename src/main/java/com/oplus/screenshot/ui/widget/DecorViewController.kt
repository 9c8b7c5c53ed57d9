/*
 * Gives a context small window-decoration helpers: a half alpha read once from resources, an
 * enabled flag that is only stored, margin syncing from insets, and a content-inset trim on
 * heteromorphic screens. Callers pass in the views and rects, and both inset methods change their
 * arguments in place.
 */
package com.oplus.screenshot.ui.widget

import android.content.Context
import android.graphics.Rect
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import com.oplus.screenshot.CouiDimenResourceIds
import app.device.utils.NavigationBarUtils
import display.getRotation
import app.settings.DeviceCategory
import log.LogHub
import app.screenshot.util.getFloatFromResource
import kotlin.math.max

class DecorViewController(private val context: Context) {

    private val halfAlpha = context.getFloatFromResource(CouiDimenResourceIds.debug_alpha_half)

    private var enabled = false

    companion object {
        private const val TAG = "DecorViewController"
    }

    fun applyHalfAlpha(view: View) {
        view.alpha = halfAlpha
    }

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    fun isScreenHeteromorphism(): Boolean {
        return DeviceCategory.SCREEN_HETEROMORPHISM.isSupported(context)
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * Copies only the flagged sides of insets into the view's existing FrameLayout margins and
     * returns true if any margin changed. For example, left=true, insets.left=40 and leftMargin=0
     * give a margin of 40 and true, and a repeat call gives false. The cast throws unless the
     * params are FrameLayout.LayoutParams.
     */
    fun applyInsetMargins(
        view: View, insets: Rect, left: Boolean, top: Boolean, bottom: Boolean, right: Boolean
    ): Boolean {
        var isChanged = false
        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
        if (left && layoutParams.leftMargin != insets.left) {
            layoutParams.leftMargin = insets.left
            isChanged = true
        }
        if (right && layoutParams.rightMargin != insets.right) {
            layoutParams.rightMargin = insets.right
            isChanged = true
        }
        if (top && layoutParams.topMargin != insets.top) {
            layoutParams.topMargin = insets.top
            isChanged = true
        }
        if (bottom && layoutParams.bottomMargin != insets.bottom) {
            layoutParams.bottomMargin = insets.bottom
            isChanged = true
        }
        return isChanged
    }

    fun updateBaseContentInset(baseInset: Rect) {
        if (isScreenHeteromorphism()) {
            val navHeight = NavigationBarUtils.getNavigationBarHeight(context)
            // The top always loses the navigation bar height, clamped at 0, so a top of 120 with a
            // 150 bar becomes 0.
            baseInset.top = max(0, baseInset.top - navHeight)
            // Rotations 90, 180 and 270 also trim the left, bottom or right side; ROTATION_0 trims
            // only the top.
            when (context.getRotation()) {
                Surface.ROTATION_90 -> baseInset.left = max(0, baseInset.left - navHeight)
                Surface.ROTATION_180 -> baseInset.bottom = max(0, baseInset.bottom - navHeight)
                Surface.ROTATION_270 -> baseInset.right = max(0, baseInset.right - navHeight)
            }
        }
        LogHub.debugLazyWithSubTag(TAG) { "updateBaseContentInset: $baseInset" }
    }
}
