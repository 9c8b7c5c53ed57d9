/*
 * Drives a sequence of gesture-teaching steps. setActions expands each requested flag into one or
 * more TeachState steps, onResume picks the step at curIndex and prepares it on the
 * GuideBridgeCallback, and onOperationResult moves on to the next step when the current one
 * reports success. Pause, restore, screenshot and stop callbacks are forwarded to currentStep,
 * with stop exiting the guide instead on the last step. successFlags builds up the guide types
 * that were completed, and reportStart sends one analytics event per controller that combines
 * requested and completed gestures. Steps must be built by setActions before create and onResume
 * can act on them, since reset empties the list.
 */
package app.teach

import android.content.Context
import analytics2.TeachModeEvent
import app.gesture2.GestureNames
import app.guide.GuideBridgeCallback
import app.guide.GuideBridgeFacade
import app.guide.state.AreaEditState
import app.guide.state.AreaState
import app.guide.state.LongshotState
import app.guide.state.SplitScreenCenterState
import app.guide.state.SplitScreenLeftState
import app.guide.state.SplitScreenRightState
import app.guide.state.TeachState
import app.guide.state.ThreeFingerState
import log.LogHub

internal class TeachStateController {

    /**
     * Ordered teaching steps, rebuilt on each setActions call and emptied by reset.
     */
    private val steps = ArrayList<TeachState>()
    var currentStep: TeachState? = null
        private set
    var actionIds: IntArray? = null
        private set

    /**
     * Index of the step being shown; -1 means none is chosen yet, and onResume treats any value of
     * 0 or below as a fresh start at the first step.
     */
    var curIndex = -1
        set(value) {
            LogHub.logDebuggingLazy("TeachStateController") { "curIndex[$curIndex] to [$value]" }
            field = value
        }

    /**
     * Index of the last step finished through onOperationResult, or -1; isLastStep and the type 2
     * branch of onTeachSuccess read it.
     */
    var lastIndex = -1
        private set
    /**
     * Bit mask of completed guide types, OR-ed in by onOperationResult and reported by
     * reportStart.
     */
    var successFlags = 0
    /**
     * Set once the final step has ended, so the next onTeachSuccess goes to that step with code 3,
     * whatever type arrives.
     */
    private var waitingForSuccess = false
    /**
     * Limits reportStart to one analytics event per instance.
     */
    private var startedOnce = false

    // Each gesture flag adds the teaching steps that belong to it.
    private fun addStepsForType(stepType: Int) {
        // Unknown flags add nothing, and flags are expanded in array order, so [6, 1] yields
        // AreaEditState, AreaState, ThreeFingerState.
        when (stepType) {
            1 -> {
                steps.add(ThreeFingerState())
            }
            16 -> {
                steps.add(SplitScreenLeftState())
                steps.add(SplitScreenRightState())
                steps.add(SplitScreenCenterState())
            }
            6 -> {
                steps.add(AreaEditState())
                steps.add(AreaState())
            }
            8 -> {
                steps.add(LongshotState())
            }
        }
    }

    /**
     * Indexes past the end fall back to the final step: with three steps, index 5 returns
     * steps[2]; a negative index or an empty list gives null.
     */
    private fun getStepAt(index: Int): TeachState? {
        if (index < 0) return null
        if (index >= steps.size) {
            return steps.lastOrNull()
        }
        return steps[index]
    }

    /**
     * Reports before resetting; reset leaves actionIds untouched, so the event still lists the
     * requested gestures while the step list is emptied.
     */
    fun start(startFrom: String) {
        reportStart(startFrom)
        reset()
    }

    fun reset() {
        steps.clear()
        currentStep?.clearState()
        currentStep = null
        curIndex = -1
        GuideBridgeFacade.setGuideState(-1, 0)
    }

    fun destroy() {
        currentStep?.releaseGuide()
    }

    fun create(context: Context) {
        LogHub.logInfo("TeachStateController", "create")
        for (state in steps) {
            state.enterState(context)
        }
    }

    fun detachView(view: GuideBridgeCallback) {
        currentStep?.clearState()
    }

    /**
     * Replaces any earlier steps with the expansion of actionIds; a null array leaves the list
     * empty. startIndex is stored unchecked and only clamped later by onResume.
     */
    fun setActions(actionIds: IntArray?, startIndex: Int) {
        LogHub.logDebuggingLazy("TeachStateController") { "initPresent : ${actionIds?.size}" }
        steps.clear()
        this.actionIds = actionIds
        actionIds?.let { ids ->
            for (id in ids) {
                addStepsForType(id)
            }
        }
        curIndex = startIndex
    }

    fun onPause(view: GuideBridgeCallback) {
        LogHub.logDebuggingLazy("TeachStateController") { "pause：$currentStep" }
        currentStep?.pauseState(view)
    }

