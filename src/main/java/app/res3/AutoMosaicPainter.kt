/*
 * Turns the editor's automatic-mosaic parse result into toasts, parse-state updates and, when
 * regions are ready, an AutoMosaicOperation on the editor's step manager. apply sends pending
 * privacy info to addAutoMosaic and otherwise goes to paint only while the step manager is busy.
 * addAutoMosaic tests cancel, error, empty, done and failed in that order, and the first match
 * wins. paint builds an OperationPrivacy from the stored operations and then sends an analytics
 * event with the region counts as JSON. retryCount lives on the instance and carries across calls,
 * limiting how many failures in a row are retried.
 */
package app.res3

import analytics2.AutoMosaicEvent
import app.context.AppContext
import app.editor.PrivacyData
import app.editor.ScreenshotEditor
import app.operation.AutoMosaicOperation
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import app.operation.OperationPrivacy
import com.google.gson.Gson
import com.oplus.screenshot.editor.common.ToastManager
import log.LogHub

internal class AutoMosaicPainter {

    /**
     * Serialised by Gson for the analytics event; total is always nick plus head.
     */
    data class RegionStatistics(
        val total: Int,
        val nick: Int,
        val head: Int
    )

    private val toastManager: ToastManager = ToastManager(AppContext.getContext())

    /**
     * Counts failures in a row, so the fourth one sets parse state -2 instead of -1; only the
     * error and done branches reset it to 0.
     */
    private var retryCount = 0

    /**
     * A null editor, or one that is neither pending nor busy, does nothing.
     */
    fun apply(info: ScreenshotEditor?, consumption: Boolean) {
        if (info == null) {
            return
        }
        when {
            info.privacyInfo.pending -> {
                addAutoMosaic(info, consumption)
            }
            info.stepManager.isBusy() -> {
                paint(info, false, consumption)
            }
        }
    }

    /**
     * When consumption is true this returns before adding a node, and no event is sent either.
     */
    fun paint(info: ScreenshotEditor, doAdd: Boolean, consumption: Boolean) {
        if (consumption) {
            return
        }
        val graphics = CanvasInfoCalculator.createOperationGraphics(info)
        val painterParams = createPainterParams(info, doAdd)
        val op = AutoMosaicOperation(graphics, painterParams)
        info.stepManager.addNode(op, "AutoMosaicPainter")
        // Action code 1 marks the add path from addAutoMosaic; 2 marks the busy path from apply.
        trackAutoMosaic(
            info,
            when {
                doAdd -> {
                    1
                }
                else -> {
                    2
                }
            }
        )
    }

    fun addAutoMosaic(info: ScreenshotEditor, consumption: Boolean) {
        val privacyState = info.privacyInfo.state
        LogHub.lazyDebug(
            "AutoMosaicPainter",
            msg = { "consumptionPending: state=$privacyState ,first=${info.privacyInfo.isAutoClickStateFirst}" }
        )
        when {
            // Cancel is checked first, so a cancelled job shows its toast even if the parse state
            // would also match error or done.
            isCancelState(info) -> {
                info.privacyInfo.isAutoClickStateFirst = false
                toastManager.showToast(StringIds.toast_auto_mosaic_for_error)
            }
            // A state that satisfies isErrorState is handled here and never reaches the empty or
            // done branches, even when getParseState() is 11.
            isErrorState(info) -> {
                toastManager.showToast(StringIds.tips_editor_error_auto_mosaic)
                retryCount = 0
                // Parse state 12 is written and the dirty flag consumed before the first-click
                // flag is cleared.
                privacyState.setParseState(12)
                privacyState.consumeParseDirty()
                info.privacyInfo.isAutoClickStateFirst = false
            }
            isEmptyState(info) -> {
                info.privacyInfo.isAutoClickStateFirst = false
                info.stepManager.sendEmptyInfo("AutoMosaicPainter")
                toastManager.showToast(StringIds.toast_auto_mosaic_for_empty)
            }
            isDoneState(info) -> {
                paint(info, true, consumption)
                retryCount = 0
            }
            isFailedState(info) -> {
                // With retryCount at 0, 1 or 2 the state goes to -1 and the counter rises. At 3
                // the state goes to -2 and the counter stays at 3, so later failures keep landing
                // here.
                if (retryCount < 3) {
                    toastManager.showToast(StringIds.tips_toast_auto_mosaic_failed)
                    privacyState.setParseState(-1)
                    retryCount += 1
                } else {
                    privacyState.setParseState(-2)
                    toastManager.showToast(StringIds.toast_auto_mosaic_for_error)
                }
                // Both failure sub-branches clear pending with the same reason.
                info.privacyInfo.updatePending("errorOrTimeout", false)
            }
            else -> {
                LogHub.debugMessage("AutoMosaicPainter", "addAutoMosaic: unknown state")
                privacyState.setParseState(-2)
                toastManager.showToast(StringIds.toast_auto_mosaic_for_error)
            }
        }
        // Runs after every branch, so the edit state sees whichever parse state the branch left;
        // it is skipped when editState is null.
        info.privacyInfo.editState?.setPrivacyState(info.privacyInfo.state)
    }

