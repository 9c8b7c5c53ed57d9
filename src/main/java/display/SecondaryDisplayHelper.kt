package display

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display
import log.LogHub

/**
 * 截屏所在屏幕的查询: 外屏(副屏)未启用时为默认屏幕
 */
object SecondaryDisplayHelper {
    private const val TAG = "SecondaryDisplayHelper"

    /**
     * 当前截屏所在的屏幕
     */
    @JvmStatic
    fun getDisplay(context: Context): Display {
        val manager = context.getSystemService(DisplayManager::class.java)
        return manager?.getDisplay(Display.DEFAULT_DISPLAY) ?: requireNotNull(context.display)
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
        return runCatching { displayContext.createWindowContext(windowType, null) }
            .onFailure { LogHub.warnWithThrowable(TAG, "createWindowContext: type=$windowType", it) }
            .getOrDefault(displayContext)
    }
}
