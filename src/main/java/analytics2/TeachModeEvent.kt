/*
 * Reports which teaching modes should be shown and which were learned. The builder keeps one
 * mutable parameter map plus two lists. setStartFrom writes straight into the map and the add
 * methods append to the lists. track writes both lists into the map as bracketed strings and then
 * reports.
 */
package analytics2

import android.content.Context
import app.context.AppContext
import event.EventTracker.pairsToMap
import event.EventTracker.reportEventId

object TeachModeEvent {

    val eventType = ToolEvent.TEACH_MODE

    fun builder(context: Context = AppContext.getApplication()) = TeachModeBuilder(context)

    class TeachModeBuilder(private val context: Context) {
        private val params = pairsToMap()
        private val shouldTeachList = mutableListOf<String>()
        private val successfulLearningList = mutableListOf<String>()

        fun setStartFrom(startForm: String): TeachModeBuilder {
            params["START_FROM"] = startForm
            return this
        }

        fun addShouldTeach(teachMode: String): TeachModeBuilder {
            shouldTeachList.add(teachMode)
            return this
        }

        fun addSuccessfulLearning(teachMode: String): TeachModeBuilder {
            successfulLearningList.add(teachMode)
            return this
        }

        // Repeated calls overwrite both list keys with the lists as they now stand, and START_FROM
        // is sent only if it was set.
        fun track() {
            params["ShouldTeachList"] = shouldTeachList.joinList()
            params["SuccessfulLearningList"] = successfulLearningList.joinList()
            reportEventId(context, eventType, params)
        }
    }

    /**
     * For example, a list of a and b gives "[a,b]". An empty list gives "[]" because the trailing
     * comma is deleted only when at least one item was appended.
     */
    private fun List<String>.joinList(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("[")
        forEach { stringBuilder.append(it).append(",") }
        // 去掉末尾多余的逗号
        if (isNotEmpty()) {
            stringBuilder.deleteCharAt(stringBuilder.lastIndex)
        }
        stringBuilder.append("]")
        return stringBuilder.toString()
    }
}
