/*
 * Stores guide-related switches, counters, version numbers and timestamps in one private
 * SharedPreferences file, named after the package with a "_guide_flags" suffix, and reads them
 * back with fixed defaults. Each setter opens an editor, writes one key, logs the value and
 * applies the change. Each getter reads one key with its default and logs the value before
 * returning it. The scroll guide members work together: recordScrollGuideShown stores the current
 * time, and shouldShowScrollGuide checks that time against a fixed interval unless the completed
 * flag is set. The companion keeps one shared instance behind a soft reference, so callers reach
 * the same file through getInstance.
 */
package app.guide3

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.res.ids2.getAppPreferences
import java.lang.ref.SoftReference
import log.LogHub

/**
 * 引导相关Flag配置信息.
 *
 */
class GuideFlagsDataManager(context: Context) {

    /**
     * shared preference instance.
     */
    private val preferences: SharedPreferences =
        context.getAppPreferences("${context.packageName}_guide_flags", Context.MODE_PRIVATE)

    /**
     * 三指截屏引导是否显示是否开启检测开关.
     */
    fun setThreeFingerScreenGuideFlag(enabled: Boolean) {
        // The write happens inside the editor's scope. apply() updates the in-memory preferences
        // at once and writes to disk in the background, so a read right after this call already
        // sees the new value even though it may not be on disk yet.
        with(preferences.edit()) {
            // The message is passed as a lambda. The same tag string is used by the matching
            // getter, so set and get lines for one key can be matched in the log.
            LogHub.debugLazyWithSubTag(SUB_TAG, "threeFingerScreenGuideFlag") {
                "set value=$enabled"
            }
            // isThreeFingerScreenGuideFlag defaults to true. Until this is called with false, the
            // guide counts as enabled.
            putBoolean(KEY_THREE_FINGER_GUIDE_FLAG, enabled)
            apply()
        }
    }

    /**
     * 三指截屏引导是否显示是否开启检测开关.
     *
     */
    val isThreeFingerScreenGuideFlag: Boolean
        get() = preferences.getBoolean(KEY_THREE_FINGER_GUIDE_FLAG, true).also { value ->
            LogHub.debugLazyWithSubTag(SUB_TAG, "threeFingerScreenGuideFlag") {
                "get value=$value"
            }
        }

    /**
     * 区域截屏引导是否显示是否开启检测开关.
     *
     */
    fun setAreaScreenGuideFlag(enabled: Boolean) {
        // isAreaScreenGuideFlag also defaults to true when the key has never been written.
        with(preferences.edit()) {
            LogHub.debugLazyWithSubTag(SUB_TAG, "editorAreaScreenGuideFlag") {
                "set value=$enabled"
            }
            putBoolean(KEY_AREA_GUIDE_FLAG, enabled)
            apply()
        }
    }

    /**
     * 区域截屏引导是否显示是否开启检测开关.
     *
     */
    val isAreaScreenGuideFlag: Boolean
        get() = preferences.getBoolean(KEY_AREA_GUIDE_FLAG, true).also { value ->
            LogHub.debugLazyWithSubTag(SUB_TAG, "editorAreaScreenGuideFlag") {
                "get value=$value"
            }
        }

    /**
     * 引导配置是否学过.
     *
     */
    fun setLearnNormal(enabled: Boolean) {
        // isLearnNormal defaults to false, so a fresh install reads as not learned until this
        // stores true.
        with(preferences.edit()) {
            LogHub.debugLazyWithSubTag(SUB_TAG, "isLearnNormal") {
                "set value=$enabled"
            }
            putBoolean(KEY_IS_LEARN_NORMAL, enabled)
            apply()
        }
    }

    /**
     * 引导配置是否学过.
     *
     */
    val isLearnNormal: Boolean
        get() = preferences.getBoolean(KEY_IS_LEARN_NORMAL, false).also { value ->
            LogHub.debugLazyWithSubTag(SUB_TAG, "isLearnNormal") {
                "get value=$value"
            }
        }

