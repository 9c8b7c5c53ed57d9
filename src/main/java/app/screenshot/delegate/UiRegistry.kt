/*
 * Keeps screenshot UIs in order of last showing, with the most recent at the end of the list;
 * every access locks the list.
 */
package app.screenshot.delegate

import com.oplus.screenshot.screenshot.ui.ScreenshotUI
import java.util.LinkedList

/**
 * 维护所有截屏UI的注册类
 * @see [bringToFront], [remove]
 */
object UiRegistry {

    private val uis: MutableList<ScreenshotUI> = LinkedList()

    @JvmStatic
    fun bringToFront(ui: ScreenshotUI) {
        synchronized(uis) {
            // Removing before adding moves an existing entry to the end instead of keeping a
            // duplicate.
            uis.remove(ui)
            uis.add(ui)
        }
    }

    @JvmStatic
    fun clear() {
        synchronized(uis) {
            uis.clear()
        }
    }

    /** 最前面的符合条件的UI */
    @JvmStatic
    fun findFront(predicate: (ScreenshotUI) -> Boolean): ScreenshotUI? {
        synchronized(uis) {
            return uis.lastOrNull(predicate)
        }
    }

    @JvmStatic
    fun remove(ui: ScreenshotUI) {
        synchronized(uis) {
            uis.remove(ui)
        }
    }
}
