/*
 * Stores screenshot toggles and a floating-position string through a ConfigStore picked once per
 * instance. In the main process the store wraps the settings-store module dispatcher from
 * ModuleRouter; in any other process it wraps the context's ContentResolver. Each getter or setter
 * reads or writes one fixed key and logs the value lazily. A single shared instance lives in the
 * companion object, so initialize must run before getShared or getInstance.
 */
package com.oplus.screenshot.setting

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Service
import android.content.Context
import log.LogHub
import app.modules.ModuleId
import app.modules.ModuleRouter
import app.process.ProcessUtils

/**
 * The context is kept exactly as passed in; only initialize swaps an Activity or Service for its
 * application context, so direct construction skips that step.
 */
class SettingDataManager(context: Context) {
    private val appContext: Context = context

    /**
     * Built on first use and reused afterwards, so the process check in createInvoker runs once
     * per instance. Kotlin's default lazy is synchronized, so racing first calls still produce one
     * store.
     */
    private val invokerHolder: ConfigStore by lazy {
        createInvoker()
    }

    /**
     * This is public, and calling it directly builds a fresh store each time without replacing the
     * cached invokerHolder.
     */
    fun createInvoker(): ConfigStore {
        return if (ProcessUtils.isMainProcess(appContext)) {
            LogHub.infoWithSubTag(TAG, "settingsInvoker", "create for main process")
            createMainProcessInvoker()
        } else {
            LogHub.infoWithSubTag(TAG, "settingsInvoker", "create for not main process")
            createContentResolverInvoker(appContext)
        }
    }

    private fun createMainProcessInvoker(): ConfigStore {
        val rspDispatcher = ModuleRouter.getOrInstall(ModuleId.SETTINGS_STORE)
        // A null dispatcher is only logged; a ProviderConfigStore is still built around null, so
        // later reads and writes depend on how ProviderConfigStore handles that.
        if (rspDispatcher == null) {
            LogHub.errorLazy(TAG, "createMainProcessInvoker ERROR") { "fail to load module ${ModuleId.SETTINGS_STORE}" }
        }
        return ConfigStore.ProviderConfigStore(rspDispatcher)
    }

    fun createContentResolverInvoker(context: Context): ConfigStore {
        return ConfigStore.ResolverConfigStore(context.contentResolver)
    }

    private fun getInvoker(): ConfigStore {
        return invokerHolder
    }

    /**
     * Only ever called with true here, from setDeleteAfterCollect, so hasDeleteAfterCollectChanged
     * can tell the option was written at least once.
     */
    private fun markDeleteAfterCollectChanged(changed: Boolean) {
        getSettings().setBooleanConfig("CHANGE_DELETE_CAPTURE_AFTER_COLLECT", changed)
    }

    /**
     * Delegates to the store's clear, and what that removes, including the change marker, is up to
     * ConfigStore.
     */
    fun flush() {
        getSettings().clear()
    }

    /**
     * Every accessor below goes through this, so they all share the single cached store.
     */
    fun getSettings(): ConfigStore {
        return getInvoker()
    }

    fun isAreaScreenshotEnabled(): Boolean {
        val value = getSettings().getBooleanConfig("AREA_SCREENSHOT")
        LogHub.infoLazy(TAG, "getAreaScreenshotEnableStatus") { "$value" }
        return value
    }

    fun setAreaScreenshotEnabled(enable: Boolean) {
        LogHub.infoLazy(TAG, "updateEnableAreaScreenshot") { "$enable" }
        getSettings().setBooleanConfig("AREA_SCREENSHOT", enable)
    }

    fun isDeleteAfterCollect(): Boolean {
        val value = getSettings().getBooleanConfig("DELETE_CAPTURE_AFTER_COLLECT")
        LogHub.infoLazy(TAG, "getDeleteAfterEditStatus") { "$value" }
        return value
    }

    fun setDeleteAfterCollect(enabled: Boolean) {
        LogHub.infoLazy(TAG, "updateDeleteAfterEditStatus") { "$enabled" }
        getSettings().setBooleanConfig("DELETE_CAPTURE_AFTER_COLLECT", enabled)
        // The marker is set on every call, even when the value is unchanged: writing false over
        // false still makes hasDeleteAfterCollectChanged return true.
        markDeleteAfterCollectChanged(true)
    }

    fun hasDeleteAfterCollectChanged(): Boolean {
        val value = getSettings().getBooleanConfig("CHANGE_DELETE_CAPTURE_AFTER_COLLECT")
        LogHub.infoLazy(TAG, "deleteAfterCollectStatusHasChange") { "$value" }
        return value
    }

    fun isDeleteAfterEdit(): Boolean {
        val value = getSettings().getBooleanConfig("DELETE_AFTER_EDIT")
        LogHub.infoLazy(TAG, "getDeleteAfterEditStatus") { "$value" }
        return value
    }

    fun setDeleteAfterEdit(enabled: Boolean) {
        LogHub.infoLazy(TAG, "updateDeleteAfterEditStatus") { "$enabled" }
        getSettings().setBooleanConfig("DELETE_AFTER_EDIT", enabled)
    }

    /**
     * The nullable string from the store is passed straight through, and the same value is handed
     * to the lazy log lambda.
     */
    fun getFloatPosition(): String? {
        val value = getSettings().getStringConfig("FLOAT_POSITION")
        LogHub.infoLazy(TAG, "getFloatPosition") { value }
        return value
    }

