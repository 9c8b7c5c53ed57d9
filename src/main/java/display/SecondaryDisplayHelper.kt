package display

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display

/**
 * 副屏（外屏）状态：主屏熄灭而副屏点亮时，焦点在副屏上
 */
object SecondaryDisplayHelper {
    @JvmStatic
    fun isSecondaryFocused(context: Context): Boolean {
        val displays = context.getSystemService(DisplayManager::class.java).displays
        val mainOn = displays.any { it.displayId == Display.DEFAULT_DISPLAY && it.state == Display.STATE_ON }
        return !mainOn && displays.any { it.displayId != Display.DEFAULT_DISPLAY && it.state == Display.STATE_ON }
    }
}
