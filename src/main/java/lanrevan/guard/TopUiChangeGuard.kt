/*
 * Aborts a scrolling capture when the session reports that the top activity changed: it logs the
 * resolved component and throws TopUiChangedException, and otherwise returns normally. The object
 * forwards to the extension for callers that pass the material explicitly.
 */
package lanrevan.guard

import app.log.Logger2
import compat.ComponentNameHelper
import log.LogHub
import pipeline.PipelineMaterial

/**
 * 校验滚动长截屏过程中顶层 UI 是否发生了变化。
 * 如果发生了变化，会抛出异常，中断滚动长截屏操作。
 */
fun PipelineMaterial.checkTopUiUnchanged(logTag: String) {
    val target = ComponentNameHelper.resolveMaterialComponent(this)
    val changed = session.isTopActivityChanged

    if (changed) {
        Logger2.errorLazy(LogHub.longshotLogger, logTag, "ensureTopUiNotChange"){
            "top Ui changed, current=$target"
        }

        throw TopUiChangedException("Top Ui changed during scroll capture")
    }
}

object TopUiChangeGuard {
    fun checkTopUiUnchanged(material: PipelineMaterial, logTag: String) = material.checkTopUiUnchanged(logTag)
}