    /**
     * Without a store this returns an empty string, not JSON. A missing tag counts as 0, so 3 nick
     * tags and no head tags give total 3, nick 3, head 0.
     */
    fun createEventTrackerRegions(info: ScreenshotEditor): String {
        val operationUtil = info.stepManager.getStore()
        if (operationUtil == null) {
            LogHub.debugMessage("AutoMosaicPainter", "createEventTrackerRegions: not init privacyOperation cache")
            return ""
        }
        val tagRegionsMap = operationUtil.getTagCounts()
        val nickSize = tagRegionsMap["nick"] ?: 0
        val headSize = tagRegionsMap["head"] ?: 0
        return Gson().toJson(
            RegionStatistics(
                total = nickSize + headSize,
                nick = nickSize,
                head = headSize
            )
        )
    }

    /**
     * A LinkedHashSet keeps the stored show order and drops duplicates. Then each "default" item
     * is added when adding, or removed when not. pathType is the privacy count on the remove path
     * and the step manager's operation code on the add path. lineWidth falls back to 0f when
     * resources are null.
     */
    fun createPainterParams(info: ScreenshotEditor, doAdd: Boolean): OperationPrivacy {
        val operationUtil = info.stepManager.getStore()
        val showOperations = operationUtil?.getLastOperation()?.data?.showOperations
        val privacyOpers: MutableSet<PrivacyData> = LinkedHashSet()
        if (showOperations != null) {
            privacyOpers.addAll(showOperations)
        }
        info.stepManager.getStore()?.forEachItem("default") { privacyData: PrivacyData ->
            if (doAdd) {
                privacyOpers.add(privacyData)
            } else {
                privacyOpers.remove(privacyData)
            }
        }
        val mode = if (!doAdd) {
            info.privacyInfo.count
        } else {
            info.stepManager.getOperationCode()
        }
        return OperationPrivacy(
            pathType = mode,
            lineWidth = AppContext.getContext().resources?.getDimension(DimenIds.editor_onekey_mosaic_radius) ?: 0f,
            privacyGroupShow = doAdd,
            showOperation = privacyOpers
        )
    }

    fun getRetryCount(): Int {
        return retryCount
    }

    fun getToastManager(): ToastManager {
        return toastManager
    }

    fun isErrorState(info: ScreenshotEditor): Boolean {
        return info.privacyInfo.state.getParseState() >= 11 &&
            info.stepManager.getStore()?.isEmpty(null) == true
    }

    fun isEmptyState(info: ScreenshotEditor): Boolean {
        return info.privacyInfo.state.getSkillVersion() >= 2 &&
            info.privacyInfo.state.getParseState() == 11 &&
            info.privacyInfo.isAutoClickStateFirst &&
            info.stepManager.getStore()?.isEmpty("default") == true
    }

    fun isFailedState(info: ScreenshotEditor): Boolean {
        // && binds tighter than ||, so parse state -1 alone counts as failed, but 10 counts only
        // with skill version 2 or higher; skill 1 with state 10 falls to the unknown branch.
        return info.privacyInfo.state.getParseState() == -1 ||
            info.privacyInfo.state.getSkillVersion() >= 2 &&
            info.privacyInfo.state.getParseState() == 10
    }

    fun isCancelState(info: ScreenshotEditor): Boolean {
        return info.privacyInfo.isCancelAutoMosaicJob
    }

    fun isDoneState(info: ScreenshotEditor): Boolean {
        return info.privacyInfo.state.getParseState() == 11 &&
            info.stepManager.getStore()?.hasTag(null) == true
    }


    /**
     * The package name is sent as an empty string when componentName is null.
     */
    fun trackAutoMosaic(info: ScreenshotEditor, action: Int) {
        AutoMosaicEvent.createRegionReport().apply {
            setAction(action)
            setPackageName(info.imageStore.componentName?.flattenToString() ?: "")
            setRegionDetail(createEventTrackerRegions(info))
            setEditStartSource(info.areaType)
            setActionTypeFromBoolean(info.isShapeRect())
            setSkillVersion(info.privacyInfo.state.getSkillVersion())
            send()
        }
    }

    companion object
}
