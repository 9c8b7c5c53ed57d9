/*
 * Counts user operations by key and reports the totals with the app component and privacy skill
 * version as an auto mosaic operation event.
 */
package app.editor

import analytics2.AutoMosaicOperationEvent
import log.LogHub

class TraceRecorder {
    /**
     * String   操作名称
     * Int      操作总次数
     */
    val counts = mutableMapOf<String, Int>()

    /**
     * 统计用户轨迹操作, 统计值通过 [logTrace] 上报
     */
    fun addTraceOperation(key: String) {
        LogHub.debug("EditorInfo", "addTraceOperation: $key")

        // The first call for a key stores 1, and each later call adds 1.
        val count = counts.getOrDefault(key, 0) + 1
        counts[key] = count
    }

    fun logTrace(info: ScreenshotEditor) {
        // Nothing is reported until at least one operation has been counted.
        if (counts.isEmpty()) {
            return
        }
        // With no component name, the report carries an empty package name.
        val packageName = info.imageStore.componentName?.flattenToString() ?: ""
        AutoMosaicOperationEvent.report(
            packageName = packageName,
            sdkSkillVersion = info.privacyInfo.state.getSkillVersion(),
            map = counts
        )
    }
}
