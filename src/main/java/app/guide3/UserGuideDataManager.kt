/*
 * Keeps the screenshot user-guide and teaching state in one instance per process, storing each
 * value under a fixed string key in a ConfigStore. The store is built lazily on first use. The
 * main process goes through a module that ModuleRouter loads, and any other process reads through
 * the app's ContentResolver. Every accessor goes through getPrefs, so the backend is chosen once
 * per instance. Several values act as bit sets or ordered states, which canShowTeachTips and
 * updateScreenshotHistoryBySource combine to decide whether teaching tips appear and which
 * screenshot gestures have been used.
 */
package app.guide3

import android.annotation.SuppressLint
import android.content.Context
import com.oplus.screenshot.setting.ConfigStore
import screenshot.extend.hasFlag
import log.LogHub
import app.modules.ModuleId
import app.modules.ModuleRouter
import app.process.ProcessUtils

/**
 * DataManager for user guide, manage data of user guide
 */
public class UserGuideDataManager(private val context: Context) {

    /**
     * Holds the single shared instance and the clock that the time-based methods read.
     */
    companion object {
        /**
         * The static field keeps only the application context, which lives for the whole process
         * rather than for a single screen.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: UserGuideDataManager? = null
        /**
         * Double-checked locking: the first unsynchronized check skips the lock once the instance
         * exists, and the second check inside the lock stops two threads that both saw null from
         * each building an instance. The context from the first call wins; contexts passed on
         * later calls are ignored.
         */
        public fun getInstance(context: Context): UserGuideDataManager {
            if (instance == null) {
                synchronized(UserGuideDataManager::class.java) {
                    if (instance == null) {
                        // applicationContext is taken so that an Activity or Service passed in is
                        // not kept alive by the static field.
                        instance = UserGuideDataManager(context.applicationContext)
                    }
                }
            }
            // Not null here, because both paths above either found the instance or assigned it.
            return instance!!
        }

        /**
         * updateNotifyTime and isConfigExpired both read time from here, so they share one clock.
         */
        public fun currentTimeMillis(): Long {
            return System.currentTimeMillis()
        }
    }

    /**
     * Built on the first getPrefs call rather than in the constructor, so the process check and
     * module lookup run only when a value is first read or written. Kotlin's lazy is synchronized
     * by default, so concurrent first calls receive the same store.
     */
    private val settingsHolder: ConfigStore by lazy { createSettings() }

    private fun getSettings(): ConfigStore {
        return settingsHolder
    }

    /**
     * Every getter and setter below goes through this method, so all of them use the same backing
     * store.
     */
    public fun getPrefs(): ConfigStore {
        return getSettings()
    }

    /**
     * Chooses the backend by process. It is public and builds a new store on each call, separate
     * from the one cached in settingsHolder.
     */
    public fun createSettings(): ConfigStore {
        return if (ProcessUtils.isMainProcess(context)) {
            LogHub.infoWithSubTagAndThrowable(
                "UserGuideDataManager",
                "settingsInvoker",
                "create for main process"
            )
            createMainProcessSettings()
        } else {
            LogHub.infoWithSubTagAndThrowable(
                "UserGuideDataManager",
                "settingsInvoker",
                "create for not main process"
            )
            createSettingsForContext(context)
        }
    }

    /**
     * An error is logged when the module lookup returns null; in both cases the returned value is
     * passed on to ProviderConfigStore.
     */
    private fun createMainProcessSettings(): ConfigStore {
        val invoker =
            ModuleRouter.getOrInstall(ModuleId.SETTINGS_STORE)
        if (invoker == null) {
            LogHub.errorLazy("UserGuideDataManager", "createMainProcessInvoker ERROR") {
                "fail to load module ${ModuleId.SETTINGS_STORE}"
            }
        }
        return ConfigStore.ProviderConfigStore(invoker)
    }

    /**
     * Uses the content resolver of the context passed in, which need not be the context this
     * manager holds.
     */
    public fun createSettingsForContext(
        context: Context,
    ): ConfigStore {
        return ConfigStore.ResolverConfigStore(context.contentResolver)
    }

    /**
     * Getters and setters pair up only by key string, so a getter sees what its setter wrote only
     * while both literals match exactly.
     */
    fun getGuideConfigVersion(): Int = getPrefs().getIntConfig("GUIDE_CONFIG_VERSION")

