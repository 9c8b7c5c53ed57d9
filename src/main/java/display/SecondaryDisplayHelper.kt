/*
 * Picks the display a screenshot belongs to: a secondary display counts only while the default
 * display is off and some other display is on. getDisplay builds on isSecondaryFocused and
 * otherwise falls back to the default display. createWindowContext builds a window context on that
 * display and falls back to a plain display context when this fails.
 */
package display

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display
import log.LogHub

/**
 * 副屏（外屏）状态：主屏熄灭而副屏点亮时，焦点在副屏上; 截屏所在屏幕的查询
 */
object SecondaryDisplayHelper {
    private const val TAG = "SecondaryDisplayHelper"

    @JvmStatic
    fun isSecondaryFocused(context: Context): Boolean {
        val displays = context.getSystemService(DisplayManager::class.java).displays
        val mainOn = displays.any { it.displayId == Display.DEFAULT_DISPLAY && it.state == Display.STATE_ON }
        // With both displays on, the default one wins and this returns false.
        return !mainOn && displays.any { it.displayId != Display.DEFAULT_DISPLAY && it.state == Display.STATE_ON }
    }

    /**
     * 当前截屏所在的屏幕: 焦点在副屏上时为副屏, 否则为默认屏幕
     */
    @JvmStatic
    fun getDisplay(context: Context): Display {
        val manager = context.getSystemService(DisplayManager::class.java)
        val secondary = if (isSecondaryFocused(context)) {
            manager.displays.firstOrNull { it.displayId != Display.DEFAULT_DISPLAY && it.state == Display.STATE_ON }
        } else {
            null
        }
        // The displays are queried again at the step above, so if no secondary is on by then, the
        // default display is used as well.
        return secondary ?: manager.getDisplay(Display.DEFAULT_DISPLAY)
    }

    /**
     * 截屏所在屏幕上指定窗口类型的上下文
     */
    @JvmStatic
    fun getDisplayInfoContext(context: Context, windowType: Int): Context =
        createWindowContext(context, windowType)

    @JvmStatic
    fun createWindowContext(context: Context, windowType: Int): Context {
        val displayContext = context.createDisplayContext(getDisplay(context))
        // A throwing createWindowContext is logged and replaced by the display context.
        return runCatching { displayContext.createWindowContext(windowType, null) }
            .onFailure { LogHub.warnWithThrowable(TAG, "createWindowContext: type=$windowType", it) }
            .getOrDefault(displayContext)
    }
}
