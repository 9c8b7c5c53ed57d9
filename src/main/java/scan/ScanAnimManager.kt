package scan

/**
 * Hands the scan animation's start and cancel on to the editor's callback.
 */
class ScanAnimManager {
    private var callback: ScanAnimCallback? = null

    fun setCallback(callback: ScanAnimCallback?) {
        this.callback = callback
    }

    fun start(animateFast: Boolean) {
        callback?.start(animateFast)
    }

    fun cancel(tag: String, tracking: Boolean, animating: Boolean) {
        callback?.cancel(tag, tracking, animating)
    }
}
