/*
 * Stores questionnaire state (click flag, last sync time, show count, local service info,
 * questionnaire content) in one preferences file named from the package name plus a fixed suffix.
 * getInstance hands out a shared instance that is held only through a soft reference, so it can be
 * collected under memory pressure and is rebuilt on the next call. Every getter and setter logs
 * its value at debug level. Setters go through the KTX edit block, which applies asynchronously by
 * default.
 */
package questionnaire2

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.res.ids2.getAppPreferences
import java.lang.ref.SoftReference
import log.LogHub

class QuestionnaireDataManager(context: Context) {

    private val prefs: SharedPreferences =
        context.getAppPreferences(context.packageName + "_questionnaire_flags", 0)

    companion object {
        @Volatile
        private var cachedInstance: SoftReference<QuestionnaireDataManager>? = null

        fun getInstance(context: Context): QuestionnaireDataManager {
            // Double-checked locking: the volatile field makes a published reference visible
            // across threads, and the second get under the lock stops two racing callers from each
            // building a manager.
            var manager: QuestionnaireDataManager? = cachedInstance?.get()
            if (manager == null) {
                synchronized(QuestionnaireDataManager::class) {
                    manager = cachedInstance?.get()
                    if (manager == null) {
                        // The context is used only to open prefs during construction and is not
                        // kept as a field.
                        manager = QuestionnaireDataManager(context)
                        cachedInstance = SoftReference(manager)
                    }
                }
            }
            // Not null here, because both branches leave manager set.
            return manager!!
        }
    }

    fun setQuestionnaireClicked(clicked: Boolean) {
        prefs.edit {
            LogHub.debugLazy("QuestionnaireDataManager", "questionnaire_click") { "set value = $clicked" }
            putBoolean("questionnaire_click", clicked)
        }
    }

    fun isQuestionnaireClicked(): Boolean {
        val clicked = prefs.getBoolean("questionnaire_click", false)
        LogHub.debugLazy("QuestionnaireDataManager", "questionnaire_click") { "get value = $clicked" }
        return clicked
    }

    fun setLastSyncTime(time: Long) {
        prefs.edit {
            LogHub.debugLazy("QuestionnaireDataManager", "lastSyncTime") { "set value=$time" }
            putLong("last_sync_time", time)
        }
    }

    fun getLastSyncTime(): Long {
        // -1 marks that no sync was ever stored, and isSyncDue treats it as overdue.
        val time = prefs.getLong("last_sync_time", -1L)
        LogHub.debugLazy("QuestionnaireDataManager", "lastSyncTime") { "get value = $time" }
        return time
    }

    fun setShowCount(count: Int) {
        prefs.edit {
            LogHub.debugLazy("QuestionnaireDataManager", "questionnaire_show_count") { "set value = $count" }
            putInt("questionnaire_show_count", count)
        }
    }

    fun getShowCount(): Int {
        val count = prefs.getInt("questionnaire_show_count", 0)
        LogHub.debugLazy("QuestionnaireDataManager", "questionnaire_show_count") { "get value = $count" }
        return count
    }

    fun setLocalServiceInfo(str: String?) {
        prefs.edit {
            LogHub.debugLazy("QuestionnaireDataManager", "localServiceInfo") { "set value=$str" }
            // Putting null removes the key, so the getter then returns its null default.
            putString("local_service_info", str)
        }
    }

    fun getLocalServiceInfo(): String? {
        val str = prefs.getString("local_service_info", null)
        LogHub.debugLazy("QuestionnaireDataManager", "localServiceInfo") { "get value=$str" }
        return str
    }

    fun setQuestionnaireContent(str: String?) {
        prefs.edit {
            LogHub.debugLazy("QuestionnaireDataManager", "questionnaire_content") { "set value = $str" }
            putString("questionnaire_content", str)
        }
    }

    fun getQuestionnaireContent(): String? {
        val str = prefs.getString("questionnaire_content", null)
        LogHub.debugLazy("QuestionnaireDataManager", "questionnaire_content") { "get value = $str" }
        return str
    }

}
