package com.oplus.screenshot.ui.widget.mark

import android.content.Context
import android.graphics.Rect

/** Where the mark window keeps system gestures off: the band of the pens toolbar above the navigation bar. */
class ExclusionRectCalculator(private val context: Context) {

    fun calculateExclusionRect(systemInsets: Rect, width: Int, height: Int, toolbarHeight: Int): Rect {
        val bottom = height - systemInsets.bottom
        return Rect(systemInsets.left, (bottom - toolbarHeight).coerceAtLeast(0), width - systemInsets.right, bottom)
    }
}