    fun getGuideRusVersion(): Int = getPrefs().getIntConfig("GUIDE_CONFIG_RUS_VERSION")

    fun setGuideConfigVersion(value: Int) = getPrefs().setIntConfig(
        "GUIDE_CONFIG_VERSION",
        value
    )

    /**
     * Boolean reads without an explicit default rely on whatever default
     * ConfigStore.getBooleanConfig supplies for an unset key.
     */
    fun isEnableCaptureGuide(): Boolean = getPrefs().getBooleanConfig("ENABLE_CAPTURE_GUIDE")

    fun setEnableCaptureGuide(enable: Boolean) = getPrefs().setBooleanConfig(
        "ENABLE_CAPTURE_GUIDE",
        enable
    )

    fun isEnableDirectService() = getPrefs().getBooleanConfig("ENABLE_DIRECT_SERVICE")

    fun setEnableDirectService(enable: Boolean) =
        getPrefs().setBooleanConfig("ENABLE_DIRECT_SERVICE", enable)

    fun setEnableAreaGuide(enable: Boolean) =
        getPrefs().setBooleanConfig("ENABLE_AREA_GUIDE", enable)

    fun isEnableAreaGuide() = getPrefs().getBooleanConfig("ENABLE_AREA_GUIDE")

    fun setEnableStitchChecker(enable: Boolean) = getPrefs().setBooleanConfig("ENABLE_STITCH_CHECKER", enable)

    fun isEnableStitchChecker() = getPrefs().getBooleanConfig("ENABLE_STITCH_CHECKER")

    fun setEnableStitchByNcnn(enable: Boolean) = getPrefs().setBooleanConfig("ENABLE_STITCH_BY_NCNN", enable)

    fun isEnableStitchByNcnn() = getPrefs().getBooleanConfig("ENABLE_STITCH_BY_NCNN")

    fun setDisableStitchByAosp(disable: Boolean) = getPrefs().setBooleanConfig("DISABLE_STITCH_BY_AOSP", disable)

    fun isDisableStitchByAosp() = getPrefs().getBooleanConfig("DISABLE_STITCH_BY_AOSP")

    fun getOldThreeFingersGuideInitState(): Boolean {
        val state = getPrefs().getBooleanConfig(
            "TEACH_OLD_THREE_FINGER_GUIDE"
        )
        LogHub.infoLazy("UserGuideDataManager", "getOldThreeFingersGuideInitState") {
            "old guide state is $state"
        }
        return state
    }

    /**
     * Get teach state
     * @return teach state
     */
    fun getTeachState(): Int {
        val state = getPrefs().getIntConfig(
            "TEACH_STATE"
        )
        LogHub.infoLazy("UserGuideDataManager", "getTeachState") {
            "teach state is $state"
        }
        return state
    }

    fun isSplitScreenGestureGuideShown(): Boolean =
        getPrefs().getBooleanConfig("SPLIT_SCREEN_GESTURE_GUIDE_FLAG")

    fun setSplitScreenGestureGuideFlag(value: Boolean) = getPrefs().setBooleanConfig(
        "SPLIT_SCREEN_GESTURE_GUIDE_FLAG",
        value
    )

    /**
     * Update last notify time
     * @param notifyTime last notify time. if value is null, then use current time
     */
    fun updateNotifyTime(notifyTime: Long? = null): Long {
        // A null argument stamps the current time. The stored value is returned so callers can
        // reuse the exact timestamp that was written.
        val time: Long = notifyTime ?: currentTimeMillis()
        LogHub.infoLazy("UserGuideDataManager", "updateNotifyTime") { "time=$time" }
        getPrefs().setLongConfig(
            "TEACH_NOTIFY_TIME",
            time
        )
        return time
    }

    /**
     * Get last notify time
     * @return last notify time
     */
    fun getLastNotifyTime(): Long {
        val time = getPrefs().getLongConfig(
            "TEACH_NOTIFY_TIME"
        )
        LogHub.infoLazy("UserGuideDataManager", "getLastNotifyTime") {
            "last time is $time"
        }
        return time
    }

    /**
     * Get enter list state
     * @return enter list state
     */
    fun getEnterListState(): Int {
        val lastEnterState = getPrefs().getIntConfig(
            "TEACH_ENTER_LIST_STATE"
        )
        LogHub.infoLazy("UserGuideDataManager", "getEnterState") {
            "enter state is $lastEnterState"
        }
        return lastEnterState
    }

