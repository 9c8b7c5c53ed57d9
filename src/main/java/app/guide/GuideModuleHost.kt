/*
 * Wraps a FunctionDispatcher with lazily built panel callers and teach notifiers for the
 * GUIDE_MODULE path. The two create methods pass a context and type to a panel caller and return
 * its possibly null panel. Each exit method sends one notification: exitCaptureTeach sends the
 * teach-screen-start notice, exitPencilTeach the step-fail notice and exitTeachFlow the
 * step-success notice.
 */
package app.guide

import android.content.Context
import app.function.dispatch.FunctionDispatcher
import app.guide4.PanelBridge
import app.guide4.PencilPanelBridge
import app.guide4.TeachScreenStartListener
import app.guide4.TeachStepFailListener
import app.guide4.TeachStepSuccessListener
import app.longshot.overlay.ConfirmPopup
import app.longshot.overlay.Showable

internal class GuideModuleHost(private val dispatcher: FunctionDispatcher) {
    /**
     * Because the holders are lazy, a host that serves one call builds only the notifier or caller
     * that call touches.
     */
    private val successHolder = lazy { TeachStepSuccessListener.TeachStepSuccessNotifier(dispatcher) }
    private val failHolder = lazy { TeachStepFailListener.TeachStepFailNotifier(dispatcher) }
    private val screenStartHolder = lazy { TeachScreenStartListener.TeachScreenStartNotifier(dispatcher) }
    private val panelHolder = lazy { PanelBridge.PanelCaller(dispatcher) }
    private val pencilPanelHolder = lazy { PencilPanelBridge.PencilPanelCaller(dispatcher) }

    private val panelCaller get() = panelHolder.value
    private val pencilPanelCaller get() = pencilPanelHolder.value
    private val screenStartNotifier get() = screenStartHolder.value
    private val failNotifier get() = failHolder.value
    private val successNotifier get() = successHolder.value

    /**
     * GuideModuleUtils stores this result, including null, as its current capture panel.
     */
    fun createCapturePanel(context: Context, type: Int): ConfirmPopup? {
        return panelCaller.requestPanel(context, type)
    }

    fun createPencilPanel(context: Context, type: Int): Showable? {
        return pencilPanelCaller.requestPanel(context, type)
    }

    fun exitCaptureTeach() {
        screenStartNotifier.notifyTeachScreenStart()
    }

    fun exitPencilTeach() {
        failNotifier.notifyTeachStepFail()
    }

    fun exitTeachFlow() {
        successNotifier.notifyTeachStepSuccess()
    }
}
