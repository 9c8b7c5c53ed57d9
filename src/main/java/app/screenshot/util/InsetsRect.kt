package app.screenshot.util

import android.content.Context
import android.graphics.RectF
import android.view.WindowInsets
import display.WindowInsetsUtils

/** The system bar insets (left, top, right, bottom) of the current window. */
fun Context.getInsetsRect(): RectF {
    val insets = WindowInsetsUtils.getCurrentWindowMetrics(this).windowInsets
        .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
    return RectF(insets.left.toFloat(), insets.top.toFloat(), insets.right.toFloat(), insets.bottom.toFloat())
}
