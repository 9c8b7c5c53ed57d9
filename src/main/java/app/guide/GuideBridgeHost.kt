/*
 * Wraps a FunctionDispatcher with three guide-bridge callers: one sends the cancel notice, one
 * requests a view and one sets the guide state. Each public method forwards to exactly one of
 * these callers.
 */
package app.guide

import android.app.Activity
import app.function.dispatch.FunctionDispatcher
import app.guide4.ActivityViewBridge
import app.guide4.CancelNotifyBridge
import app.guide4.SetGuideStateBridge
import app.longshot.overlay.ScreenshotPreview

internal class GuideBridgeHost(private val dispatcher: FunctionDispatcher) {
    /**
     * Each caller is built lazily on first use, so a host that serves one call, as in
     * GuideBridgeFacade, builds only the caller that call needs.
     */
    private val viewHolder = lazy { ActivityViewBridge.ActivityViewCaller(dispatcher) }
    private val stateHolder = lazy { SetGuideStateBridge.SetGuideStateCaller(dispatcher) }
    private val cancelHolder = lazy { CancelNotifyBridge.CancelNotifier(dispatcher) }

    private val cancelNotifier get() = cancelHolder.value
    private val stateCaller get() = stateHolder.value
    private val viewCaller get() = viewHolder.value

    fun exitCaptureGuide() = cancelNotifier.notifyCancel()

    fun createGuideView(activity: Activity?, guide: Int?): ScreenshotPreview? {
        return viewCaller.requestView(activity, guide)
    }

    fun setGuideState(teachState: Int?, teachModeState: Int?) {
        stateCaller.setState(teachState, teachModeState)
    }
}
