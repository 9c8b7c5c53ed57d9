/*
 * Decides whether a bubble window is currently expanded around the top activity. isSupported runs
 * computeBubblesExpanded, which reads the top component and the visible window list from the
 * injected providers. It looks for the SystemUI bubble window and for the narrowest window of the
 * top component. It then checks that window's mode, and checks that its frame lies inside the
 * visible display rect with each side under 90% of the display's. No top component, no matching
 * window or no bubble window each yield false, and VisibleWindowInfos turns a failing window query
 * into an empty list, which also yields false.
 */
package app.screenshot.util

import android.graphics.Rect
import android.view.OplusWindowManager
import com.oplus.app.OplusWindowInfo
import log.LogHub

internal open class BubblesDetector(
    topActivityGetter: ComponentProvider,
    displayRegionGetter: VisibleAreaProvider,
    visibleWindowInfoGetter: WindowInfoProvider = VisibleWindowInfos(),
) : BaseBubblesDetector(topActivityGetter, displayRegionGetter, visibleWindowInfoGetter) {

    // 气泡窗口对应的windowingMode
    protected open val windowingMode: Int = 6

    private fun computeBubblesExpanded(): Boolean {
        val topActivity = topActivityGetter.componentName
        if (topActivity == null) {
            LogHub.error(TAG, "isBubblesExpanded", "ERROR! No current top activity info.")
            return false
        }
        val visibleWindowInfoList = visibleWindowInfoGetter.windowInfos

        LogHub.debug(TAG, "isBubblesExpanded") { "visibleWindowInfoList.size=${visibleWindowInfoList.size}" }
        var hasBubblesFloatWin = false
        var topActivityInBubblesWinInfo: OplusWindowInfo? = null

        // Single pass over the list, and the bubble branch is tested first. A window that matches
        // both the bubble check and the top component is therefore never picked as the top
        // activity's window.
        for (winInfo in visibleWindowInfoList) {
            when {
                isBubblesWindow(winInfo) -> {
                    // 确定气泡浮窗是否存在
                    hasBubblesFloatWin = true
                }

                winInfo.componentName == topActivity -> {
                    // 选取同样组件名，且尺寸更小的窗口，用于判断气泡窗状态
                    val current = topActivityInBubblesWinInfo
                    // A missing frame counts as width 0, so a frameless window replaces a framed
                    // one. For example, widths 1080 then 720 keep the 720 window, and 720 then
                    // 1080 also keep 720.
                    if (current == null || (winInfo.mFrame?.width() ?: 0) < (current.mFrame?.width() ?: 0)) {
                        topActivityInBubblesWinInfo = winInfo
                    }
                }
            }
        }

        val windowInfo = topActivityInBubblesWinInfo
        if (windowInfo == null) {
            LogHub.error(TAG, "isBubblesExpanded") { "ERROR! Can not find win info for top activity $topActivity" }
            return false
        }
        // Checked after the window lookup, so the missing-window error is still logged when there
        // is no bubble window either.
        if (!hasBubblesFloatWin) {
            LogHub.debug(TAG, "isBubblesExpanded", "No bubbles float win.")
            return false
        }

        // 气泡窗口展开状态下，顶部activity应该在一个更小的bubbles浮窗内
        return isContainedByBubbles(windowInfo, displayRegionGetter.getVisibleRect())
    }

    private fun isBubblesWindow(info: OplusWindowInfo) =
        info.windowName == "Bubbles!" && info.packageName == "com.android.systemui"

    private fun isContainedByBubbles(
        winInfo: OplusWindowInfo,
        screenRect: Rect,
    ): Boolean {
        // Split-screen and embedded windows are rejected even when their mode equals
        // windowingMode.
        val isBubblesWin = winInfo.windowingMode == this.windowingMode
                && !winInfo.isSplitMode
                && !winInfo.isEmbedded

        if (!isBubblesWin) {
            LogHub.debug(TAG, "isContainsByBubbles") {
                "not bubbles win, window=${winInfo.windowName}, windowingMode=${winInfo.windowingMode}, " +
                        "isSplitMode=${winInfo.isSplitMode}, isEmbedded=${winInfo.isEmbedded}"
            }
            return false
        }

        val winFrame = winInfo.mFrame
        if (winFrame == null) {
            LogHub.error(TAG, "isContainsByBubbles") { "ERROR! No window frame info for ${winInfo.windowName}" }
            return false
        }
        LogHub.debug(TAG, "isContainsByBubbles") {
            "window=${winInfo.windowName}, winFrame=$winFrame, displayRegion=$screenRect"
        }

        // Example: a 1080x2400 display gives limits 972 and 2160. A 900x2000 frame inside it
        // passes, while a full-width 1080 frame fails.
        return if (screenRect.contains(winFrame)) {
            // 气泡窗口宽高需小于显示区域的0.9倍
            val toleranceRatio = 0.9f
            val w = screenRect.width() * toleranceRatio
            val h = screenRect.height() * toleranceRatio
            winFrame.width() < w && winFrame.height() < h
        } else {
            false
        }
    }

    override fun isSupported(): Boolean {
        // also logs the result without changing it.
        return computeBubblesExpanded().also {
            LogHub.info(TAG, "isBubblesExpanded") { "result=$it" }
        }
    }

    class VisibleWindowInfos(
        private val oplusWinMgr: OplusWindowManager = OplusWindowManagerHolder.getInstance(),
    ) : WindowInfoProvider {

        /**
         * Queried on every read. Any exception from the window manager is logged and replaced with
         * an empty list, which makes computeBubblesExpanded return false.
         */
        override val windowInfos: List<OplusWindowInfo>
            get() {
                return runCatching {
                    oplusWinMgr.allVisibleWindowInfo
                }.onFailure {
                    LogHub.error(TAG, "visibleWindowInfoList") {
                        "ERROR when call getAllVisibleWindowInfo(), err=$it"
                    }
                }.getOrDefault(listOf())
            }
    }

    companion object {
        /**
         * Also used as the log tag by the multi-window provider.
         */
        const val TAG = "BubblesDetectHelper"
    }
}
