/*
 * Sums the heights of sized drawing layers, counting a disabled scroller as zero. It also tells
 * whether a drawer is ready to draw and resets a scrollable layer's snapshot and preview flags
 * before showing it again.
 */
package app.debug.overlay

import ui.longshot.Drawer
import ui.longshot.ScrollableLayer
import ui.longshot.Scroller
import ui.longshot.Sized

fun Iterable<Sized>.totalSize(): Int {
    var total = 0
    for (item in this) {
        total += item.sizeOf()
    }
    return total
}

fun Array<out Sized>.totalSize(): Int {
    var total = 0
    for (item in this) {
        total += item.sizeOf()
    }
    return total
}

inline fun ScrollableLayer.resetState() {
    hasCachedSnapshot = false
    isPreviewDrawing = false
    show()
}

// A disabled scroller takes no space.
private fun Sized.sizeOf(): Int {
    return if (this is Scroller && !isEnabled) {
        0
    } else {
        height
    }
}

/**
 * A drawer is ready when it is visible; a scroller must also be enabled, while any other drawer
 * needs only visibility.
 */
inline val Drawer.isReady get() = isVisible && (this !is Scroller || isEnabled)

@JvmName("isReadyDrawer")
fun isReady(drawer: Drawer): Boolean = drawer.isReady

@JvmName("isReadyNow")
fun Drawer.isReady(): Boolean = isReady