    /**
     * Update enter list state
     */
    fun updateEnterListState() {
        LogHub.infoLazy("UserGuideDataManager", "updateEnterListState") {
            "state=2"
        }
        // Always writes 2, the threshold that canShowTeachTips checks. After this call
        // canShowTeachTips returns false whatever the teach state is.
        getPrefs().setIntConfig(
            "TEACH_ENTER_LIST_STATE",
            2
        )
    }

    /**
     * Get last enter teach state,
     * @return entering state
     */
    fun getEnterState(): Int {
        val lastEnterState = getPrefs().getIntConfig(
            "TEACH_ENTER_STATE"
        )
        LogHub.infoLazy("UserGuideDataManager", "getEnterTeachState") {
            "enter teach state is $lastEnterState"
        }
        return lastEnterState
    }

    /**
     * Update entering state
     * @param state new entering state
     */
    fun updateEnterState(state: Int?) {
        // A null state writes and logs nothing, so the previous stored value stays in place.
        state?.let {
            LogHub.infoLazy("UserGuideDataManager", "updateEnterListState") {
                "state=$it"
            }
            getPrefs().setIntConfig(
                "TEACH_ENTER_STATE",
                it
            )
        }
    }

    /**
     * Update screenshot history
     */
    fun updateScreenshotHistory(screenshotHistory: Int) {
        LogHub.infoLazy("UserGuideDataManager", "updateScreenshotHistory") {
            "history=$screenshotHistory"
        }
        getPrefs().setIntConfig(
            "TEACH_SCREENSHOT_HISTORY",
            screenshotHistory
        )
    }

    /**
     * Get screenshot history
     */
    fun getScreenshotHistory(): Int {
        val state =
            getPrefs().getIntConfig("TEACH_SCREENSHOT_HISTORY")
        LogHub.infoLazy("UserGuideDataManager", "getScreenshotHistory") {
            "history is $state"
        }
        return state
    }

    /**
     * Update teach success state
     * @param success success type
     */
    fun updateTeachSuccessState(success: Int?) {
        // Null leaves the stored success state untouched and skips the log.
        success?.let {
            LogHub.infoLazy("UserGuideDataManager", "updateTeachSuccessState") {
                "successType=$it"
            }
            getPrefs().setIntConfig(
                "TEACH_SUCCESS_STATE",
                it
            )
        }
    }

    /**
     * Get teach success state
     * @return teach success state
     */
    fun getTeachSuccessState(): Int {
        val state = getPrefs().getIntConfig(
            "TEACH_SUCCESS_STATE"
        )
        LogHub.infoLazy("UserGuideDataManager", "getTeachSuccessState") {
            "teach success state is $state"
        }
        return state
    }

    /**
     * Get if teach already success.
     *
     * @return if teach is already success
     */
    fun isTeachAlreadySuccess(): Boolean {
        val state = getPrefs().getBooleanConfig(
            "TEACH_ALREADY_SUCCESS"
        )
        LogHub.infoLazy("UserGuideDataManager", "checkAlreadyTeach") {
            "already state is $state"
        }
        return state
    }

    /**
     * The only read here that passes an explicit default, so an unset key reads false regardless
     * of the store's own default.
     */
    fun isPencilQuickTipsShown(): Boolean =
        getPrefs().getBooleanConfig("GUIDE_PENCIL_QUICK_TIPS", false)

    fun setGuidePencilQuickTips(value: Boolean) = getPrefs().setBooleanConfig(
        "GUIDE_PENCIL_QUICK_TIPS",
        value
    )


    /**
     * Public entry point that logs the decision made by canShowTeachTips before returning it.
     */
    fun shouldShowTeachTips(): Boolean {
        val showTeachTips = canShowTeachTips()
        LogHub.infoLazy("UserGuideDataManager") {
            "showTeachTips $showTeachTips"
        }
        return showTeachTips
    }

    /**
     * @return 是否展示教学提示
     */
    private fun canShowTeachTips(): Boolean {
        // 已进入列表教学时不展示
        val enterState = getEnterListState()
        // Checked first, so an enter-list state of 2 or more hides tips even when the teach state
        // alone would show them.
        if (enterState >= 2) {
            return false
        }
        val teachState = getTeachState()
        // 教学状态小于2时可以直接展示
        if (teachState < 2) {
            return true
        }
        // 教学状态大于2时同样展示
        if (teachState > 2) {
            return true
        }
        // 教学状态等于2时，根据进入教学状态是否包含该标志判断
        return !hasFlag(
            getEnterState(),
            8
        )
    }

