/*
 * Loads the feedback module on demand and reaches it through a facade built on that module's
 * dispatcher. The facade fills a settings cursor, attaches preferences to a settings page or runs
 * a block with an activity. Each of the three entry points follows the same order of
 * load-if-needed, getDispatcher, facade call and release. The release sits in a finally block, so
 * it still runs when loading or the facade call throws.
 */
package app.settings.tools

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.MatrixCursor
import androidx.preference.PreferenceFragmentCompat
import app.context.AppContext
import app.dimen.FeedbackFacade
import app.modules.ModuleId
import app.modules.ModuleRouter

/**
 * 反馈模块启动器。
 */
object FeedbackLauncher {

    /** 注入反馈入口到设置 cursor。 */
    @JvmStatic
    fun queryFeedbackEntries(context: Context?, cursor: MatrixCursor, parentIntent: Intent, orderId: Int) {
        try {
            if (!ModuleRouter.isLoaded(ModuleId.FEEDBACK)) {
                ModuleRouter.load(ModuleId.FEEDBACK)
            }
            // If no dispatcher is returned, nothing is added or run, yet the module is still
            // released. A null context falls back to the shared context from AppContext.
            ModuleRouter.getDispatcher(ModuleId.FEEDBACK)?.let { dispatcher ->
                val ctx = context ?: AppContext.getContext()
                FeedbackFacade(dispatcher).fillCursor(ctx, cursor, parentIntent, orderId)
            }
        } finally {
            ModuleRouter.release(ModuleId.FEEDBACK)
        }
    }

    /** 注入反馈偏好项到设置页。 */
    @JvmStatic
    fun addFeedbackPreference(preferenceFragment: PreferenceFragmentCompat, categoryKey: String) {
        try {
            if (!ModuleRouter.isLoaded(ModuleId.FEEDBACK)) {
                ModuleRouter.load(ModuleId.FEEDBACK)
            }
            ModuleRouter.getDispatcher(ModuleId.FEEDBACK)?.let { dispatcher ->
                FeedbackFacade(dispatcher).attachPreferences(preferenceFragment, categoryKey)
            }
        } finally {
            ModuleRouter.release(ModuleId.FEEDBACK)
        }
    }

    /** 直接启动反馈。 */
    @JvmStatic
    fun launchFeedback(activity: Activity?, block: () -> Unit) {
        try {
            if (!ModuleRouter.isLoaded(ModuleId.FEEDBACK)) {
                ModuleRouter.load(ModuleId.FEEDBACK)
            }
            // A nullable activity is handed to the facade as it is, so handling a null activity is
            // left to runWithActivity.
            ModuleRouter.getDispatcher(ModuleId.FEEDBACK)?.let { dispatcher ->
                FeedbackFacade(dispatcher).runWithActivity(activity, block)
            }
        } finally {
            ModuleRouter.release(ModuleId.FEEDBACK)
        }
    }
}
