/*
 * Puts one string-keyed read and write interface over four settings stores: screenshot settings,
 * guide flags, teach state and editor area-menu flags. getValue maps each known key to one
 * property or getter and returns it as Any?, or null when the key is unknown or the owning store
 * is absent. setValue offers a key to the screenshot, teach, guide and editor writers in that
 * order. Each writer returns true once it recognises the key, which ends the chain, so a key is
 * written to at most one store. Values are converted with the ObjectCasts helpers; a null value or
 * a failed conversion leaves the store unchanged but still counts as handled.
 */
package app.settings.tools

import android.content.Context
import app.editor.AreaMenuFlags
import app.guide3.GuideDataStore
import app.guide3.GuideFlagsDataManager
import app.screenshot.SettingsDataStore
import app.util.ObjectCasts.toBoolean
import app.util.ObjectCasts.toInt
import app.util.ObjectCasts.toLong
import app.util.ObjectCasts.toStringOr

/**
 * Holds the Context only to pass it to the store factories; the editor flags come from a shared
 * INSTANCE and do not use it.
 */
class ConfigStore(private val context: Context) {
    /**
     * Each store is wrapped in lazy, so its factory runs on the first getter call. Kotlin's
     * default lazy mode synchronizes that first call, so concurrent readers see one instance.
     */
    private val screenshotSettings: Lazy<SettingsDataStore> = lazy { SettingsDataStore.getInstance(context) }
    /**
     * Declared nullable because obtain may return null. When it does, teach keys read as null and
     * setValue skips straight to the guide writer.
     */
    private val teachSettings: Lazy<GuideDataStore?> = lazy { GuideDataStore.obtain(context) }
    private val guideSettings: Lazy<GuideFlagsDataManager> = lazy { GuideFlagsDataManager.getInstance(context) }
    /**
     * Needs no Context; lazy here only defers the read of INSTANCE until first use.
     */
    private val editorSettings: Lazy<AreaMenuFlags> = lazy { AreaMenuFlags.INSTANCE }

    /**
     * Only the teach store is declared nullable. The other getters widen a non-null lazy type to
     * nullable, so callers treat all four stores alike with ?.
     */
    fun getScreenshotSettings(): SettingsDataStore? {
        return screenshotSettings.value
    }

    fun getEditorSettings(): AreaMenuFlags? {
        return editorSettings.value
    }

    fun getGuideSettings(): GuideFlagsDataManager? {
        return guideSettings.value
    }

    fun getTeachSettings(): GuideDataStore? {
        return teachSettings.value
    }