    fun getRejectNotifyScreenshotConfig(): String =
        getPrefs().getStringConfig("CONFIG_STRING_REJECT_NOTIFY_SCREENSHOT")

    fun setRejectNotifyScreenshot(value: String) =
        getPrefs().setStringConfig("CONFIG_STRING_REJECT_NOTIFY_SCREENSHOT", value)

    fun getAlreadyPlayClipAnimGuide(): Set<String> {
        val value = getPrefs().getStringConfig("ALREADY_PLAY_CLIP_ANIM_GUIDE")
        // An empty stored string returns an empty set before logging, since splitting "" would
        // give a set holding one empty string.
        if (value.isEmpty()) return mutableSetOf()
        LogHub.infoWithThrowable("UserGuideDataManager", "getAlreadyPlayClipAnimGuide: $value")
        // Reverses setAlreadyPlayClipAnimGuide: a stored "a,b" reads back as {"a","b"}, and
        // repeated entries collapse into one.
        return value.split(",").toSet()
    }

    /**
     * Entries are joined with commas, so an entry that itself contains a comma would read back as
     * several entries.
     */
    fun setAlreadyPlayClipAnimGuide(value: Set<String>) = getPrefs().setStringConfig(
        "ALREADY_PLAY_CLIP_ANIM_GUIDE",
        value.joinToString(",")
    )

    /**
     * 判断手势按下动作是否包含三指动作
     */
    fun isThreeFingersPressState(state: Int) =
        hasFlag(4, state)

    /**
     * 判断手势按下动作是否包含三指动作
     */
    fun isThreeFingersState(state: Int) =
        hasFlag(2, state)

    /**
     * 根据截图来源更新截图历史
     */
     fun updateScreenshotHistoryBySource(source: String) : Int{
        // Stays 0 for any source other than the two names matched below.
        var value = 0
        val history = getScreenshotHistory()

        when (source) {
            "ThreeFingersPress" -> {
                value = 4
            }

            "ThreeFingers" -> {
                value = 2
            }
        }
        // For an unknown source the current history is returned and nothing is written.
        if (value == 0) return history
        // ORs the source's bit into the history. For example, history 2 with "ThreeFingersPress"
        // gives 4 or 2 = 6, which is stored and returned.
        val newHistory = value or history
        // Skips the write when the bit is already set. For example, history 6 with "ThreeFingers"
        // gives 2 or 6 = 6, which is unchanged.
        if (newHistory == history) return history
        updateScreenshotHistory(newHistory)
        return newHistory
    }

    /**
     * 存储上次更新配置的时间
     */
    fun setLastUpdateConfigTime(time: Long) {
        getPrefs().setLongConfig("LAST_UPDATE_CONFIG_TIME", time)
    }

    /**
     * 获取上次更新配置的时间
     */
    fun getLastUpdateConfigTime(): Long {
        return getPrefs().getLongConfig("LAST_UPDATE_CONFIG_TIME")
    }


    /**
     * 判断距上次通知是否已超过14天
     */
    fun isConfigExpired(): Boolean {
        // Measured from TEACH_NOTIFY_TIME, not from LAST_UPDATE_CONFIG_TIME. If the stored notify
        // time is 0, the difference equals the whole current epoch time, so the result is true.
        return (currentTimeMillis() - getLastNotifyTime()) > 1209600000L
    }


    /**
     * 获取非手势区域截图时间
     */
    fun getNotGestureAreaScreenshotTime(): Long {
        return getPrefs().getLongConfig("NOT_GESTURE_AREA_SCREENSHOT_TIME")
    }

    /**
     * 重置非手势区域截图时间
     */
    fun resetNotGestureAreaScreenshotTime() {
        // Stores 0 instead of removing the key, so getNotGestureAreaScreenshotTime reads 0
        // afterwards.
        getPrefs().setLongConfig("NOT_GESTURE_AREA_SCREENSHOT_TIME", 0L)
    }

    /**
     * 获取非手势截图时间
     */
    fun getNotGestureScreenshotTime(): Long {
        return getPrefs().getLongConfig("NOT_GESTURE_SCREENSHOT_TIME")
    }

