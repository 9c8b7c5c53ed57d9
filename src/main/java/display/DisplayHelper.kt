/*
 * Queries DisplayManager and PowerManager afresh on each call, always for the default display.
 * getDisplayRect takes the mode's physical size and swaps width and height when the rotation is
 * odd.
 */
package display

import android.content.Context
import app.context.AppContext
import android.graphics.Rect
import android.hardware.display.DisplayManager
import android.os.PowerManager
import android.view.Display

/**
 * 默认屏幕的尺寸、旋转方向与亮灭状态
 */
object DisplayHelper {
    @JvmStatic
    fun getDisplayRect(context: Context = AppContext.getContext()): Rect =
        context.getSystemService(DisplayManager::class.java).getDisplay(Display.DEFAULT_DISPLAY).mode.let {
            // Rotation values 1 and 3 are the quarter turns; for example, a 1080x2400 mode at
            // rotation 1 gives Rect(0, 0, 2400, 1080).
            val rotated = getRotation(context) % 2 == 1
            if (rotated) Rect(0, 0, it.physicalHeight, it.physicalWidth) else Rect(0, 0, it.physicalWidth, it.physicalHeight)
        }

    @JvmStatic
    fun getDensity(context: Context): Float = context.resources.displayMetrics.density

    @JvmStatic
    fun getRotation(context: Context): Int =
        context.getSystemService(DisplayManager::class.java).getDisplay(Display.DEFAULT_DISPLAY).rotation

    @JvmStatic
    fun isScreenOn(context: Context): Boolean {
        // Without a PowerManager the screen counts as on. Otherwise the device must be interactive
        // and the display not STATE_OFF, so states such as STATE_DOZE pass the display test.
        val power = context.getSystemService(PowerManager::class.java) ?: return true
        return power.isInteractive &&
            context.getSystemService(DisplayManager::class.java).getDisplay(Display.DEFAULT_DISPLAY).state != Display.STATE_OFF
    }

    /** 屏幕信息每次从 DisplayManager 读取，没有缓存需要重置 */
    @JvmStatic
    fun reset() = Unit
}

fun android.content.Context.getRotation(): Int = DisplayHelper.getRotation(this)