    /**
     * Reads one setting by key through a when over string literals and returns whatever the store
     * property gives, so callers must cast. An unknown key returns null, which cannot be told
     * apart from an absent store or a stored null. Some keys, such as TEACH_STATE,
     * TEACH_ALREADY_SUCCESS, IS_SCROLL_GUIDE_ENABLED and TEACH_OLD_THREE_FINGER_GUIDE, appear in
     * no writer, so setValue on them has no effect.
     */
    fun getValue(config: String): Any? {
        when (config) {
            "CONFIG_BOOLEAN_IS_NEW_USER" -> return getGuideSettings()?.isNewUser
            "CONFIG_BOOLEAN_USED_RUS_REJECT" -> return getGuideSettings()?.isUsedRusReject
            "CONFIG_STRING_REJECT_NOTIFY_SCREENSHOT" -> return getGuideSettings()?.rejectNotifyScreenshot

            "THREE_FINGERS_CAPTURE" -> return getScreenshotSettings()?.isThreeFingersCapture
            "AREA_SCREENSHOT" -> return getScreenshotSettings()?.isEnableAreaScreenshot
            "SCREENSHOT_PHYSICAL_KEYS" -> return getScreenshotSettings()?.isEnableScreenshotPhysical
            "SHOW_PREVIEW_WINDOW" -> return getScreenshotSettings()?.isScreenshotShowPreviewWindow
            "SCREEN_HIDE_SYSTEM_BAR" -> return getScreenshotSettings()?.isScreenshotHideSystemBar
            "SCREEN_CAPTURE_SOUND" -> return getScreenshotSettings()?.isDisableScreenCaptureSound
            "SCREENSHOT_NOTIFY_APP_CAPTURE_LISTENERS" -> return getScreenshotSettings()?.isNotifyAppCaptureListeners
            "NOTIFY_SCREENSHOT_SAVE_TO_WORK_PROFILE" -> return getScreenshotSettings()?.isNotifyScreenshotSaveToWorkProfile
            "CHANGE_DELETE_CAPTURE_AFTER_COLLECT" -> return getScreenshotSettings()?.isChangeDeleteCaptureAfterCollect
            "DELETE_CAPTURE_AFTER_COLLECT" -> return getScreenshotSettings()?.isDeleteCaptureAfterCollect
            "DELETE_AFTER_EDIT" -> return getScreenshotSettings()?.isDelOriginAfterEdit
            "FLOAT_POSITION" -> return getScreenshotSettings()?.screenshotFloatPosition

            "EDITOR_INT_LAST_TOOLKIT_VERSION" -> return getEditorSettings()?.lastToolkitVersion
            "EDITOR_AUTO_MOSAIC_GUIDE" -> return getEditorSettings()?.autoMosaicGuide
            "EDITOR_SHOW_SECOND_PRIVACY_MOSAIC_TIPS" -> return getEditorSettings()?.showPrivacyMosaicTips
            "EDITOR_SHOW_SECOND_PRIVACY_MOSAIC_LONG_PRESS" -> return getEditorSettings()?.showPrivacyMosaicLongPress
            "EDITOR_AREA_MENU_SELECTED" -> return getEditorSettings()?.scrollGuideLastTime
            "EDITOR_MOSAIC_SELECTED" -> return getEditorSettings()?.mosaicSelected
            "EDITOR_AUTO_MOSAIC_GUIDE_V2" -> return getEditorSettings()?.autoMosaicGuideV2

            "CAPTURE_SCREEN_GUIDE_FLAG" -> return getGuideSettings()?.isCaptureScreenGuideEnabled
            "SPLIT_SCREEN_GESTURE_GUIDE_FLAG" -> return getGuideSettings()?.isSplitScreenGestureGuideFlag
            "IS_SCROLL_GUIDE_COMPLETED" -> return getGuideSettings()?.isScrollGuideCompleted
            "IS_SCROLL_GUIDE_ENABLED" -> return getGuideSettings()?.isScrollGuideEnabled
            "ENABLE_CAPTURE_GUIDE" -> return getGuideSettings()?.isCaptureGuideEnabled
            "ENABLE_AREA_GUIDE" -> return getGuideSettings()?.isAreaGuideEnabled
            "GESTURE_IS_LEARN_NORMAL" -> return getGuideSettings()?.isLearnNormal
            "GESTURE_AREA_SCREEN_GUIDE" -> return getGuideSettings()?.isAreaScreenGuideFlag
            "GESTURE_CAPTURE_SCREEN_GUIDE" -> return getGuideSettings()?.isThreeFingerScreenGuideFlag
            "NOT_GESTURE_SCREENSHOT_TIME" -> return getGuideSettings()?.notGestureScreenshotTime
            "NOT_GESTURE_AREA_SCREENSHOT_TIME" -> return getGuideSettings()?.notGestureAreaScreenshotTime
            "LAST_UPDATE_CONFIG_TIME" -> return getGuideSettings()?.getLastUpdateConfigTime()
            "GUIDE_CONFIG_VERSION" -> return getGuideSettings()?.getConfigVersion()
            "GUIDE_CONFIG_RUS_VERSION" -> return getGuideSettings()?.getRusConfigVersion()
            "ENABLE_STITCH_CHECKER" -> return getGuideSettings()?.isStitchCheckerEnabled
            "ENABLE_STITCH_BY_NCNN" -> return getGuideSettings()?.isStitchByNcnnEnabled
            "TEACH_ENTER_STATE" -> return getTeachSettings()?.getEnterTeachHistory()
            "TEACH_STATE" -> return getTeachSettings()?.getTeachState()
            "TEACH_ALREADY_SUCCESS" -> return getTeachSettings()?.isTeachCompleted()
            "TEACH_SUCCESS_STATE" -> return getTeachSettings()?.getTeachSuccessHistory()
            "TEACH_ENTER_LIST_STATE" -> return getTeachSettings()?.getEnterTeachList()
            "TEACH_NOTIFY_TIME" -> return getTeachSettings()?.getGuideNotifyLastTime()
            "TEACH_SCREENSHOT_HISTORY" -> return getTeachSettings()?.getScreenshotHistory()
            "TEACH_OLD_THREE_FINGER_GUIDE" -> return getTeachSettings()?.isThreeFingersGuideInitNeeded()
            "ALREADY_PLAY_CLIP_ANIM_GUIDE" -> return getTeachSettings()?.getPlayedClipAnimGuide()
            "GUIDE_PENCIL_QUICK_TIPS" -> return getTeachSettings()?.isShowPencilQuickTips()
            "ENABLE_DIRECT_SERVICE" -> return getGuideSettings()?.isDirectServiceEnabled
            "DISABLE_STITCH_BY_AOSP" -> return getGuideSettings()?.isDisableStitchByAosp
            else -> return null
        }
    }