    fun onResume(view: GuideBridgeCallback, detectMode: Int) {
        LogHub.logDebuggingLazy("TeachStateController") { "resume:$currentStep;$detectMode;$curIndex" }
        when {
            // A start index of 0 or below, including the -1 set by reset or onReset, begins at the
            // first step with prepare mode 1; on an empty list currentStep becomes null and
            // nothing is prepared.
            curIndex <= 0 -> {
                curIndex = 0
                currentStep = steps.firstOrNull()
                currentStep?.prepareStep(view, 1)
            }
            // An index past the end means every step was already passed, so the guide is closed
            // instead of showing a step.
            curIndex >= steps.size -> {
                view.exit()
            }
            else -> {
                currentStep = steps[curIndex]
                currentStep?.prepareStep(view, 0)
            }
        }
    }

    fun reportStart(startFrom: String) {
        if (startedOnce) {
            LogHub.logInfo("TeachStateController", "report:only once")
            return
        }
        startedOnce = true
        val from = when (startFrom) {
            "startFromNotify" -> "FromNotify"
            "startFromSetting" -> "FromSetting"
            "startFromSplitGuide" -> "FromSplitGuide"
            else -> "FromUndefined"
        }
        // Combine all requested gesture flags into one mask.
        var shouldTeach = 0
        // With actionIds [1, 16] the mask becomes 17.
        actionIds?.forEach { type ->
            shouldTeach = shouldTeach or type
        }
        TeachModeEvent.builder().apply {
            setStartFrom(from)
            for (action in GestureNames.getEnabledGestures(shouldTeach)) {
                addShouldTeach(action)
            }
            for (action in GestureNames.getEnabledGestures(successFlags)) {
                addSuccessfulLearning(action)
            }
        }.track()
    }

    /**
     * Clears progress so that onResume restarts at the first step; successFlags is kept.
     */
    fun onReset(view: GuideBridgeCallback) {
        LogHub.logDebuggingLazy("TeachStateController") { "reset:$currentStep" }
        lastIndex = -1
        curIndex = lastIndex
        onResume(view, 1)
    }

    fun onRestore(view: GuideBridgeCallback) {
        LogHub.logDebuggingLazy("TeachStateController") { "resume:$currentStep" }
        currentStep?.resumeState(view)
    }

    fun onScreenshotStart(view: GuideBridgeCallback) {
        LogHub.logDebuggingLazy("TeachStateController") { "screenshotStart:$currentStep" }
        currentStep?.screenshotStart(view)
    }

    /**
     * On the last step the guide exits outright; otherwise only the current step is told to stop.
     */
    fun onStop(view: GuideBridgeCallback) {
        LogHub.logDebuggingLazy("TeachStateController") { "stop:index->$lastIndex;success->$successFlags" }
        if (isLastStep()) {
            view.exit()
        } else {
            currentStep?.stopState(view)
        }
    }

    /**
     * True when no step follows the last finished one: with three steps this holds once lastIndex
     * reaches 2, and also with lastIndex -1 on an empty list.
     */
    fun isLastStep(): Boolean {
        return lastIndex + 1 >= steps.size
    }

    fun onTeachSuccess(view: GuideBridgeCallback, type: Int) {
        LogHub.logDebuggingLazy("TeachStateController") { "teachGuideSuccess:$currentStep;state($type)" }
        when {
            waitingForSuccess -> {
                waitingForSuccess = false
                currentStep?.teachGuideSuccess(view, 3)
            }
            // A type 2 success outside the waiting state goes to the last finished step through
            // getStepAt, which yields null before any step has finished.
            type == 2 -> {
                getStepAt(lastIndex)?.teachGuideSuccess(view, 2)
            }
        }
    }

    /**
     * Returns the current step's verdict; false, or no current step, leaves every index unchanged.
     */
    fun onOperationResult(view: GuideBridgeCallback): Boolean {
        val next = currentStep?.teachOperationSuccess(view) ?: false
        LogHub.logDebuggingLazy("TeachStateController") { "teachOperationSuccess:$currentStep;next($next)" }
        if (next) {
            // A step whose guideInfo or type is missing adds 0 to the mask.
            successFlags = successFlags or (currentStep?.guideInfo?.type ?: 0)
            lastIndex = curIndex
            curIndex = lastIndex + 1
            // With three steps and curIndex 2, a success sets lastIndex 2 and curIndex 3, so the
            // last step is ended and the controller waits for onTeachSuccess instead of preparing
            // a fourth step.
            if (curIndex >= steps.size) {
                currentStep?.endState(view)
                waitingForSuccess = true
            } else {
                currentStep = steps[curIndex]
                currentStep?.prepareStep(view, 2)
            }
        }
        return next
    }
}
