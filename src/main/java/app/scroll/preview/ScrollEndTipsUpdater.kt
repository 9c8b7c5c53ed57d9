/*
 * Turns the end of a scrolling capture into an end code sent to uiAgentFrames and a matching
 * report to layoutCache. Each notify method reads a tip type from config, where zero means use a
 * built-in default code and any other value goes through showEndTip. The capture-end path picks
 * both its code and its report from the stitch result's bottom and limit flags.
 */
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

    /**
     * Configured types are one-based, so 3 becomes code 2. Anything outside 1..5, including 0,
     * throws, which is why callers test for 0 first.
     */
    fun showEndTip(tipType: Int) {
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

    /**
     * These are getters, so config is re-read on every access rather than cached at construction.
     */
    private val aospTerminatedTipType: Int
        get() = material.scrollConfigs.getScrollConfig().notifyTerminatedAs

    private val endTipType: Int
        get() = material.scrollConfigs.getGestureConfig().notifyEndAs

    private val errorTipType: Int
        get() = material.scrollConfigs.getGestureConfig().notifyErrorAs

    fun notifyAospTerminated() {
        LogHub.logger.logLazy(TAG, "notifyAospTerminated") {
            "aospNotifyTerminatedAs=$aospTerminatedTipType"
        }
        if (aospTerminatedTipType == 0) {
            endLanreVan(1)
        } else {
            showEndTip(aospTerminatedTipType)
        }
        // The limit is reported whichever tip was shown.
        material.layoutCache.reportLimit()
    }

    fun notifyCaptureEnd(stitchResult: StitchResult) {
        LogHub.logger.logLazy(TAG, "notifyCaptureEnd") {
            "notifyEndAs=$endTipType, stitchResult=$stitchResult"
        }
        // With notifyEndAs 0 and isBottom true, this sends code 0. isBottom is checked first, so
        // it wins even when isLimit is also true.
        if (endTipType == 0) {
            if (stitchResult.isBottom) {
                endLanreVan(0)
            } else if (stitchResult.isLimit) {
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
        // This exception ignores notifyErrorAs, always sends code 3, and reports a UI change
        // instead of an error.
        if (throwable is TopUiChangedException) {
            endLanreVan(3)
            material.layoutCache.reportUiChange()
        } else {
            if (errorTipType == 0) {
                endLanreVan(2)
            } else {
                showEndTip(errorTipType)
            }
            // throwable may be null when the default argument is used.
            material.layoutCache.reportError(throwable)
        }
    }

    /**
     * No config is read here; it sends the same code 1 that the zero-config limit paths use.
     */
    fun notifyCaptureLimit() {
        LogHub.logger.log(TAG, "notifyCaptureLimit", "directly notify limit state")
        endLanreVan(1)
        material.layoutCache.reportLimit()
    }

    /**
     * This checks the flags in the same order as notifyCaptureEnd, so the cache report follows the
     * stitch result even when a configured tip type changed the code shown.
     */
    private fun notifyStitchResult(stitchResult: StitchResult) {
        when (stitchResult.isBottom) {
            true -> material.layoutCache.reportBottom()
            else -> when (stitchResult.isLimit) {
                true -> material.layoutCache.reportLimit()
                else -> material.layoutCache.reportInterrupt()
            }
        }
    }
}
