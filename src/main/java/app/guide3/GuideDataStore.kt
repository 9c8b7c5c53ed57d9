/*
 * Keeps onboarding ("teach") progress, enter and screenshot histories, a pencil quick-tips flag, a
 * last-notify time and a played clip-animation marker in a private SharedPreferences file named
 * after the package. One lazily created instance is shared through obtain. Most setters open their
 * own editor and apply it asynchronously. updateTeachState instead writes both the mapped state
 * and the derived success history into one editor before a single apply.
 * isThreeFingersGuideInitNeeded reads a per-user content setting rather than these preferences.
 */
package app.guide3

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import app.registry.Registry
import app.res.ids2.getAppPreferences
import compat.api.ContentSettingsAccessor
import log.LogHub

class GuideDataStore(private val context: Context) {
    private val prefs: SharedPreferences =
        context.getAppPreferences("${context.packageName}_guide_preferences", Context.MODE_PRIVATE)

    /**
     * Completion threshold: a stored state of 2 or more counts as completed, and 2 is also what
     * putTeachState stores for any source other than -100 or 0.
     */
    private val completeTeachState = 2

    companion object {
        @Volatile
        @SuppressLint("StaticFieldLeak")
        private var instance: GuideDataStore? = null

        /**
         * Double-checked locking on the class. The first caller's context is kept by the
         * singleton, and later calls ignore their context argument.
         */
        fun obtain(context: Context): GuideDataStore? {
            if (instance == null) {
                synchronized(GuideDataStore::class.java) {
                    if (instance == null) {
                        instance = GuideDataStore(
                            context
                        )
                    }
                }
            }
            return instance
        }
    }

    // 新手引导sp
    fun updateTeachState(state: Int) {
        val editor = prefs.edit()
        putTeachState(editor, state)
        // Passes completeTeachState as source, so the history becomes the stored history ORed with
        // the raw state, or 0 when the state is 0. For example, history 0b01 and state 4 give
        // 0b101. The OR reads the committed preference value, not anything pending in this editor.
        saveTeachSuccess(editor, completeTeachState, state)
        editor.apply()
    }

    /**
     * Example: updateTeachState(-100) stores 1, so this is false; updateTeachState(5) stores 2, so
     * this is true.
     */
    fun isTeachCompleted() =
        getTeachState() >= completeTeachState

    fun getTeachState(): Int {
        return prefs.getInt("guideTeachState", 0)
    }

    /**
     * Maps the given source to the stored teach state: -100 to 1, 0 to 0, anything else to complete.
     */
    private fun putTeachState(
        editor: SharedPreferences.Editor,
        source: Int
    ) {
        editor.putInt(
            "guideTeachState",
            when (source) {
                -100 -> 1
                0 -> 0
                else -> completeTeachState
            }
        )
    }

    fun getTeachSuccessHistory(): Int {
        return prefs.getInt("userTeachSuccessHistory", 0)
    }

    fun updateEnterTeachHistory(value: Int?) {
        if (value != null) {
            // A value of 0 or less discards the stored history; a positive value is ORed into it.
            // For example, stored 0b010 and value 0b100 give 0b110, while value -3 stores -3.
            val history = if (value <= 0) {
                0
            } else {
                getEnterTeachHistory()
            }
            val newHistory = value or history
            val edit = prefs.edit()
            edit.putInt("userTeachEnterHistory", newHistory)
            LogHub.debugLazyWithSubTag("GuideDataStore") {
                "updateEnterTeachState:history $history to $newHistory"
            }
            edit.apply()
        }
    }

    fun getEnterTeachHistory(): Int {
        val value = prefs.getInt("userTeachEnterHistory", 0)
        // Logged in binary because the value is a bit set built up by OR.
        LogHub.debugLazyWithSubTag("GuideDataStore") { "getEnterTeachState:value ${Integer.toBinaryString(value)}" }
        return value
    }

    fun getEnterTeachList(): Int {
        val value = prefs.getInt("userEnterTeachList", 0)
        LogHub.debugLazyWithSubTag("GuideDataStore") { "checkEnterState:value $value" }
        return value
    }

    /**
     * Always stores completeTeachState and returns true, whatever was stored before.
     */
    fun updateEnterTeachList(): Boolean {
        val edit = prefs.edit()
        edit.putInt("userEnterTeachList", completeTeachState)
        edit.apply()
        return true
    }

    private fun saveTeachSuccess(
        editor: SharedPreferences.Editor,
        source: Int,
        state: Int
    ) {
        // A zero state always resets the history
        val history = if (state != 0) {
            // A source of 1 yields a fixed 11, a source of 2 merges state into the existing
            // history, and any other source yields 0.
            when (source) {
                1 -> 11
                2 -> getTeachSuccessHistory().or(state)
                else -> 0
            }
        } else {
            0
        }
        editor.putInt("userTeachSuccessHistory", history)
        // The log line prints the incoming state, not the computed history.
        LogHub.debugLazyWithSubTag("GuideDataStore") { "updateTeachList:history $state" }
    }

    fun isThreeFingersGuideInitNeeded(): Boolean {
        // Returns true when no factory or accessor is available; otherwise it returns true only if
        // the per-user setting is non-zero.
        return Registry.getFactory(ContentSettingsAccessor.ProfileSettingsAccessor::class.java)
            ?.create()
            ?.getIntForUserOrDefault(
                context.contentResolver,
                "screenshot_three_fingers_guide_init_state",
                0,
                0)
            ?.let { it != 0 } ?: true
    }

    fun getScreenshotHistory(): Int {
        return prefs.getInt("userScreenshotHistory", 0)
    }

    fun setScreenshotHistory(value: Int) {
        val edit = prefs.edit()
        edit.putInt("userScreenshotHistory", value)
        edit.apply()
    }

    fun isShowPencilQuickTips(): Boolean {
        return prefs.getBoolean("key_show_pencil_quick_tips", false)
    }

    fun setShowPencilQuickTips(value: Boolean) {
        val edit = prefs.edit()
        LogHub.debugLazyWithSubTag("AreaMenuFlagsDataManager") { "setShowPencilQuickTips: set value =$value" }
        edit.putBoolean("key_show_pencil_quick_tips", value)
        edit.apply()
    }

    fun getGuideNotifyLastTime(): Long {
        return prefs.getLong("guideNotifyLastTime", 0)
    }

    fun setGuideNotifyLastTime(value: Long) {
        val edit = prefs.edit()
        edit.putLong("guideNotifyLastTime", value)
        edit.apply()
    }

    fun getPlayedClipAnimGuide(): String? {
        // Returns an empty string when the key has never been written.
        return prefs.getString("already_play_clip_anim_guide", "")
    }

    fun setPlayedClipAnimGuide(value: String) {
        val edit = prefs.edit()
        edit.putString("already_play_clip_anim_guide", value)
        edit.apply()
    }
}
