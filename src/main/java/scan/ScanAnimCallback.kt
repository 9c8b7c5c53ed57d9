package scan

/**
 * Told when the scan animation over the image (text recognition) starts or is cancelled.
 */
interface ScanAnimCallback {
    fun start(animateFast: Boolean)

    fun cancel(tag: String, tracking: Boolean, animating: Boolean)
}
