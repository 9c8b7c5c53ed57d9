/*
 * Stores a scroll-capture delay in the settings key AOSP_SCROLL_CAPTURE_DELAY through the
 * context's content resolver. prepareLanreVanDelay looks the delay up in the view config matched
 * by the selected view's class name and saves it. clearLanreVanDelay and
 * AospCaptureDelayUtils.reset save the fixed value 60 that the log names the default.
 */
package aosp.capture

import app.capture.json.LanreVanItem
import app.log.d
import app.log.dLazy
import app.settings.SettingsKey
import log.LogHub
import pipeline.PipelineMaterial

private const val TAG = "AospCaptureDelayUtils"

fun PipelineMaterial.clearLanreVanDelay() {
    LogHub.LON.d(TAG, "clearLanreVanDelay", "reset to default")
    resetCaptureDelay(this)
}

fun PipelineMaterial.prepareLanreVanDelay(viewInfo: LanreVanItem?) {
    LogHub.LON.dLazy(TAG, "prepareLanreVanDelay") { "viewInfo=$viewInfo" }

    val delayTime = computeDelayTime(this, viewInfo)
    applyCaptureDelay(this, delayTime)
}

/**
 * A null viewInfo passes a null class name to getViewConfig, so the config returned for null
 * decides the delay.
 */
private fun computeDelayTime(material: PipelineMaterial, viewInfo: LanreVanItem?): Long =
    material.scrollConfigs.getViewConfig(viewInfo?.viewClassName).aospConfigProvider.lanreVanDelay

private fun applyCaptureDelay(material: PipelineMaterial, delayTime: Long) =
    material.context.let { context ->
        LogHub.LON.dLazy(TAG, "applyCaptureDelay") { "delayTime=$delayTime" }
        SettingsKey.AOSP_SCROLL_CAPTURE_DELAY.save(context.contentResolver, delayTime)
    }

private fun resetCaptureDelay(material: PipelineMaterial) =
    material.context.let { context ->
        // 恢复默认延迟
        LogHub.LON.dLazy(TAG, "resetCaptureDelay") { "defaultDelayTime=60" }
        SettingsKey.AOSP_SCROLL_CAPTURE_DELAY.save(context.contentResolver, 60L)
    }

object AospCaptureDelayUtils {
    fun reset(material: PipelineMaterial) = material.clearLanreVanDelay()
}
