/*
 * Base for one gesture-teaching lesson, driven from outside through enterState, prepareStep,
 * screenshotStart, teachOperationSuccess and the pause, stop, resume and end hooks. enterState
 * must run first, since it sets guideInfo through resolveMode and fills steps through initItems.
 * Each step shown is written into guideInfo, reported to GuideBridgeFacade and
 * UserGuideDataManager, then displayed by the callback. Subclasses own captureView and decide how
 * the overlay is built and released.
 */
package app.guide.state

import android.content.Context
import com.oplus.screenshot.ColorResources as ColorIds
import app.guide.GuideBridgeCallback
import app.guide.GuideBridgeFacade
import app.guide.ScreenshotStrings
import app.longshot.overlay.ScreenshotPreview as GuideBridgeView
import app.guide3.UserGuideDataManager
import log.debugLazy
import log.debugWithSubTag

abstract class TeachState {
    abstract fun releaseGuide()
    abstract fun resolveMode(context: Context): TeachStateInfo?
    abstract fun initItems()
    open val stateName: String = "BaseState"
    /**
     * Index into steps, reset to 0 by clearState and prepareStep and advanced only by
     * teachOperationSuccess.
     */
    var stepIndex = 0
        private set
    var captureView: GuideBridgeView? = null
    val steps: MutableList<TeachStateStep> = ArrayList()

    var guideInfo: TeachStateInfo? = null
        private set
    /**
     * Set by stopState, so the next resumeState restarts at the first step instead of just
     * resuming.
     */
    private var pendingResume = false

    /**
     * Does nothing when guideInfo is null. Otherwise the step is stored on guideInfo before the
     * facade and persisted enter state are updated.
     */
    private fun showStep(view: GuideBridgeCallback?, item: TeachStateStep?) {
        guideInfo?.run {
            step = item
            GuideBridgeFacade.setGuideState(type)
            if (view is Context) {
                UserGuideDataManager.getInstance(view).updateEnterState(type)
            }
            view?.showTeach(this, stateName)
        }
    }

    open fun clearState() {
        debugWithSubTag(stateName, "TeachState", "clear")
        stepIndex = 0
        releaseGuide()
    }

    open fun enterState(context: Context) {
        debugWithSubTag(stateName, "TeachState", "create")
        // Must precede any step display, since showStep and endState do nothing while guideInfo is
        // null.
        guideInfo = resolveMode(context)
        initItems()
        resetTeachState(context)
    }

    open fun endState(view: GuideBridgeCallback) {
        debugWithSubTag(stateName, "TeachState", "end")
        if (view is Context) {
            UserGuideDataManager.getInstance(view).updateTeachSuccessState(guideInfo?.type)
            UserGuideDataManager.getInstance(view).updateNotifyTime()
        }
        guideInfo?.run {
            // The shared completion step, with state 3 and the success colour, replaces the
            // current step.
            step = allCompleteItem
            view.showTeach(this, stateName)
        }
    }

    /**
     * 暂停当前教学
     */
    open fun pauseState(view: GuideBridgeCallback) {
        debugWithSubTag(stateName, "TeachState", "pause:$stepIndex")
        GuideBridgeFacade.setGuideState(null, 1024)
    }

    /**
     * 准备手势教学
     */
    open fun prepareStep(view: GuideBridgeCallback, type: Int) {
        debugWithSubTag(stateName, "TeachState", "prepare:$type")
        val step = steps.firstOrNull()
        step?.state = type
        stepIndex = 0
        showStep(view, step)
    }

    /**
     * 恢复教学
     */
    open fun resumeState(view: GuideBridgeCallback) {
        debugWithSubTag(stateName, "TeachState", "resume")
        GuideBridgeFacade.setGuideState(
            guideInfo?.type,
            1088
        )
        // Stop then resume shows step 0 again with state 1; pause then resume only asks the view
        // to resume. The flag is cleared either way.
        if (pendingResume) {
            prepareStep(view, 1)
        } else {
            view.resumeTeach()
        }
        pendingResume = false
    }

    /**
     * 开始截屏
     */
    open fun screenshotStart(view: GuideBridgeCallback) {
        debugLazy(stateName) { "screenshotStart;" + stepIndex }
    }

    /**
     * 停止教学
     */
    open fun stopState(view: GuideBridgeCallback) {
        debugWithSubTag(stateName, "TeachState", "stop")
        GuideBridgeFacade.setGuideState(0)
        pendingResume = true
    }

    open fun teachGuideSuccess(view: GuideBridgeCallback, type: Int) {
        debugWithSubTag(stateName, "TeachState", "teachGuideSuccess:$type")
        // Type 3 ends the lesson in the view; any other type goes to the updateGuide hook.
        if (type == 3) {
            view.finishTeach()
        } else {
            updateGuide(view)
        }
    }

    open fun teachOperationSuccess(view: GuideBridgeCallback): Boolean {
        stepIndex += 1
        // With two steps, the first success moves stepIndex to 1 and shows that step with state 0.
        // The second moves it to 2 and returns true, telling the caller to go to the next state.
        // stepIndex stays past the end until reset.
        if (stepIndex >= steps.size) {
            debugWithSubTag(
                stateName,
                "TeachState",
                "teachOperationSuccess to next state:$stepIndex[${steps.size}]"
            )
            return true
        }
        val nextItem = steps[stepIndex]
        nextItem.state = 0
        showStep(view, nextItem)
        debugWithSubTag(
            stateName,
            "TeachState",
            "teachOperationSuccess to next step $stepIndex[${steps.size}]"
        )
        return false
    }

    fun resetTeachState(context: Context) {
        UserGuideDataManager.getInstance(context).updateNotifyTime()
    }

    open fun updateGuide(view: GuideBridgeCallback) {
        debugWithSubTag(stateName, "TeachState", "updateGuide")
    }

    override fun toString(): String {
        return stateName + ":" + hashCode()
    }

    companion object {
        private val titleSuccessColor = ColorIds.guide_gestures_panel_title_success_color
        val normalTextColor = ColorIds.guide_gestures_normal_text_color
        private val allCompleteItem =
            TeachStateStep(
                ScreenshotStrings.tech_gesture_all_complete, -1, titleSuccessColor, state = 3
            )
    }
}