    /**
     * 引导配置是否为新用户.
     *
     */
    fun setNewUser(enabled: Boolean) {
        // isNewUser defaults to false. No member of this class sets it on its own, so it stays
        // false until a caller writes it.
        with(preferences.edit()) {
            LogHub.debugLazyWithSubTag(SUB_TAG, "isNewUser") {
                "set value=$enabled"
            }
            putBoolean(KEY_IS_NEW_USER, enabled)
            apply()
        }
    }

    /**
     * 引导配置是否为新用户.
     *
     */
    val isNewUser: Boolean
        get() = preferences.getBoolean(KEY_IS_NEW_USER, false).also { value ->
            LogHub.debugLazyWithSubTag(SUB_TAG, "isNewUser") {
                "get value=$value"
            }
        }

    /**
     * Rus 拒绝配置是否已使用.
     *
     */
    fun setUsedRusReject(enabled: Boolean) {
        // isUsedRusReject reads false until this stores true.
        with(preferences.edit()) {
            LogHub.debugLazyWithSubTag(SUB_TAG, "usedRusReject") {
                "set value=$enabled"
            }
            putBoolean(KEY_USED_RUS_REJECT, enabled)
            apply()
        }
    }

    /**
     * Rus 拒绝配置是否已使用.
     *
     */
    val isUsedRusReject: Boolean
        get() = preferences.getBoolean(KEY_USED_RUS_REJECT, false).also { value ->
            LogHub.debugLazyWithSubTag(SUB_TAG, "usedRusReject") {
                "get value=$value"
            }
        }

    /**
     * 分屏手势引导是否显示是否开启检测开关.
     *
     */
    fun setSplitScreenGestureGuideFlag(enabled: Boolean) {
        // isSplitScreenGestureGuideFlag defaults to true, like the other guide-shown flags.
        with(preferences.edit()) {
            LogHub.debugLazyWithSubTag(SUB_TAG, "splitScreenGestureGuideFlag") {
                "set value=$enabled"
            }
            putBoolean(KEY_SPLIT_SCREEN_GESTURE_GUIDE_FLAG, enabled)
            apply()
        }
    }

    /**
     * 分屏手势引导是否显示是否开启检测开关.
     *
     */
    val isSplitScreenGestureGuideFlag: Boolean
        get() = preferences.getBoolean(KEY_SPLIT_SCREEN_GESTURE_GUIDE_FLAG, true).also { value ->
            LogHub.debugLazyWithSubTag(SUB_TAG, "splitScreenGestureGuideFlag") {
                "get value=$value"
            }
        }

    /**
     * 拒绝通知截屏的配置.
     *
     */
    fun setRejectNotifyScreenshot(value: String?) {
        // Passing null to putString removes the key, and the getter then falls back to its null
        // default. Storing null and never storing anything therefore read back the same.
        with(preferences.edit()) {
            LogHub.debugLazyWithSubTag(SUB_TAG, "rejectNotifyScreenshot") {
                "set value=$value"
            }
            putString(KEY_REJECT_NOTIFY_SCREENSHOT, value)
            apply()
        }
    }

    /**
     * 拒绝通知截屏的配置.
     *
     */
    val rejectNotifyScreenshot: String?
        get() = preferences.getString(KEY_REJECT_NOTIFY_SCREENSHOT, null).also { value ->
            LogHub.debugLazyWithSubTag(SUB_TAG, "rejectNotifyScreenshot") {
                "get value=$value"
            }
        }

