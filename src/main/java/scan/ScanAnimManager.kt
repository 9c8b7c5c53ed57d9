package scan

import app.res3.MosaicController

/**
 * The editor's [MosaicController]: hands the scan animation's start and cancel on to the editor's callback.
 */
class ScanAnimManager : MosaicController {
    private var callback: ScanAnimCallback? = null

    fun setCallback(callback: ScanAnimCallback?) {
        this.callback = callback
    }

    override fun start(enabled: Boolean) {
        callback?.start(enabled)
    }

    override fun cancel(tag: String, withToast: Boolean, force: Boolean) {
        callback?.cancel(tag, withToast, force)
    }
}
