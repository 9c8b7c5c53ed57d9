/*
 * Selects the surfaces of windows to exempt from a screenshot. getExemptSurfaces reads the
 * hide-system-bar setting and classifies the start source once, then asks isExempt about each
 * window through SurfaceControlFilter. A window is exempt if it matches a rule for the current
 * context, such as navigation windows when system bars are hidden. It is also exempt if its name
 * and type both match an entry in a fixed table.
 */
package app.screenshot.util

import android.view.SurfaceControl
import com.oplus.app.OplusWindowInfo
import com.oplus.screenshot.setting.SettingDataManager
import com.oplus.wrapper.view.WindowManager

object WindowExclusionUtils {

    private val EXEMPT_WINDOWS = mapOf(
        "com.oplus.floatassistant" to 2314,
        "collect_window_waiting_for_collection" to 2305,
        "collect_window_in_collecting" to 2305,
        "com.oplus.screenshot/LongshotSnackBar" to 2305,
        "CustomToastWindow" to 2038
    )

    @JvmStatic
    fun getExemptSurfaces(
        source: String,
        windowInfos: List<OplusWindowInfo?>
    ): Array<SurfaceControl> {
        val hideSystemBar = SettingDataManager.getInstance().isScreenshotHideSystemBar()
        val isGames = StartSourceChecker.isGames(source)
        val isEdgePanel = StartSourceChecker.isEdgePanel(source)
        val isMark = StartSourceChecker.isMark(source)
        return SurfaceControlFilter.collectSurfaces(windowInfos) { window ->
            isExempt(window, isEdgePanel, hideSystemBar, isGames, isMark)
        }
    }

    @JvmStatic
    fun isExempt(
        window: OplusWindowInfo?,
        isEdgePanel: Boolean,
        hideSystemBar: Boolean,
        isGames: Boolean,
        isMark: Boolean
    ): Boolean {
        // A window without a surface is never exempt, since there would be nothing to collect.
        if (window?.mSurfaceControl == null) return false

        val isEdgePanelWindow = window.type == 2314
        val isGameFloatBar = window.windowName == "GameFloatBarView"
        val isRoulette = window.windowName == "RouletteServiceWindow"

        val isNavWindow = window.type == 2000 ||
                window.type == WindowManager.LayoutParams.TYPE_NAVIGATION_BAR ||
                window.type == WindowManager.LayoutParams.TYPE_NAVIGATION_BAR_PANEL

        if ((hideSystemBar || isEdgePanel || isGames || isMark) &&
            ((hideSystemBar && isNavWindow) ||
                    (isEdgePanel && isEdgePanelWindow) ||
                    (isGames && isGameFloatBar) ||
                    (isMark && isRoulette))
        ) {
            return true
        }

        // Both name and type must match. A listed name with a different type, or a name not in the
        // table, gives false because the lookup result does not equal the type.
        return EXEMPT_WINDOWS[window.windowName] == window.type
    }
}
