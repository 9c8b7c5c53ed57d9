/*
 * Reports mosaic actions in two ways. reportAction sends action "0" on every call. reportOnce
 * sends action "1", together with a bubble-support flag, at most once, guarded by the shared
 * reported flag.
 */
package analytics2

import android.content.ComponentName
import android.content.Context
import event.EventTracker
import log.LogHub
import app.tracking.BooleanStrings

object MosaicActionEvent {
    private val eventType = ToolEvent.EDIT_MOSAIC_ACTION

    /**
     * 是否上报过事件，reportOnce 只上报一次打点
     */
    var reported = false

    fun reportAction(context: Context, topActivity: ComponentName?, isApi31Level: Boolean, sdkSkillVersion: Int) {
        val params = EventTracker.pairsToMap(
            "TopActivity" to topActivity?.flattenToString(),
            "action" to "0",
            "ActionType" to BooleanStrings.actionTypeText(isApi31Level),
            "sdk_skill_version" to sdkSkillVersion.toString()
        )
        EventTracker.reportEventId(context, eventType, params)
    }

    /**
     * 上报一次打点，调用前不用判断是否上报过。
     */
    fun reportOnce(
        context: Context, topActivity: ComponentName?, isSupportShowBubble: Boolean, isApi31Level: Boolean,
        sdkSkillVersion: Int
    ) {
        // reported is a public var on a singleton object. It therefore lasts for the life of the
        // process, and any caller can reset it to allow another report.
        if (reported) {
            LogHub.debugWithThrowable("EventMosaicAction", "reported ,just return.")
            return
        }
        val params = EventTracker.pairsToMap(
            "TopActivity" to topActivity?.flattenToString(),
            "action" to "1",
            "enable" to isSupportShowBubble.toString(),
            "ActionType" to BooleanStrings.actionTypeText(isApi31Level),
            "sdk_skill_version" to sdkSkillVersion.toString()
        )
        EventTracker.reportEventId(context, eventType, params)
        // The flag is set only after reportEventId returns, so if that call throws, the flag stays
        // false and a later call will try again.
        reported = true
    }
}
