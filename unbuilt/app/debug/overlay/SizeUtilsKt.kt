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

fun Array<Sized>.totalSize(): Int {
    var total = 0
    for (item in this) {
        total += item.sizeOf()
    }
    return total
}

inline fun ScrollableLayer.resetState() {
    setSelected(false)
    setLocked(false)
    reset()
}

// A disabled scroller takes no space.
private fun Sized.sizeOf(): Int {
    return if (this is Scroller && !isEnabled()) {
        0
    } else {
        width2
    }
}

inline val Drawer.isReady get() = isVisible && isEnabled
