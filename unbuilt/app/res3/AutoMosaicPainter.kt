package app.res3

import analytics2.AutoMosaicEvent
import app.context.AppContext
import app.editor.PrivacyData
import app.editor.ScreenshotEditor
import app.operation.AutoMosaicOperation
import app.operation.OperationGraphics
import app.operation.OperationPrivacy
import com.google.gson.Gson
import com.oplus.screenshot.editor.common.ToastManager
import log.LogHub

internal class AutoMosaicPainter {

    data class RegionStatistics(
        val total: Int,
        val nick: Int,
        val head: Int
    )

    private val toastManager: ToastManager = ToastManager(AppContext.context)

    private var retryCount = 0

    fun apply(info: ScreenshotEditor?, consumption: Boolean) {
        if (info == null) {
            return
        }
        when {
            info.toolRegistry.isAddAutoMosaicOper -> {
                addAutoMosaic(info, consumption)
            }
            info.stepManager.isGetAutoMosaic -> {
                paint(info, false, consumption)
            }
        }
    }

    fun paint(info: ScreenshotEditor, doAdd: Boolean, consumption: Boolean) {
        if (consumption) {
            return
        }
        val graphics = OperationGraphics(
            info.inputState.exportMimeType,
            info.inputState.exportByteArray,
            info.displayAsset.editorBitmap
        )
        val painterParams = createPainterParams(info, doAdd)
        val op = AutoMosaicOperation(graphics, painterParams)
        info.stepManager.addOperation(op, "AutoMosaicPainter")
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
        val privacyState = info.toolRegistry.privacyState
        LogHub.j(
            "AutoMosaicPainter",
            message = { "consumptionPending: state=$privacyState ,first=${info.toolRegistry.isAutoClickStateFirst}" }
        )
        when {
            isCancelState(info) -> {
                info.toolRegistry.isAutoClickStateFirst = false
                toastManager.showToast(StringIds.toast_auto_mosaic_for_error)
            }
            isErrorState(info) -> {
                toastManager.showToast(StringIds.tips_editor_error_auto_mosaic)
                retryCount = 0
                privacyState.setParseState(12)
                privacyState.consumeParseDirty()
                info.toolRegistry.isAutoClickStateFirst = false
            }
            isEmptyState(info) -> {
                info.toolRegistry.isAutoClickStateFirst = false
                info.stepManager.removeOperation("AutoMosaicPainter")
                toastManager.showToast(StringIds.toast_auto_mosaic_for_empty)
            }
            isDoneState(info) -> {
                paint(info, true, consumption)
                retryCount = 0
            }
            isFailedState(info) -> {
                if (retryCount < 3) {
                    toastManager.showToast(StringIds.tips_toast_auto_mosaic_failed)
                    privacyState.setParseState(-1)
                    retryCount += 1
                } else {
                    privacyState.setParseState(-2)
                    toastManager.showToast(StringIds.toast_auto_mosaic_for_error)
                }
                info.toolRegistry.updateAutoMosaicState("errorOrTimeout", false)
            }
            else -> {
                LogHub.r("AutoMosaicPainter", "addAutoMosaic: unknown state")
                privacyState.setParseState(-2)
                toastManager.showToast(StringIds.toast_auto_mosaic_for_error)
            }
        }
        info.toolRegistry.viewController?.setPrivacyState(info.toolRegistry.privacyState)
    }

    fun createEventTrackerRegions(info: ScreenshotEditor): String {
        val operationUtil = info.stepManager.operationUtil
        if (operationUtil == null) {
            LogHub.r("AutoMosaicPainter", "createEventTrackerRegions: not init privacyOperation cache")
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

    fun createPainterParams(info: ScreenshotEditor, doAdd: Boolean): OperationPrivacy {
        val operationUtil = info.stepManager.operationUtil
        val showOperations = operationUtil?.lastOperation?.data?.showOperations
        val privacyOpers: MutableSet<PrivacyData> = LinkedHashSet()
        if (showOperations != null) {
            privacyOpers.addAll(showOperations)
        }
        info.stepManager.operationUtil?.registerCallback("default") { privacyData: PrivacyData ->
            if (doAdd) {
                privacyOpers.add(privacyData)
            } else {
                privacyOpers.remove(privacyData)
            }
        }
        val mode = if (!doAdd) {
            info.stepManager.currentMode
        } else if (info.toolRegistry.isOrientation && info.toolRegistry.mosaicEditMode != 0) {
            info.toolRegistry.mosaicEditMode
        } else {
            info.displayAsset.defaultMosaicMode
        }
        return OperationPrivacy(
            mode = mode,
            radius = AppContext.context.resources?.getDimension(DimenIds.editor_onekey_mosaic_radius) ?: 0f,
            canUndo = doAdd,
            privacyOpers = privacyOpers
        )
    }

    fun getRetryCount(): Int {
        return retryCount
    }

    fun getToastManager(): ToastManager {
        return toastManager
    }

    fun isErrorState(info: ScreenshotEditor): Boolean {
        return info.toolRegistry.privacyState.parseState >= 11 &&
            info.stepManager.operationUtil?.hasItems(null) == true
    }

    fun isEmptyState(info: ScreenshotEditor): Boolean {
        return info.toolRegistry.privacyState.skillVersion >= 2 &&
            info.toolRegistry.privacyState.parseState == 11 &&
            info.toolRegistry.isAutoClickStateFirst &&
            info.stepManager.operationUtil?.hasItems("default") == true
    }

    fun isFailedState(info: ScreenshotEditor): Boolean {
        return info.toolRegistry.privacyState.parseState == -1 ||
            info.toolRegistry.privacyState.skillVersion >= 2 &&
            info.toolRegistry.privacyState.parseState == 10
    }

    fun isCancelState(info: ScreenshotEditor): Boolean {
        return info.toolRegistry.isCancelAutoMosaicJob
    }

    fun isDoneState(info: ScreenshotEditor): Boolean {
        return info.toolRegistry.privacyState.parseState == 11 &&
            info.stepManager.operationUtil?.hasTag(null) == true
    }


    fun trackAutoMosaic(info: ScreenshotEditor, action: Int) {
        AutoMosaicEvent.createRegionReport().apply {
            setAction(action)
            setPackageName(info.sourceInfo.componentName?.flattenToString() ?: "")
            setRegionDetail(createEventTrackerRegions(info))
            setEditStartSource(info.areaType)
            setActionTypeFromBoolean(info.isShapeRect)
            setSkillVersion(info.toolRegistry.privacyState.skillVersion)
            send()
        }
    }

    companion object
}
