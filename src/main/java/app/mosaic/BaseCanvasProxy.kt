/*
 * Keeps the latest editor info for a canvas and forwards invalidation requests to one listener.
 * updateCanvasInfo stores what getInfo returns; invalidate and requestInvalidate log the request
 * and pass the value to the listener, or only log if no listener is set.
 */
package app.mosaic

import android.content.Context
import app.editor.BaseEditorInfo
import app.log.logDebug
import log.LogHub

@Suppress("VariableMaxLength")
abstract class BaseCanvasProxy<T : BaseEditorInfo>(
    val context: Context
) : CanvasProvider<T> {

    open val logTag = "BaseCanvasProxy"

    open val invalidatable = true

    var canvasInfo: T? = null
        private set

    /**
     * Only one listener is held; each setInvalidateListener call replaces the previous one.
     */
    private var invalidateListener: ((value: Int) -> Unit)? = null

    override fun getInfo(): T? {
        return canvasInfo
    }

    /**
     * Updates the canvas info.
     */
    open fun updateCanvasInfo(canvasInfo: T) {
        this.canvasInfo = canvasInfo
    }

    /**
     * Invalidate.
     */
    fun invalidate() {
        requestInvalidate(logTag, 6)
    }

    override fun requestInvalidate(tag: String?, value: Int) {
        logDebug(LogHub.debugEnabled(invalidatable), logTag) { "requestInvalidate:$tag" }
        invalidateListener?.invoke(value)
    }

    /**
     * Sets invalidate listener.
     *
     * @param block the listener
     */
    open fun setInvalidateListener(block: ((value: Int) -> Unit)) {
        invalidateListener = block
    }

    companion object {

    }

}