    // Offers the key to each store in turn and stops at the first one that handles it.
    fun setValue(config: String, value: Any?) {
        // No key appears in two writers, but a writer that returns true stops the chain even when
        // it wrote nothing. For example, setValue("AREA_SCREENSHOT", null) is handled by the
        // screenshot writer and never reaches the others.
        val settings = getScreenshotSettings()
        if (settings != null && setScreenshotValue(settings, config, value)) {
            return
        }
        // A null teach store is skipped rather than ending the chain, so guide and editor keys are
        // still written when obtain returned null.
        val teach = getTeachSettings()
        if (teach != null && setTeachValue(teach, config, value)) {
            return
        }
        // ALREADY_PLAY_CLIP_ANIM_GUIDE reaches the guide writer because the teach writer does not
        // list it; the guide writer then forwards it to the teach store.
        val guide = getGuideSettings()
        if (guide != null && setGuideValue(guide, config, value)) {
            return
        }
        // Last in the chain, so its Boolean result is dropped. A key that no writer recognises
        // ends here with no effect and no error.
        val editor = getEditorSettings()
        if (editor != null) {
            setEditorValue(editor, config, value)
        }
    }

    /**
     * Writes one screenshot setting. Returns true if the key belongs to this store and false
     * otherwise, so setValue can try the next store.
     */
    private fun setScreenshotValue(
        settings: SettingsDataStore,
        key: String,
        value: Any?
    ): Boolean {
        when (key) {
            "THREE_FINGERS_CAPTURE" -> {
                // Pattern used by every case: a null value skips the write, and a null from
                // toBoolean (a value it cannot convert) also skips it, leaving the stored flag as
                // it was.
                value?.let { it.toBoolean()?.let { v -> settings.isThreeFingersCapture = v } }
            }
            "AREA_SCREENSHOT" -> {
                value?.let { it.toBoolean()?.let { v -> settings.isEnableAreaScreenshot = v } }
            }
            "SCREENSHOT_PHYSICAL_KEYS" -> {
                value?.let { it.toBoolean()?.let { v -> settings.isEnableScreenshotPhysical = v } }
            }
            "SHOW_PREVIEW_WINDOW" -> {
                value?.let { it.toBoolean()?.let { v -> settings.isScreenshotShowPreviewWindow = v } }
            }
            "SCREEN_HIDE_SYSTEM_BAR" -> {
                value?.let { it.toBoolean()?.let { v -> settings.isScreenshotHideSystemBar = v } }
            }
            "SCREEN_CAPTURE_SOUND" -> {
                value?.let { it.toBoolean()?.let { v -> settings.isDisableScreenCaptureSound = v } }
            }
            "SCREENSHOT_NOTIFY_APP_CAPTURE_LISTENERS" -> {
                value?.let { it.toBoolean()?.let { v -> settings.isNotifyAppCaptureListeners = v } }
            }
            "NOTIFY_SCREENSHOT_SAVE_TO_WORK_PROFILE" -> {
                value?.let { it.toBoolean()?.let { v -> settings.isNotifyScreenshotSaveToWorkProfile = v } }
            }
            "CHANGE_DELETE_CAPTURE_AFTER_COLLECT" -> {
                value?.let { it.toBoolean()?.let { v -> settings.isChangeDeleteCaptureAfterCollect = v } }
            }
            "DELETE_CAPTURE_AFTER_COLLECT" -> {
                value?.let { it.toBoolean()?.let { v -> settings.isDeleteCaptureAfterCollect = v } }
            }
            "DELETE_AFTER_EDIT" -> {
                value?.let { it.toBoolean()?.let { v -> settings.isDelOriginAfterEdit = v } }
            }
            "FLOAT_POSITION" -> {
                // Stored as a String. A null from toStringOr(null) skips the write, the same as a
                // null value.
                value?.let { it.toStringOr(null)?.let { v -> settings.screenshotFloatPosition = v } }
            }
            else -> return false
        }
        // Reached by every listed key whether or not a write happened, so true means the key was
        // recognised, not that a value changed.
        return true
    }

