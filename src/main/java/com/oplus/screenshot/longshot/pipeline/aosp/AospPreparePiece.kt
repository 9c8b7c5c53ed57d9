package com.oplus.screenshot.longshot.pipeline.aosp

import aosp.capture.prepareLanreVanDelay
import app.capture.json.LanreVanItem
import app.pipeline.LanreVanData
import kotlinx.coroutines.CoroutineDispatcher
import log.LogHub
import pipeline.AbsPipelinePiece
import pipeline.PipelineMaterial

/**
 * Setup step of the AOSP scroll capture: sets the capture delay the selected view needs and
 * hands the selection on to the capture step.
 */
class AospPreparePiece(
    coroutineDispatcher: CoroutineDispatcher,
    couplingMaterial: PipelineMaterial
) : AbsPipelinePiece(coroutineDispatcher, couplingMaterial) {

    override val tag: String = "AospPreparePiece"

    override suspend fun onExecute(prevExecuteContext: Map<String, Any?>): Map<String, Any?> {
        val viewInfo = prevExecuteContext["selectedViewInfo"] as? LanreVanItem
        LogHub.longshotLogger.debugLazy(tag, "onExecute") { "selectedViewInfo=$viewInfo" }
        couplingMaterial.prepareLanreVanDelay(viewInfo)
        return LanreVanData.successResult(prevExecuteContext)
    }
}