    /**
     * 非三指下拉截屏手势使用的次数加一.
     *
     */
    fun incrementNotGestureScreenshotTime(): Boolean {
        // Reads the stored count, or 0 when it is absent, and adds one. For example, a stored 4
        // becomes 5, which is logged and then written back.
        val value = preferences.getLong(NOT_GESTURE_SCREENSHOT_TIME, 0L) + 1
        LogHub.debugLazyWithSubTag(SUB_TAG, "noThreeFingerScreenshotTime") {
            "set value=$value"
        }

        // The KTX edit block applies by default rather than committing, so this write is
        // asynchronous like the other setters.
        preferences.edit {
            putLong(NOT_GESTURE_SCREENSHOT_TIME, value)
        }

        // Returns true whatever was stored, so the result carries no success information.
        return true
    }

    /**
     * This is the count written by incrementNotGestureScreenshotTime. It reads 0 before the first
     * increment.
     */
    val notGestureScreenshotTime: Long
        get() = preferences.getLong(NOT_GESTURE_SCREENSHOT_TIME, 0L).also { value ->
            LogHub.debugLazyWithSubTag(SUB_TAG, "noThreeFingerScreenshotTime") {
                "get value=$value"
            }
        }

    /**
     * 非区域截屏手势使用的次数加一.
     *
     */
    fun incrementNotGestureAreaScreenshotTime(): Boolean {
        // Same read, add and write as incrementNotGestureScreenshotTime, but under its own key, so
        // the two counters grow independently.
        val value = preferences.getLong(NOT_GESTURE_AREA_SCREENSHOT_TIME, 0L) + 1
        LogHub.debugLazyWithSubTag(SUB_TAG, "notGestureAreaScreenshotTime") {
            "set value=$value"
        }

        preferences.edit {
            putLong(NOT_GESTURE_AREA_SCREENSHOT_TIME, value)
        }

        return true
    }

    /**
     * Reads 0 until incrementNotGestureAreaScreenshotTime runs for the first time.
     */
    val notGestureAreaScreenshotTime: Long
        get() = preferences.getLong(NOT_GESTURE_AREA_SCREENSHOT_TIME, 0L).also { value ->
            LogHub.debugLazyWithSubTag(SUB_TAG, "notGestureAreaScreenshotTime") {
                "get value=$value"
            }
        }

    /**
     * 截屏手势引导是否显示开关.
     *
     */
    fun setCaptureScreenGuideFlag(guideEnabled: Boolean) {
        // isCaptureScreenGuideEnabled defaults to true. Its key differs from
        // KEY_CAPTURE_GUIDE_ENABLE, so it is a separate switch from setCaptureGuideEnabled.
        with(preferences.edit()) {
            LogHub.debugLazyWithSubTag(SUB_TAG, "captureScreenGuideFlag") {
                "set value=$guideEnabled"
            }
            putBoolean(KEY_CAPTURE_SCREEN_GUIDE_FLAG, guideEnabled)
            apply()
        }
    }

    /**
     * 截屏手势引导是否显示开关.
     *
     */
    val isCaptureScreenGuideEnabled: Boolean
        get() = preferences.getBoolean(KEY_CAPTURE_SCREEN_GUIDE_FLAG, true).also { value ->
            LogHub.debugLazyWithSubTag(SUB_TAG, "captureScreenGuideFlag") {
                "get value=$value"
            }
        }

    /**
     * 滚动长截屏教程引导是否开启开关.
     *
     * @return `true` if 开启
     * `false` if 关闭
     */
    val isScrollGuideEnabled: Boolean
        get() {
            // Nothing is stored under this name. The value comes entirely from
            // shouldShowScrollGuide, so it reflects both the completed flag and the elapsed-time
            // check.
            val enabled = shouldShowScrollGuide()
            LogHub.debugLazyWithSubTag(SUB_TAG, "isScrollGuideEnabled") {
                "get value=${enabled}"
            }
            return enabled
        }

    /**
     * 滚动长截屏教程是否已显示完成开关（默认未显示）.
     *
     * @param completed `true` 显示，`false` 未显示
     */
    fun setScrollGuideCompleted(completed: Boolean) {
        // Uses the KTX edit block, which applies asynchronously. Once true, shouldShowScrollGuide
        // returns false regardless of the last shown time.
        preferences.edit {
            LogHub.debugLazyWithSubTag(SUB_TAG, "isScrollGuideCompleted") {
                "set value=$completed"
            }
            putBoolean(KEY_SCROLL_GUIDE_COMPLETED, completed)
        }
    }

