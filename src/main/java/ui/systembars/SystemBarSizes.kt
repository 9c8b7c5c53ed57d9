/*
 * Declares the two bar-height queries and a factory over them. The factory returns the
 * resource-based implementation when AndroidVersion.isLaterThan(30) holds, and the window-insets
 * implementation otherwise.
 */
package ui.systembars

import android.content.Context
import com.oplus.screenshot.version.AndroidVersion

interface SystemBarSizes {
    fun getStatusBarHeight(): Int
    fun getNavigationBarHeight(): Int

    companion object SystemBarSizesFactory {
        fun create(context: Context): SystemBarSizes {
            return if (AndroidVersion.isLaterThan(30)) {
                ResourceSystemBarSizes(context)
            } else {
                WindowSystemBarSizes(context)
            }
        }
    }
}
