/*
 * Adds one raw search-index row for the feedback entry, titled and keyed by the feedback app name
 * and pointing at the parent page's intent.
 */
package index

import android.content.Context
import android.content.Intent
import android.database.MatrixCursor
import app.feedback.FeedbackAppName
import log.LogHub

/**
 * 把反馈入口加入设置搜索的 raw 索引
 */
object FeedbackIndexProvider {

    private const val FEEDBACK_KEY = "pref_key_feedback_keys"

    @JvmStatic
    fun addRawIndexToCursor(context: Context, cursor: MatrixCursor, parentIntent: Intent, parentTitleId: Int) {
        val title = FeedbackAppName.appName(context)
        LogHub.info("FeedbackIndexProvider", "addRawIndexToCursor") { "add $title under $parentIntent" }
        // Without a component on the parent intent, the target package falls back to this app's
        // package and the target class stays null.
        cursor.newRow()
            .add("title", title)
            .add("keywords", title)
            .add("screenTitle", context.getString(parentTitleId))
            .add("intentAction", parentIntent.action)
            .add("intentTargetPackage", parentIntent.component?.packageName ?: context.packageName)
            .add("intentTargetClass", parentIntent.component?.className)
            .add("key", FEEDBACK_KEY)
    }
}