    /**
     * Editor counterpart of setScreenshotValue, with the same true/false contract. setValue does
     * not use its result because it is the last writer.
     */
    private fun setEditorValue(
        settings: AreaMenuFlags,
        key: String,
        value: Any?
    ): Boolean {
        when (key) {
            "EDITOR_INT_LAST_TOOLKIT_VERSION" -> {
                // Int settings go through toInt; a value that yields null leaves the old number in
                // place.
                value?.let { it.toInt()?.let { v -> settings.lastToolkitVersion = v } }
            }
            "EDITOR_AUTO_MOSAIC_GUIDE" -> {
                value?.let { it.toBoolean()?.let { v -> settings.autoMosaicGuide = v } }
            }
            "EDITOR_SHOW_SECOND_PRIVACY_MOSAIC_TIPS" -> {
                value?.let { it.toBoolean()?.let { v -> settings.showPrivacyMosaicTips = v } }
            }
            "EDITOR_SHOW_SECOND_PRIVACY_MOSAIC_LONG_PRESS" -> {
                value?.let { it.toBoolean()?.let { v -> settings.showPrivacyMosaicLongPress = v } }
            }
            "EDITOR_AREA_MENU_SELECTED" -> {
                value?.let { it.toInt()?.let { v -> settings.scrollGuideLastTime = v } }
            }
            "EDITOR_MOSAIC_SELECTED" -> {
                // Set through setMosaicSelected rather than by property assignment, using a String
                // converted by toStringOr.
                value?.let { it.toStringOr(null)?.let { v -> settings.setMosaicSelected(v) } }
            }
            "EDITOR_AUTO_MOSAIC_GUIDE_V2" -> {
                value?.let { it.toBoolean()?.let { v -> settings.autoMosaicGuideV2 = v } }
            }
            else -> return false
        }
        return true
    }