    /**
     * 滚动长截屏教程是否已显示完成（默认未显示）.
     *
     * @return `true` 已显示，`false` 未显示
     */
    val isScrollGuideCompleted: Boolean
        get() = preferences.getBoolean(KEY_SCROLL_GUIDE_COMPLETED, false).also { value ->
            LogHub.debugLazyWithSubTag(SUB_TAG, "isScrollGuideCompleted") {
                "get value=${value}"
            }
        }

    /**
     * 检测是否应该显示滚动长截屏教程.
     *
     * 每14天且未显示完成时显示.
     *
     * @return `true` 显示，`false` 未显示
     */
    fun shouldShowScrollGuide(): Boolean {
        // A completed guide is never shown again, so the time check and its logging are skipped.
        if (isScrollGuideCompleted) {
            return false
        }
        // This is the time in milliseconds since the last recorded showing. With no stored time,
        // the default is minus the interval. For example, now = 1000 gives 1000 + interval, which
        // is larger than the interval, so the guide shows on first use.
        val overdueTime = System.currentTimeMillis() - getScrollGuideLastTime()
        LogHub.debugLazyWithSubTag(SUB_TAG, "checkScrollGuideEnabled") {
            "overdueTime=${overdueTime}"
        }
        // The comparison is strictly greater. A check made exactly one interval after the last
        // showing still returns false. If the wall clock is set back before the stored time, the
        // difference is negative and the guide stays hidden.
        if (overdueTime > SCROLL_GUIDE_INTERVAL_TIME) { // 如果与上次时间超过14天，则显示一次
            LogHub.debugLazyWithSubTag(SUB_TAG, "checkScrollGuideEnabled") {
                "more than 14 days from last time, show guide again"
            }
            // Returning true does not record anything. The caller must still call
            // recordScrollGuideShown, or the guide keeps qualifying on every check.
            return true
        }
        return false
    }

    /**
     * 更新滚动长截屏引导上次时间.
     *
     * @param timeMillis 当前时间
     */
    fun setScrollGuideLastTime(timeMillis: Long) {
        // Normally called from recordScrollGuideShown with the current time. Storing a future time
        // keeps shouldShowScrollGuide false until more than one interval past that time.
        with(preferences.edit()) {
            LogHub.debugLazyWithSubTag(SUB_TAG, "lastScrollGuideTime") {
                "set value=$timeMillis"
            }
            putLong(KEY_SCROLL_GUIDE_LAST_TIME, timeMillis)
            apply()
        }
    }

    /**
     * 滚动长截屏引导上次时间.
     *
     * @return `long`
     */
    fun getScrollGuideLastTime(): Long = //默认取间隔的负值，保证第一次显示
        preferences.getLong(KEY_SCROLL_GUIDE_LAST_TIME, -SCROLL_GUIDE_INTERVAL_TIME).also { value ->
            LogHub.debugLazyWithSubTag(SUB_TAG, "lastScrollGuideTime") {
                "get value=${value}"
            }
        }

    /**
     * 记录滚动长截屏引导显示.
     *
     *
     * 更新滚动长截屏引导上次时间.
     *
     * @return 总是 `true`
     */
    fun recordScrollGuideShown(): Boolean {
        // Uses wall-clock time, the same source that shouldShowScrollGuide subtracts from, so both
        // sides of the comparison use one clock.
        val currentTimeMillis = System.currentTimeMillis()
        LogHub.debugLazyWithSubTag(SUB_TAG, "recordShowScrollGuide") {
            "currentTime=$currentTimeMillis"
        }
        // After this, shouldShowScrollGuide returns false until more than one interval has passed.
        setScrollGuideLastTime(currentTimeMillis)
        // Always true; callers cannot tell from the result whether the write reached disk.
        return true
    }

