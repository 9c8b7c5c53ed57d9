/*
 * Derives bar heights from window insets captured once, at construction. It fetches the current
 * WindowMetrics and keeps their WindowInsets. For each bar type it takes the insets while ignoring
 * visibility, so a hidden bar still reports the space it would occupy. Every call reuses the
 * stored insets, so results describe the window as it was when the object was built.
 */
package ui.systembars

import android.content.Context
import android.graphics.Insets
import android.view.WindowInsets
import android.view.WindowInsets.Type
import android.view.WindowManager
import android.view.WindowMetrics
import kotlin.math.max

class WindowSystemBarSizes(private val context: Context): SystemBarSizes {
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val windowMetrics: WindowMetrics = windowManager.getCurrentWindowMetrics()

    private val windowInsets: WindowInsets = windowMetrics.windowInsets

    private fun getNavigationBarInsets(): Insets {
        return windowInsets.getInsetsIgnoringVisibility(
            Type.navigationBars()
        )
    }

    private fun getStatusBarInsets(): Insets {
        return windowInsets.getInsetsIgnoringVisibility(
            Type.statusBars()
        )
    }

    override fun getStatusBarHeight(): Int {
        return edgeMax(getStatusBarInsets())
    }

    override fun getNavigationBarHeight(): Int {
        return edgeMax(getNavigationBarInsets())
    }

    private companion object {
        // The bar's thickness is its largest inset, whichever edge it sits on
        fun edgeMax(edgeInsets: Insets): Int {
            // For example, a bottom navigation bar with insets (0, 0, 0, 126) gives 126, and a
            // side bar with insets (0, 0, 132, 0) gives 132.
            return max(
                max(edgeInsets.left, edgeInsets.top),
                max(edgeInsets.right, edgeInsets.bottom)
            )
        }
    }
}
