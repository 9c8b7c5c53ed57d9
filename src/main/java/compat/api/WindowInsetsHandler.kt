package compat.api

import android.graphics.Rect
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager

interface WindowInsetsHandler {
    fun applyLayoutParams(view: View, params: WindowManager.LayoutParams)
    fun computeInsets(outRect: Rect): WindowInsets

    interface InsetsVisibilityListener {
        fun onVisibilityChanged(visibility: Int)
    }
}
