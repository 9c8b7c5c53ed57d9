package app.scroll.preview

import app.longshot.stitch.StitchResult
import log.LogHub
import pipeline.PipelineMaterial
import lanrevan.guard.TopUiChangedException

/** 根据滚动结束状态，通知对应模块 */
class ScrollEndTipsUpdater(material: PipelineMaterial) {

    private companion object {
        private const val TAG = "ScrollEndTipsUpdater"
    }

    // ---------------------------------- 通知 uiAgent 端滚动停止 ----------------------------------

    private fun endLanreVan(tipType: Int) {
        material.uiAgentFrames.onLanreVanEnd(tipType)
    }

    private fun showEndTip(tipType: Int) {
        when (tipType) {
            1 -> endLanreVan(0)
            2 -> endLanreVan(1)
            3 -> endLanreVan(2)
            4 -> endLanreVan(3)
            5 -> endLanreVan(4)
            else -> {
                throw IllegalArgumentException("ScrollEndTipsUpdater: incorrect end tips type $tipType")
            }
        }
    }

    // ---------------------------------- 通知方法 ----------------------------------

    private val material = material

    private val aospTerminatedTipType: Int
        get() = material.recorder.aospState.terminatedTipType

    private val endTipType: Int
        get() = material.recorder.captureState.endTipType

    private val errorTipType: Int
        get() = material.recorder.captureState.errorTipType

    fun notifyAospTerminated() {
        LogHub.logger.logLazy(TAG, "notifyAospTerminated") {
            "aospNotifyTerminatedAs=$aospTerminatedTipType"
        }
        if (aospTerminatedTipType == 0) {
            endLanreVan(1)
        } else {
            showEndTip(aospTerminatedTipType)
        }
        material.layoutCache.onReachLimit()
    }

    fun notifyCaptureEnd(stitchResult: StitchResult) {
        LogHub.logger.logLazy(TAG, "notifyCaptureEnd") {
            "notifyEndAs=$endTipType, stitchResult=$stitchResult"
        }
        if (endTipType == 0) {
            if (stitchResult.isBottomFlag()) {
                endLanreVan(0)
            } else if (stitchResult.isLimitFlag()) {
                endLanreVan(1)
            } else {
                endLanreVan(2)
            }
        } else {
            showEndTip(endTipType)
        }
        notifyStitchResult(stitchResult)
    }

    // TopUiChangedException 单独特判
    fun notifyCaptureError(throwable: Throwable? = null) {
        LogHub.logger.logLazy(TAG, "notifyCaptureError") {
            "notifyErrorAs=$errorTipType, error=$throwable"
        }
        if (throwable is TopUiChangedException) {
            endLanreVan(3)
            material.layoutCache.onTopUiChanged()
        } else {
            if (errorTipType == 0) {
                endLanreVan(2)
            } else {
                showEndTip(errorTipType)
            }
            material.layoutCache.onError(throwable)
        }
    }

    fun notifyCaptureLimit() {
        LogHub.logger.log(TAG, "notifyCaptureLimit", "directly notify limit state")
        endLanreVan(1)
        material.layoutCache.onReachLimit()
    }

    private fun notifyStitchResult(stitchResult: StitchResult) {
        when (stitchResult.isBottomFlag()) {
            true -> material.layoutCache.onReachBottom()
            else -> when (stitchResult.isLimitFlag()) {
                true -> material.layoutCache.onReachLimit()
                else -> material.layoutCache.onAborted()
            }
        }
    }
}
