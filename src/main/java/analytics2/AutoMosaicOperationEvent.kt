/*
 * Reports one auto-mosaic operation event carrying the top package name, the SDK skill version and
 * the per-operation values from the map.
 */
package analytics2

import android.content.Context
import app.context.AppContext
import event.EventTracker

object AutoMosaicOperationEvent {
    private val eventType = ToolEvent.EDIT_AUTO_MOSAIC_OPERATION

    fun report(
        context: Context = AppContext.getContext(),
        packageName: String,
        sdkSkillVersion: Int,
        map: Map<String, Int>
    ) {
        val params = EventTracker.pairsToMap(
            "TopActivity" to packageName,
            "sdk_skill_version" to sdkSkillVersion.toString()
        )
        for (entry in map) {
            val value = entry.value
            // Negative values are dropped, so {"undo": -1, "apply": 2} sends only apply=2.
            if (value >= 0) {
                params[entry.key] = value.toString()
            }
        }
        EventTracker.reportEventId(context, eventType, params)
    }
}
