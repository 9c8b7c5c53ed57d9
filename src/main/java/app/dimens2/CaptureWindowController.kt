/*
 * Sends a notification with a caller-chosen mode through an invoker that is built from the
 * ContentResolver on first use and then reused.
 */
package app.dimens2

import android.content.ContentResolver
import editor.dispatch.EditorStartedNotifier

/**
 * 截屏窗口功能的控制器，通过EditorStartedInvoker发送通知。
 *
 * @param resolver ContentResolver，用于创建调用器。
 */
class CaptureWindowController(private val resolver: ContentResolver) {
    // 懒加载创建调用器
    private val invoker: Lazy<EditorStartedNotifier.EditorStartedInvoker> = lazy {
        EditorStartedNotifier.EditorStartedInvoker(resolver, "CaptureWindowInvoker")
    }

    private fun getInvoker(): EditorStartedNotifier.EditorStartedInvoker {
        return invoker.value
    }

    /**
     * 通过调用器发送通知。
     */
    fun capture(mode: Int) {
        // The first capture call builds the invoker, and later calls reuse the same one.
        getInvoker().notify(mode)
    }

    private companion object
}