    /**
     * Handles the guide flags plus one teach key. It returns true for each recognised key, except
     * for cases that pass back a store call's own Boolean result.
     */
    private fun setGuideValue(
        settings: GuideFlagsDataManager,
        key: String,
        value: Any?
    ): Boolean {
        // NOT_GESTURE_SCREENSHOT_TIME and NOT_GESTURE_AREA_SCREENSHOT_TIME ignore the value and
        // return the result of the store's increment call. For example,
        // setValue("NOT_GESTURE_SCREENSHOT_TIME", 5) calls incrementNotGestureScreenshotTime once
        // and never uses the 5. If such a call returns false, setValue moves on to the editor
        // writer, which does not know the key, so nothing more happens.
        when (key) {
            "CONFIG_BOOLEAN_IS_NEW_USER" -> {
                // These three cases write through getGuideSettings(), which returns the same lazy
                // instance passed in as settings, so the effect matches calling settings directly.
                value?.let {
                    it.toBoolean()?.let { v ->
                        getGuideSettings()?.setNewUser(v)
                    }
                }
            }
            "CONFIG_BOOLEAN_USED_RUS_REJECT" -> {
                value?.let {
                    it.toBoolean()?.let { v ->
                        getGuideSettings()?.setUsedRusReject(v)
                    }
                }
            }
            "CONFIG_STRING_REJECT_NOTIFY_SCREENSHOT" -> {
                value?.let {
                    it.toStringOr(null)?.let { v ->
                        getGuideSettings()?.setRejectNotifyScreenshot(v)
                    }
                }
            }
            "ALREADY_PLAY_CLIP_ANIM_GUIDE" -> {
                // Writes to the teach store, not to this one. If that store is null the call is
                // skipped, but the key still counts as handled.
                value?.let {
                    it.toStringOr(null)?.let { v ->
                        getTeachSettings()?.setPlayedClipAnimGuide(v)
                    }
                }
            }
            "CAPTURE_SCREEN_GUIDE_FLAG" -> {
                value?.let { it.toBoolean()?.let { v -> settings.setCaptureScreenGuideFlag(v) } }
            }
            "SPLIT_SCREEN_GESTURE_GUIDE_FLAG" -> {
                value?.let { it.toBoolean()?.let { v -> settings.setSplitScreenGestureGuideFlag(v) } }
            }
            "IS_SCROLL_GUIDE_COMPLETED" -> {
                value?.let { it.toBoolean()?.let { v -> settings.setScrollGuideCompleted(v) } }
            }
            // The value is ignored; the store reports whether it handled the key.
            "RECORD_SHOW_SCROLL_GUIDE" -> return settings.recordScrollGuideShown()
            "ENABLE_CAPTURE_GUIDE" -> {
                value?.let { it.toBoolean()?.let { v -> settings.setCaptureGuideEnabled(v) } }
            }
            "ENABLE_AREA_GUIDE" -> {
                value?.let { it.toBoolean()?.let { v -> settings.setAreaGuideEnabled(v) } }
            }
            "GESTURE_IS_LEARN_NORMAL" -> {
                value?.let { it.toBoolean()?.let { v -> settings.setLearnNormal(v) } }
            }
            "GESTURE_AREA_SCREEN_GUIDE" -> {
                value?.let { it.toBoolean()?.let { v -> settings.setAreaScreenGuideFlag(v) } }
            }
            "GESTURE_CAPTURE_SCREEN_GUIDE" -> {
                value?.let { it.toBoolean()?.let { v -> settings.setThreeFingerScreenGuideFlag(v) } }
            }
            "NOT_GESTURE_SCREENSHOT_TIME" -> return settings.incrementNotGestureScreenshotTime()
            "NOT_GESTURE_AREA_SCREENSHOT_TIME" -> return settings.incrementNotGestureAreaScreenshotTime()
            "LAST_UPDATE_CONFIG_TIME" -> {
                // Converted with toLong rather than toInt to match the Long setter; a null
                // conversion skips the write.
                value?.let { it.toLong()?.let { v -> settings.setLastUpdateConfigTime(v) } }
            }
            "GUIDE_CONFIG_VERSION" -> {
                value?.let { it.toInt()?.let { v -> settings.setConfigVersion(v) } }
            }
            "GUIDE_CONFIG_RUS_VERSION" -> {
                value?.let { it.toInt()?.let { v -> settings.setRusConfigVersion(v) } }
            }
            "ENABLE_STITCH_CHECKER" -> {
                value?.let { it.toBoolean()?.let { v -> settings.setStitchCheckerEnabled(v) } }
            }
            "ENABLE_STITCH_BY_NCNN" -> {
                value?.let { it.toBoolean()?.let { v -> settings.setStitchByNcnnEnabled(v) } }
            }
            "ENABLE_DIRECT_SERVICE" -> {
                value?.let { it.toBoolean()?.let { v -> settings.setDirectServiceEnabled(v) } }
            }
            "DISABLE_STITCH_BY_AOSP" -> {
                value?.let { it.toBoolean()?.let { v -> settings.setDisableStitchByAosp(v) } }
            }
            else -> return false
        }
        return true
    }

    /**
     * Writes teach state. setValue checks it before the guide writer, and its false result for
     * unknown keys passes control on to that writer.
     */
    private fun setTeachValue(
        settings: GuideDataStore,
        key: String,
        value: Any?
    ): Boolean {
        when (key) {
            "TEACH_ENTER_STATE" -> {
                // This key and TEACH_SUCCESS_STATE pass the converted Int to update methods rather
                // than plain setters, so GuideDataStore decides how the number is applied.
                value?.let { it.toInt()?.let { v -> settings.updateEnterTeachHistory(v) } }
            }
            "TEACH_SUCCESS_STATE" -> {
                value?.let { it.toInt()?.let { v -> settings.updateTeachState(v) } }
            }
            // The value is ignored; the store reports whether it handled the key.
            "TEACH_ENTER_LIST_STATE" -> return settings.updateEnterTeachList()
            "TEACH_NOTIFY_TIME" -> {
                // Converted to Long, the same as LAST_UPDATE_CONFIG_TIME in the guide writer.
                value?.let { it.toLong()?.let { v -> settings.setGuideNotifyLastTime(v) } }
            }
            "TEACH_SCREENSHOT_HISTORY" -> {
                value?.let { it.toInt()?.let { v -> settings.setScreenshotHistory(v) } }
            }
            "GUIDE_PENCIL_QUICK_TIPS" -> {
                value?.let { it.toBoolean()?.let { v -> settings.setShowPencilQuickTips(v) } }
            }
            else -> return false
        }
        // As in the other writers, true means the key was recognised, even if the value was null
        // or could not be converted.
        return true
    }
}
