/*
 * Reuses the whole bubble check of BubblesDetector but expects the multi-window windowing mode
 * from WindowConfiguration. By default it reads the visible windows of one display through
 * getVisibleWindowInfo rather than allVisibleWindowInfo.
 */
package app.screenshot.util

import android.view.Display
import android.view.OplusWindowManager
import com.oplus.app.OplusWindowInfo
import com.oplus.wrapper.app.WindowConfiguration
import log.LogHub

internal class MultiWindowBubblesDetector(
    topActivityGetter: ComponentProvider,
    displayRegionGetter: VisibleAreaProvider,
    visibleWindowInfoGetter: WindowInfoProvider = MultiWindowVisibleWindowInfos(),
) : BubblesDetector(topActivityGetter, displayRegionGetter, visibleWindowInfoGetter) {

    /**
     * Changes only the mode compared in isContainedByBubbles; the frame and 90% rules stay
     * inherited.
     */
    override val windowingMode: Int = WindowConfiguration.WINDOWING_MODE_MULTI_WINDOW

    class MultiWindowVisibleWindowInfos(
        private val oplusWinMgr: OplusWindowManager = OplusWindowManagerHolder.getInstance(),
        private val displayId: Int = Display.DEFAULT_DISPLAY
    ) : WindowInfoProvider {

        /**
         * Failures are logged with the display id and become an empty list, so the detector then
         * reports false.
         */
        override val windowInfos: List<OplusWindowInfo>
            get() {
                return runCatching {
                    oplusWinMgr.getVisibleWindowInfo(displayId)
                }.onFailure {
                    LogHub.error(TAG, "visibleWindowInfoList") {
                        "ERROR when call getVisibleWindowInfo($displayId), err=$it"
                    }
                }.getOrDefault(listOf())
            }
    }
}