    /**
     * The string is stored as given, with no parsing or validation here.
     */
    fun setFloatPosition(floatPosition: String) {
        LogHub.infoLazy(TAG, "setFloatPosition") { floatPosition }
        getSettings().setStringConfig("FLOAT_POSITION", floatPosition)
    }

    fun isNotifyAppCaptureListeners(): Boolean {
        val value = getSettings().getBooleanConfig("SCREENSHOT_NOTIFY_APP_CAPTURE_LISTENERS")
        LogHub.infoLazy(TAG, "getNotifyAppCaptureListenersStatus") { "$value" }
        return value
    }

    fun setNotifyAppCaptureListeners(notify: Boolean) {
        LogHub.infoLazy(TAG, "updateNotifyAppCaptureListeners") { "$notify" }
        getSettings().setBooleanConfig("SCREENSHOT_NOTIFY_APP_CAPTURE_LISTENERS", notify)
    }

    fun isNotifyScreenshotSaveToWorkProfile(): Boolean {
        val value =
            getSettings().getBooleanConfig("NOTIFY_SCREENSHOT_SAVE_TO_WORK_PROFILE")
        LogHub.infoLazy(TAG, "getNotifyScreenshotSaveToWorkProfile") { "$value" }
        return value
    }

    fun setNotifyScreenshotSaveToWorkProfile(notify: Boolean) {
        LogHub.infoLazy(TAG, "updateNotifyScreenshotSaveToWorkProfile") { "$notify" }
        getSettings().setBooleanConfig("NOTIFY_SCREENSHOT_SAVE_TO_WORK_PROFILE", notify)
    }

    fun isPhysicalKeysEnabled(): Boolean {
        val value = getSettings().getBooleanConfig("SCREENSHOT_PHYSICAL_KEYS")
        LogHub.infoLazy(TAG, "getPhysicalKeysStatus") { "$value" }
        return value
    }

    fun setPhysicalKeysEnabled(enable: Boolean) {
        LogHub.infoLazy(TAG, "updatePhysicalKeys") { "$enable" }
        getSettings().setBooleanConfig("SCREENSHOT_PHYSICAL_KEYS", enable)
    }

    fun isScreenshotHideSystemBar(): Boolean {
        val value = getSettings().getBooleanConfig("SCREEN_HIDE_SYSTEM_BAR")
        LogHub.infoLazy(TAG, "getScreenshotHideSystemBar") { "$value" }
        return value
    }

    fun setScreenshotHideSystemBar(enable: Boolean) {
        LogHub.infoLazy(TAG, "updateScreenshotHideSystemBar") { "$enable" }
        getSettings().setBooleanConfig("SCREEN_HIDE_SYSTEM_BAR", enable)
    }

    fun isScreenshotSoundEnabled(): Boolean {
        val value = getSettings().getBooleanConfig("SCREEN_CAPTURE_SOUND")
        LogHub.infoLazy(TAG, "getScreenshotSoundStatus") { "$value" }
        return value
    }

    fun setScreenshotSoundEnabled(enable: Boolean) {
        LogHub.infoLazy(TAG, "updateScreenshotSound") { "$enable" }
        getSettings().setBooleanConfig("SCREEN_CAPTURE_SOUND", enable)
    }

    fun isShowPreviewWindow(): Boolean {
        val value = getSettings().getBooleanConfig("SHOW_PREVIEW_WINDOW")
        LogHub.infoLazy(TAG, "getShowPreviewWindow") { "$value" }
        return value
    }

    fun setShowPreviewWindow(enable: Boolean) {
        LogHub.infoLazy(TAG, "updateShowPreviewWindow") { "$enable" }
        getSettings().setBooleanConfig("SHOW_PREVIEW_WINDOW", enable)
    }

    fun isThreeFingersCapture(): Boolean {
        val value = getSettings().getBooleanConfig("THREE_FINGERS_CAPTURE")
        LogHub.infoLazy(TAG, "getThreeFingersStatus") { "$value" }
        return value
    }

    fun setThreeFingersCapture(enable: Boolean) {
        LogHub.infoLazy(TAG, "updateThreeFingers") { "$enable" }
        getSettings().setBooleanConfig("THREE_FINGERS_CAPTURE", enable)
    }

    companion object {
        private const val TAG = "SettingDataManager"

        /**
         * Because this is lateinit, calling getShared or getInstance before initialize throws
         * UninitializedPropertyAccessException. Volatile makes the assignment visible to other
         * threads for the double-checked locking below.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private lateinit var staticInstance: SettingDataManager

        @JvmStatic
        fun getShared(): SettingDataManager {
            return staticInstance
        }

        @JvmStatic
        fun getInstance(): SettingDataManager = getShared()

        fun initialize(context: Context) {
            // The outer check skips the lock once setup is done; the inner check stops two racing
            // threads from both creating an instance. Later calls, even with a different context,
            // change nothing.
            if (!::staticInstance.isInitialized) {
                synchronized(SettingDataManager::class.java) {
                    if (!::staticInstance.isInitialized) {
                        // Keep only the application context to avoid leaking an Activity or Service
                        val ctx = if (context is Activity || context is Service) context.applicationContext else context
                        staticInstance = SettingDataManager(ctx)
                    }
                }
            }
        }
    }

}
