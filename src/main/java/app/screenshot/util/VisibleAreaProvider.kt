/*
 * Supplies the screen rectangle treated as visible; ScreenshotAreaProvider implements it.
 */
package app.screenshot.util

import android.graphics.Rect

internal interface VisibleAreaProvider {
    fun getVisibleRect(): Rect
}