    /**
     * 引导配置版本.
     */
    fun setConfigVersion(version: Int) {
        // getConfigVersion returns 0 until this stores a value.
        with(preferences.edit()) {
            LogHub.debugLazyWithSubTag(SUB_TAG, "guideConfigVersion") {
                "set value=$version"
            }
            putInt(KEY_GUIDE_CONFIG_VERSION, version)
            apply()
        }
    }

    /**
     * 引导配置版本.
     */
    fun getConfigVersion(): Int = preferences.getInt(KEY_GUIDE_CONFIG_VERSION, 0).also { value ->
        LogHub.debugLazyWithSubTag(SUB_TAG, "guideConfigVersion") {
            "get value=$value"
        }
    }

    /**
     * 引导配置版本Rus.
     */
    fun setRusConfigVersion(version: Int) {
        // Kept under a separate key from setConfigVersion, so the two versions are tracked
        // independently. Both read back as 0 when absent.
        with(preferences.edit()) {
            LogHub.debugLazyWithSubTag(SUB_TAG, "guideConfigRusVersion") {
                "set value=$version"
            }
            putInt(KEY_GUIDE_CONFIG_RUS_VERSION, version)
            apply()
        }
    }

    /**
     * 引导配置版本Rus.
     */
    fun getRusConfigVersion(): Int = preferences.getInt(KEY_GUIDE_CONFIG_RUS_VERSION, 0).also { value ->
        LogHub.debugLazyWithSubTag(SUB_TAG, "guideConfigRusVersion") {
            "get value=$value"
        }
    }

    /**
     * 上次更新配置的时间戳.
     *
     * @param time 时间戳毫秒
     */
    fun setLastUpdateConfigTime(time: Long) {
        // getLastUpdateConfigTime returns 0 when nothing has been stored, which the caller sees as
        // no update yet.
        with(preferences.edit()) {
            LogHub.debugLazyWithSubTag(SUB_TAG, "lastUpdateConfigTime") {
                "set value=$time"
            }
            putLong(KEY_LAST_UPDATE_CONFIG_TIME, time)
            apply()
        }
    }

    /**
     * 上次更新配置的时间戳.
     *
     * @return long
     */
    fun getLastUpdateConfigTime(): Long =
        preferences.getLong(KEY_LAST_UPDATE_CONFIG_TIME, 0).also { value ->
            LogHub.debugLazyWithSubTag(SUB_TAG, "lastUpdateConfigTime") {
                "get value=$value"
            }
        }

    /**
     * 区域截屏引导开关.
     */
    fun setAreaGuideEnabled(enabled: Boolean) {
        // isAreaGuideEnabled defaults to true. Its key differs from KEY_AREA_GUIDE_FLAG, so this
        // switch and setAreaScreenGuideFlag are stored separately.
        with(preferences.edit()) {
            LogHub.debugLazyWithSubTag(SUB_TAG, "enableAreaGuide") {
                "set value=$enabled"
            }
            putBoolean(KEY_AREA_GUIDE_ENABLE, enabled)
            apply()
        }
    }

    /**
     * Reads true until setAreaGuideEnabled(false) is stored.
     */
    val isAreaGuideEnabled: Boolean
        get() = preferences.getBoolean(KEY_AREA_GUIDE_ENABLE, true).also { value ->
            LogHub.debugLazyWithSubTag(SUB_TAG, "enableAreaGuide") {
                "get value=$value"
            }
        }

    /**
     * 截屏引导开关.
     */
    fun setCaptureGuideEnabled(enabled: Boolean) {
        // isCaptureGuideEnabled defaults to true when never written.
        with(preferences.edit()) {
            LogHub.debugLazyWithSubTag(SUB_TAG, "enableCaptureGuide") {
                "set value=$enabled"
            }
            putBoolean(KEY_CAPTURE_GUIDE_ENABLE, enabled)
            apply()
        }
    }

