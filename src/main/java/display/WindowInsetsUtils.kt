/*
 * Reads status bar, navigation bar and display cutout insets from the window's current
 * WindowMetrics, which it gets from WindowManager. The Context overloads fetch the metrics and
 * defer to the WindowMetrics overloads. The size helpers reduce an Insets to its largest edge.
 */
package display

import android.content.Context
import android.graphics.Insets
import android.view.WindowInsets
import android.view.WindowManager
import android.view.WindowMetrics
import kotlin.math.max

object WindowInsetsUtils {

    @JvmStatic
    fun getDisplayCutoutInsets(context: Context): Insets =
        getDisplayCutoutInsets(getCurrentWindowMetrics(context))

    /**
     * Insets are taken with getInsetsIgnoringVisibility, so a hidden bar or cutout still reports
     * its size.
     */
    @JvmStatic
    fun getDisplayCutoutInsets(windowMetrics: WindowMetrics): Insets =
        windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.displayCutout())

    @JvmStatic
    fun getNavigationBarInsets(windowMetrics: WindowMetrics): Insets =
        windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars())

    @JvmStatic
    fun getNavigationBarSize(context: Context): Int =
        getNavigationBarSize(getCurrentWindowMetrics(context))

    @JvmStatic
    fun getNavigationBarSize(windowMetrics: WindowMetrics): Int =
        maxInset(getNavigationBarInsets(windowMetrics))

    /**
     * Picks the thickest side. A bottom navigation bar of Insets(0, 0, 0, 126) gives 126, the same
     * bar on the right, (0, 0, 132, 0), gives 132, and all-zero insets give 0.
     */
    @JvmStatic
    fun maxInset(edgeInsets: Insets): Int =
        max(max(edgeInsets.left, edgeInsets.top), max(edgeInsets.right, edgeInsets.bottom))

    @JvmStatic
    fun getStatusBarInsets(windowMetrics: WindowMetrics): Insets =
        windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.statusBars())

    @JvmStatic
    fun getStatusBarSize(context: Context): Int =
        getStatusBarSize(getCurrentWindowMetrics(context))

    @JvmStatic
    fun getStatusBarSize(windowMetrics: WindowMetrics): Int =
        maxInset(getStatusBarInsets(windowMetrics))

    /**
     * WindowManager.getCurrentWindowMetrics requires API level 30 or later.
     */
    @JvmStatic
    fun getCurrentWindowMetrics(context: Context): WindowMetrics =
        context.getSystemService(WindowManager::class.java).currentWindowMetrics

    /**
     * Returns the same result as getCurrentWindowMetrics; the top-level extension below also
     * delegates there.
     */
    @JvmStatic
    fun getCurrentWindowMetrics2(context: Context): WindowMetrics = getCurrentWindowMetrics(context)
}

fun Context.getCurrentWindowMetrics2(): WindowMetrics = WindowInsetsUtils.getCurrentWindowMetrics(this)
