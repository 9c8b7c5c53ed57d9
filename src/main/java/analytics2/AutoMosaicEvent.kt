/*
 * Collects and sends auto-mosaic edit events through two builders that share one abstract base.
 * The base holds the parameter map, the common setters and send(), and each subclass adds one
 * setter of its own. Every setter records its value both in a private field and in the map, but
 * send() reports only the map.
 */
package analytics2

import android.content.Context
import app.context.AppContext
import event.EventTracker
import app.tracking.BooleanStrings

object AutoMosaicEvent {
    val eventType = ToolEvent.EDIT_AUTO_MOSAIC

    fun createCallbackReport() = CallbackReportBuilder()
    fun createRegionReport() = RegionReportBuilder()

    class CallbackReportBuilder : ReportBuilder() {
        private var editCallback1Spend: Long? = null
        fun setEditCallback1Spend(ms: Long?) {
            editCallback1Spend = ms
            // A null argument is stored as the text "null", because toString() on a nullable Long
            // returns that string.
            params["edit_callback1_spend"] = ms.toString()
        }
    }

    class RegionReportBuilder : ReportBuilder() {
        private var regionDetail: String? = null
        fun setRegionDetail(detail: String?) {
            regionDetail = detail
            params["region_detail"] = detail
        }
    }

    abstract class ReportBuilder {
        private var packageName: String? = null
        private var skillVersion: Int? = null
        private var action: Int? = null
        private var actionType: String? = null
        private var editStartSource: Int? = null

        /**
         * It is protected so subclasses write their own keys into the same map that send()
         * reports.
         */
        protected val params = EventTracker.pairsToMap()

        /**
         * The context defaults to AppContext.getContext() when the caller passes none.
         */
        fun send(context: Context = AppContext.getContext()) {
            EventTracker.reportEventId(context, eventType, params)
        }

        fun setPackageName(packageName: String?) {
            this.packageName = packageName
            params["package_name"] = packageName
        }

        fun setSkillVersion(skillVersion: Int?) {
            this.skillVersion = skillVersion
            params["sdk_skill_version"] = skillVersion.toString()
        }

        fun setAction(action: Int?) {
            this.action = action
            params["action"] = action.toString()
        }

        fun setActionType(type: String?) {
            actionType = type
            params["ActionType"] = type
        }

        fun setActionTypeFromBoolean(isApi31Level: Boolean) = setActionType(BooleanStrings.actionTypeText(isApi31Level))

        fun setEditStartSource(editStatus: Int?) {
            editStartSource = editStatus
            params["edit_start_source"] = editStatus.toString()
        }
    }
}