    /**
     * Reads true until setCaptureGuideEnabled(false) is stored.
     */
    val isCaptureGuideEnabled: Boolean
        get() = preferences.getBoolean(KEY_CAPTURE_GUIDE_ENABLE, true).also { value ->
            LogHub.debugLazyWithSubTag(SUB_TAG, "enableCaptureGuide") {
                "get value=$value"
            }
        }

    /**
     * Direct Service 开关.
     */
    fun setDirectServiceEnabled(enabled: Boolean) {
        // isDirectServiceEnabled defaults to true.
        with(preferences.edit()) {
            LogHub.debugLazyWithSubTag(SUB_TAG, "enableDirectService") {
                "set value=$enabled"
            }
            putBoolean(KEY_DIRECT_SERVICE_ENABLE, enabled)
            apply()
        }
    }

    /**
     * Reads true until setDirectServiceEnabled(false) is stored.
     */
    val isDirectServiceEnabled: Boolean
        get() = preferences.getBoolean(KEY_DIRECT_SERVICE_ENABLE, true).also { value ->
            LogHub.debugLazyWithSubTag(SUB_TAG, "enableDirectService") {
                "get value=$value"
            }
        }

    /**
     * Ncnn 拼图开关.
     */
    fun setStitchByNcnnEnabled(enabled: Boolean) {
        // Unlike most switches here, isStitchByNcnnEnabled defaults to false, so this must be
        // called with true to turn it on.
        with(preferences.edit()) {
            LogHub.debugLazyWithSubTag(SUB_TAG, "enableStitchByNcnn") {
                "set value=$enabled"
            }
            putBoolean(KEY_STITCH_BY_NCNN_ENABLE, enabled)
            apply()
        }
    }

    /**
     * Reads false when the key is absent.
     */
    val isStitchByNcnnEnabled: Boolean
        get() = preferences.getBoolean(KEY_STITCH_BY_NCNN_ENABLE, false).also { value ->
            LogHub.debugLazyWithSubTag(SUB_TAG, "enableStitchByNcnn") {
                "get value=$value"
            }
        }

    /**
     * 拼图检查开关.
     */
    fun setStitchCheckerEnabled(enabled: Boolean) {
        // isStitchCheckerEnabled also defaults to false.
        with(preferences.edit()) {
            LogHub.debugLazyWithSubTag(SUB_TAG, "enableStitchChecker") {
                "set value=$enabled"
            }
            putBoolean(KEY_STITCH_CHECKER_ENABLE, enabled)
            apply()
        }
    }

    /**
     * Reads false until setStitchCheckerEnabled(true) is stored.
     */
    val isStitchCheckerEnabled: Boolean
        get() = preferences.getBoolean(KEY_STITCH_CHECKER_ENABLE, false).also { value ->
            LogHub.debugLazyWithSubTag(SUB_TAG, "enableStitchChecker") {
                "get value=$value"
            }
        }

    /**
     * 禁用Aosp的拼图能力开关
     */
    fun setDisableStitchByAosp(enabled: Boolean) {
        // The stored meaning is "disable", so passing true turns the capability off. It reads
        // false by default.
        with(preferences.edit()) {
            LogHub.debugLazyWithSubTag(SUB_TAG, "disableStitchByAosp") {
                "set value=$enabled"
            }
            putBoolean(KEY_DISABLE_STITCH_BY_AOSP, enabled)
            apply()
        }
    }

    /**
     * 禁用Aosp的拼图能力开关
     */
    val isDisableStitchByAosp: Boolean
        get() = preferences.getBoolean(KEY_DISABLE_STITCH_BY_AOSP, false).also { value ->
            LogHub.debugLazyWithSubTag(SUB_TAG, "disableStitchByAosp") {
                "get value=$value"
            }
        }

