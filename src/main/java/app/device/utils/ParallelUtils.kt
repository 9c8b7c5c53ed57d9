/*
 * Queries OplusCompactWindowManager for split-screen state: the focused component and bounds of
 * the left or right window, and the current mode. Every query goes through runGuarded, so a
 * missing instance, a missing class or any thrown error becomes null instead of an exception.
 * isParallelMode counts only modes 1 to 4 as split screen. cachedParallelMode persists between
 * calls and only limits logging to mode changes.
 */
package app.device.utils

import android.content.ComponentName
import android.graphics.Rect
import com.oplus.compactwindow.OplusCompactWindowManager
import log.LogHub

object ParallelUtils {
    private const val TAG = "ParallelUtils"

    /**
     * Starts at -2, so the first getParallelMode call logs unless the mode it reads is itself -2.
     */
    private var cachedParallelMode = -2

    /**
     * 分屏模式列表
     */
    private val parallelModes = listOf(1, 2, 3, 4)

    /**
     * 获取分屏模式聚焦的窗口的包名与className(ComponentName)
     *
     * @param isLeft 窗口位置, true为左侧,false为右侧
     * @return ComponentName, 获取失败返回null
     */
    @JvmStatic
    fun getParallelFocusComponent(isLeft: Boolean): ComponentName? {
        val focusComponent = runGuarded("getFocusComponent") {
            OplusCompactWindowManager.getInstance()?.getFocusComponent(isLeft)
        }
        LogHub.fatalLazy(TAG, "getFocusComponent") { "parallel isLeft: $isLeft, focus component: $focusComponent" }
        return focusComponent
    }

    /**
     * 获取当前分屏模式, 获取失败返回-1
     */
    @JvmStatic
    fun getParallelMode(): Int {
        val focusMode = runGuarded("getParallelMode") {
            OplusCompactWindowManager.getInstance()?.getFocusMode()
        } ?: -1
        if (focusMode != cachedParallelMode) {
            cachedParallelMode = focusMode
            LogHub.debugLazy(TAG, "getParallelMode") { "mode: $focusMode" }
        }
        return focusMode
    }

    /**
     * 获取指定窗口在屏幕上的位置
     *
     * @param isLeft 窗口位置, true为左侧,false为右侧
     */
    @JvmStatic
    fun getParallelRect(isLeft: Boolean): Rect? {
        val rect = runGuarded("getParallelRect") {
            OplusCompactWindowManager.getInstance()?.getFocusBounds(isLeft)
        }
        LogHub.debugLazy(TAG, "getParallelRect") { "parallel isLeft: $isLeft, rect: $rect" }
        return rect
    }

    @JvmStatic
    fun isParallelMode(): Boolean {
        return parallelModes.contains(getParallelMode())
    }

    /**
     * 统一封装底层容错：失败时返回 null。
     * NoClassDefFound / ClassNotFound 不打印，其余异常打印。
     */
    @JvmStatic
    fun <T> runGuarded(subtag: String, block: () -> T?): T? {
        // runCatching catches every Throwable. Missing-class errors are dropped silently, every
        // other error is logged as fatal under subtag, and in both cases the result is null.
        return runCatching { block() }.onFailure { e ->
            when (e) {
                is NoClassDefFoundError, is ClassNotFoundException -> return@onFailure
                else -> LogHub.fatal(TAG, subtag, "ERROR!! ", e)
            }
        }.getOrNull()
    }
}
