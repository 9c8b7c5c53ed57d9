/*
 * Classifies an OplusWindowInfo by windowing mode, split flag and embedding. It also checks
 * whether its task id maps to a non-empty Rect, either in a supplied map or in the pocket studio
 * regions fetched per display from FlexibleWindowManager.
 */
package screenshot.extend

import android.graphics.Rect
import com.oplus.app.OplusWindowInfo
import com.oplus.flexiblewindow.FlexibleWindowManager
import com.oplus.wrapper.app.WindowConfiguration

fun OplusWindowInfo.isEmbeddedMultiWindow(): Boolean =
    windowingMode == WindowConfiguration.WINDOWING_MODE_MULTI_WINDOW && !isSplitMode && isEmbedded

fun OplusWindowInfo.isFreeform(): Boolean = windowingMode == 100

fun OplusWindowInfo.isEmbeddedWindowMode(): Boolean =
    windowingMode == 120 && !isSplitMode && isEmbedded

/**
 * A task id that is missing from the region map gives null, which isNullOrEmpty treats as no
 * region.
 */
fun OplusWindowInfo.hasPocketStudioRegion(displayId: Int): Boolean {
    return !FlexibleWindowManager.getInstance()
        .getPocketStudioTaskRegion(displayId)
        .get(this.taskId).isNullOrEmpty()
}

fun OplusWindowInfo.hasTaskRegion(taskRegion: Map<Int, Rect>): Boolean =
    !taskRegion[this.taskId].isNullOrEmpty()

fun OplusWindowInfo.isSplitNotEmbedded(): Boolean =
    windowingMode == WindowConfiguration.WINDOWING_MODE_MULTI_WINDOW && isSplitMode && !isEmbedded
