/*
 * Stores the time of the first screenshot once, in a preferences file named after the package, and
 * on every call marks a questionnaire request as due.
 */
package shot

import android.content.Context
import app.res.ids2.getAppPreferences

/**
 * 记录首次截屏，首次截屏之后才需要请求问卷
 */
object FirstShotTracker {

    private const val KEY_FIRST_SHOT_TIME = "first_shot_time"

    @Volatile
    var needRequestQuestionnaire: Boolean = false
        private set

    @JvmStatic
    fun firstCreateShot(context: Context) {
        val prefs = context.getAppPreferences(context.packageName + "_questionnaire_flags", 0)
        // The contains check keeps the earliest timestamp, and later shots never overwrite it.
        if (!prefs.contains(KEY_FIRST_SHOT_TIME)) {
            prefs.edit().putLong(KEY_FIRST_SHOT_TIME, System.currentTimeMillis()).apply()
        }
        needRequestQuestionnaire = true
    }
}