    /**
     * Holds the preference keys, the scroll guide interval and the shared instance.
     */
    companion object {

        /**
         * Used as the sub tag on every log line written by this class.
         */
        private const val SUB_TAG = "GuideFlagsDataManager"

        /**
         * These strings are the names in the preferences file. Renaming one orphans values already
         * saved under the old name, so their mixed spellings, including the upper-case ones, must
         * stay as they are for existing data to be read.
         */
        private const val KEY_THREE_FINGER_GUIDE_FLAG = "key_gesture_capture_screen_guide"
        private const val KEY_AREA_GUIDE_FLAG = "key_gesture_area_screen_guide"
        private const val KEY_IS_LEARN_NORMAL = "key_gesture_is_learn_normal"
        private const val KEY_IS_NEW_USER = "KEY_IS_NEW_USER"
        private const val KEY_USED_RUS_REJECT = "KEY_USED_RUS_REJECT"
        private const val KEY_SPLIT_SCREEN_GESTURE_GUIDE_FLAG = "key_split_screen_gesture_guide"
        private const val KEY_REJECT_NOTIFY_SCREENSHOT = "key_reject_notify_screenshot"
        /**
         * Counter keys hold longs. Reading either one as another type from the same file would
         * throw.
         */
        private const val NOT_GESTURE_SCREENSHOT_TIME = "key_not_gesture_screenshot_time"
        private const val NOT_GESTURE_AREA_SCREENSHOT_TIME = "key_not_gesture_area_screenshot_time"
        private const val KEY_CAPTURE_SCREEN_GUIDE_FLAG = "key_capture_screen_gesture_guide"
        private const val KEY_SCROLL_GUIDE_COMPLETED = "key_scroll_guide_completed"
        /**
         * Holds the last showing time in milliseconds, as written by setScrollGuideLastTime.
         */
        private const val KEY_SCROLL_GUIDE_LAST_TIME = "key_scroll_guide_last_time"
        private const val KEY_GUIDE_CONFIG_VERSION = "key_guide_config_version"
        private const val KEY_GUIDE_CONFIG_RUS_VERSION = "key_guide_config_rus_version"
        private const val KEY_LAST_UPDATE_CONFIG_TIME = "key_last_update_config_time"
        private const val KEY_AREA_GUIDE_ENABLE = "key_enable_area_guide"
        private const val KEY_CAPTURE_GUIDE_ENABLE = "key_enable_capture_guide"
        private const val KEY_DIRECT_SERVICE_ENABLE = "key_enable_direct_service"
        private const val KEY_STITCH_BY_NCNN_ENABLE = "key_enable_stitch_by_ncnn"
        private const val KEY_STITCH_CHECKER_ENABLE = "key_enable_stitch_checker"
        private const val KEY_DISABLE_STITCH_BY_AOSP = "key_disable_stitch_by_aosp"

        /**
         * 滚动长截屏引导显示间隔：14天（毫秒）.
         */
        private const val SCROLL_GUIDE_INTERVAL_TIME = 1209600000L

        /**
         * Volatile, so a reference published by one thread is seen by others in the unlocked first
         * check.
         */
        @Volatile
        private var instanceRef: SoftReference<GuideFlagsDataManager>? = null

        /**
         * Double-checked lookup: the fast path reads the soft reference without locking, and on a
         * miss a second read under the class lock stops two threads from both building an
         * instance. Because the reference is soft, the garbage collector may clear it under memory
         * pressure. The next call then builds a fresh instance over the same preferences file, and
         * stored values survive.
         */
        fun getInstance(context: Context): GuideFlagsDataManager {
            return instanceRef?.get() ?: synchronized(GuideFlagsDataManager::class) {
                // The constructor uses the context only to open the preferences and does not keep
                // it as a field.
                instanceRef?.get() ?: GuideFlagsDataManager(context).also {
                    instanceRef = SoftReference(it)
                }
            }
        }
    }
}
