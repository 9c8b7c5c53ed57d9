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
    private val successHolder = lazy { TeachStepSuccessListener.TeachStepSuccessNotifier(dispatcher) }
    private val teachHolder = lazy { TeachStepFailListener.TeachStepFailNotifier(dispatcher) }
    private val captureHolder = lazy { TeachScreenStartListener.TeachScreenStartNotifier(dispatcher) }
    private val editHolder = lazy { PanelBridge.PanelCaller(dispatcher) }
    private val pencilHolder = lazy { PencilPanelBridge.PencilPanelCaller(dispatcher) }

    private val editHelper get() = editHolder.value
    private val pencilHelper get() = pencilHolder.value
    private val captureHelper get() = captureHolder.value
    private val teachHelper get() = teachHolder.value
    private val successHelper get() = successHolder.value

    fun createCapturePanel(context: Context, type: Int): ConfirmPopup? {
        return editHelper.requestPanel(context, type)
    }

    fun createPencilPanel(context: Context, type: Int): Showable? {
        return pencilHelper.requestPanel(context, type)
    }

    fun exitCaptureTeach() {
        captureHelper.notifyTeachScreenStart()
    }

    fun exitPencilTeach() {
        teachHelper.notifyTeachStepFail()
    }

    fun exitTeachFlow() {
        successHelper.notifyTeachStepSuccess()
    }
}