    /**
     * 重置非手势截图时间
     */
    fun resetNotGestureScreenshotTime() {
        // Same as above for the non-gesture time: getNotGestureScreenshotTime reads 0 after this
        // call.
        getPrefs().setLongConfig("NOT_GESTURE_SCREENSHOT_TIME", 0L)
    }

    /**
     * 设置手势区域截图引导标志
     */
    fun setGestureAreaScreenGuide(isGuide: Boolean) {
        getPrefs().setBooleanConfig(
            "GESTURE_AREA_SCREEN_GUIDE",
            isGuide
        )
    }

    /**
     * 获取手势区域截图引导标志
     */
    fun isGestureAreaScreenGuide(): Boolean {
        return getPrefs().getBooleanConfig(
            "GESTURE_AREA_SCREEN_GUIDE"
        )
    }

    /**
     * 设置手势截图引导标志
     */
    fun setGestureCaptureScreenGuide(isFinish: Boolean) {
        getPrefs().setBooleanConfig(
            "GESTURE_CAPTURE_SCREEN_GUIDE",
            isFinish
        )
    }

    /**
     * 获取手势截图引导标志
     */
    fun isGestureCaptureScreenGuide(): Boolean {
        return getPrefs().getBooleanConfig(
            "GESTURE_CAPTURE_SCREEN_GUIDE"
        )
    }

    /***
     * 设置是否为新用户
     */
    fun setNewUser(isNew: Boolean) {
        // Writes the same key that isNewUser reads, so a change shows on the next read through the
        // shared store.
        getPrefs()
            .setBooleanConfig("CONFIG_BOOLEAN_IS_NEW_USER", isNew)
    }

    /***
     * 是否为新用户
     */
    fun isNewUser(): Boolean {
        return getPrefs()
            .getBooleanConfig("CONFIG_BOOLEAN_IS_NEW_USER")
    }


    /**
     * 设置是否已经使用过RUS驳回
     */
    fun setUsedRusReject(isUsed: Boolean) {
        getPrefs().setBooleanConfig(
            "CONFIG_BOOLEAN_USED_RUS_REJECT",
            isUsed
        )
    }

    /**
     * 是否已经使用过RUS驳回
     */
    fun isUsedRusReject(): Boolean = getPrefs()
        .getBooleanConfig("CONFIG_BOOLEAN_USED_RUS_REJECT")

    /**
     * 捕获引导流程中标志
     */
    fun setCaptureScreenGuideFlag(needGuide: Boolean) =
        getPrefs().setBooleanConfig("CAPTURE_SCREEN_GUIDE_FLAG", value = needGuide)

    /**
     * 捕获引导流程中标志
     */
    fun isCaptureScreenGuideEnabled(): Boolean =
        getPrefs().getBooleanConfig("CAPTURE_SCREEN_GUIDE_FLAG")

    /**
     * 设置滚动引导是否完成
     */
    fun setScrollGuideCompleted(completed: Boolean) {
        // Writes the IS_SCROLL_GUIDE_COMPLETED key.
        getPrefs().setBooleanConfig("IS_SCROLL_GUIDE_COMPLETED",
            completed)
    }

    /**
     * 滚动引导
     */
    fun isScrollGuideEnabled(): Boolean {
        // Reads the IS_SCROLL_GUIDE_ENABLED key.
        return getPrefs().getBooleanConfig("IS_SCROLL_GUIDE_ENABLED")
    }

    /**
     * 滚动引导时间重置
     */
    fun resetRecordShowScrollGuide() {
        // Stores 0 under RECORD_SHOW_SCROLL_GUIDE; no method here reads that key back.
        getPrefs().setLongConfig("RECORD_SHOW_SCROLL_GUIDE", 0L)
    }

    /**
     * 手势操作是否符合系统正常手势指引
     */

    fun isGestureLearnNormal(): Boolean {
        return getPrefs().getBooleanConfig("GESTURE_IS_LEARN_NORMAL")
    }

    /**
     * Pairs with isGestureLearnNormal through the shared GESTURE_IS_LEARN_NORMAL key.
     */
    fun setGestureIsLearnNormal(isNormal: Boolean) {
        getPrefs().setBooleanConfig("GESTURE_IS_LEARN_NORMAL", isNormal)
    }

}
