package display

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display
import android.view.Surface

/**
 * 默认屏幕的方向缓存，方向变化后调用 [reset]
 */
object DisplayHelper {
    @Volatile
    private var rotation: Int? = null

    @JvmStatic
    fun getRotation(context: Context): Int = rotation ?: (context.getSystemService(DisplayManager::class.java)
        ?.getDisplay(Display.DEFAULT_DISPLAY)?.rotation ?: Surface.ROTATION_0).also { rotation = it }

    @JvmStatic
    fun reset() {
        rotation = null
    }
}
