/*
 * Contract for adding a view with layout params and computing WindowInsets from an out Rect; a
 * nested interface takes private flag masks.
 */
package compat.api

import android.graphics.Rect
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager

interface WindowInsetsHandler {
    fun addView(view: View, params: WindowManager.LayoutParams)
    fun computeInsets(outRect: Rect): WindowInsets

    interface PrivateFlagsWriter {
        fun addPrivateFlags(mask: Int)
    }
}
