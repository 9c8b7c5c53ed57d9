/*
 * Visibility that also exposes its frame as an Android Rect.
 */
package ui.longshot

import android.graphics.Rect

interface Bounded : Visibility {
    val frame: Rect
}
