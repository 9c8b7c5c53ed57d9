package window

import com.oplus.app.OplusWindowInfo
import screenshot.extend.isEmbeddedWindowMode
import screenshot.extend.isFreeform

/** Windows a full screenshot captures by their own layer rather than with the display. */
object WindowInfoChecker {
    /** A window shown on another display than the one captured. */
    @JvmStatic
    fun isSpecialOnDisplay(windowInfo: OplusWindowInfo, displayId: Int): Boolean = windowInfo.displayId != displayId

    /** A floating (freeform) window. */
    @JvmStatic
    fun isSpecialWindow(windowInfo: OplusWindowInfo): Boolean = windowInfo.isFreeform || windowInfo.isFreeform()

    /** An embedded window drawn on its own layer. */
    @JvmStatic
    fun isSpecialLayer(windowInfo: OplusWindowInfo): Boolean = windowInfo.isEmbeddedWindowMode()
}
