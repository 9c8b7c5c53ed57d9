/*
 * Holds four receivers and a split-screen observer built for one ScreenshotRequest, all sharing
 * one ReceiverCallback. It registers them together and unregisters them together, and adds the
 * screenshot receiver only when withScreenShot is set. Each field stays null until register
 * creates it and returns to null in unregister, so register may run again after unregister.
 */
package receivers

import request.ScreenshotRequest
import com.oplus.screenshot.common.receiver.GlobalReceiver
import com.oplus.screenshot.common.receiver.InCallReceiver
import com.oplus.screenshot.common.receiver.ReceiverCallback
import com.oplus.screenshot.common.receiver.ScreenReceiver
import com.oplus.screenshot.common.receiver.ScreenShotReceiver
import com.oplus.screenshot.common.receiver.SplitScreenObserver

@Suppress("DEPRECATION")
class ReceiverRegistry(
    private val request: ScreenshotRequest,
    private val listener: ReceiverCallback,
    private val withScreenShot: Boolean,
) {
    private var globalReceiver: GlobalReceiver? = null
    private var screenReceiver: ScreenReceiver? = null
    private var inCallReceiver: InCallReceiver? = null
    private var splitScreenObserver: SplitScreenObserver? = null
    private var screenShotReceiver: ScreenShotReceiver? = null

    fun register() {
        // These null checks keep a repeated register call from rebuilding or registering an
        // existing receiver twice.
        if (globalReceiver == null) {
            globalReceiver = GlobalReceiver(request, listener).apply {
                register()
            }
        }
        if (screenReceiver == null) {
            screenReceiver = ScreenReceiver(request, listener).apply {
                register()
            }
        }
        if (inCallReceiver == null) {
            inCallReceiver = InCallReceiver(request, listener).apply {
                register()
            }
        }
        if (splitScreenObserver == null) {
            splitScreenObserver = SplitScreenObserver(request, listener).apply {
                register()
            }
        }
        // withScreenShot is fixed at construction, so a registry built without it never creates a
        // ScreenShotReceiver.
        if (withScreenShot) {
            if (screenShotReceiver == null) {
                screenShotReceiver = ScreenShotReceiver(request, listener).apply {
                    register()
                }
            }
        }
    }

    fun unregister() {
        // Any exception thrown while unregistering is caught and dropped. The unregister calls
        // after the one that threw do not run.
        runCatching {
            inCallReceiver?.unregister()
            globalReceiver?.unregister()
            screenReceiver?.unregister()
            splitScreenObserver?.unregister()
            screenShotReceiver?.unregister()
        }
        // The fields are cleared whether or not unregistering succeeded, so the next register
        // builds fresh instances.
        inCallReceiver = null
        globalReceiver = null
        screenReceiver = null
        splitScreenObserver = null
        screenShotReceiver = null
    }
}
