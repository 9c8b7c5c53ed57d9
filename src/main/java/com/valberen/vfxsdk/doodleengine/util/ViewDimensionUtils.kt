package com.valberen.vfxsdk.doodleengine.util

import android.content.Context
import android.view.View

/**
 * Converts the given dimension value from DP to pixels.
 *
 * @param dpValue the value to be converted from DP to pixels.
 * @return the converted value in pixels.
 */
fun Context.dpToPx(dpValue: Float): Int {
    val scale: Float = applicationContext.resources.displayMetrics.density
    return (dpValue * scale + 0.5f).toInt()
}

fun View.dpToPx(dpValue: Float): Int {
    return context.dpToPx(dpValue)
}

fun Context.getNavigationBarHeight(): Int {
    val resourceId: Int = applicationContext.resources.getIdentifier(
        "navigation_bar_height",
        "dimen", "android"
    )
    var height = 0
    if (resourceId > 0) {
        height =
            applicationContext.resources.getDimensionPixelSize(resourceId)
    }
    return height
}
