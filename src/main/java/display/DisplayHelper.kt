package display

import android.content.Context
import android.graphics.Rect
import android.hardware.display.DisplayManager
import android.view.Display

/**
 * 默认屏幕的尺寸与旋转方向
 */
object DisplayHelper {
    @JvmStatic
    fun getDisplayRect(context: Context): Rect =
        context.getSystemService(DisplayManager::class.java).getDisplay(Display.DEFAULT_DISPLAY).mode.let {
            val rotated = getRotation(context) % 2 == 1
            if (rotated) Rect(0, 0, it.physicalHeight, it.physicalWidth) else Rect(0, 0, it.physicalWidth, it.physicalHeight)
        }

    @JvmStatic
    fun getRotation(context: Context): Int =
        context.getSystemService(DisplayManager::class.java).getDisplay(Display.DEFAULT_DISPLAY).rotation
}
