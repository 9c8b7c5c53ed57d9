/*
 * Reads the status and navigation bar heights in pixels from the dimension resources named
 * status_bar_height and navigation_bar_height. It looks them up again on every call.
 */
package ui.systembars

import android.content.Context
import app.device.utils.ResourceUtils.getDimenPixelSizeByName

class ResourceSystemBarSizes(private val context: Context): SystemBarSizes {
    override fun getStatusBarHeight(): Int {
        return getDimenPixelSizeByName(context, "status_bar_height")
    }

    override fun getNavigationBarHeight(): Int {
        return getDimenPixelSizeByName(context, "navigation_bar_height")
    }
}
