/*
 * Reads and writes the screenshot editor's stored preferences (selected mosaic type, area menu,
 * toolkit version, guide and tip flags) through a ConfigStore that is chosen by process. One
 * lazily built singleton, bound to AppContext.getContext(), holds a single store, which is created
 * on the first getter or setter call, so the process check runs once per instance. Each getter and
 * setter goes through getSettingsInvoker, reads or writes one fixed key and then logs the value.
 * Each getter hands its default to the store, to be returned while nothing is stored under that
 * key.
 */
package app.editor

import android.annotation.SuppressLint
import android.content.Context
import app.context.AppContext
import app.modules.ModuleId
import app.modules.ModuleRouter
import app.process.ProcessUtils
import com.oplus.screenshot.setting.ConfigStore
import log.LogHub

class EditorDataManager(private val context: Context) {

    /**
     * Uses by lazy in its default synchronized mode, so concurrent first calls from several
     * threads still build only one store; the choice between main and other process is fixed at
     * that first use.
     */
    private val cachedInvoker: ConfigStore by lazy { createSettingsInvoker() }

    companion object {
        /**
         * The static field only ever holds an instance built from AppContext.getContext(), never
         * from a caller-supplied context, and it is never cleared here.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: EditorDataManager? = null

        fun getInstance(): EditorDataManager? {
            if (instance == null) {
                synchronized(EditorDataManager::class.java) {
                    if (instance == null) {
                        instance = EditorDataManager(AppContext.getContext())
                    }
                }
            }
            return instance
        }
    }

    private fun createMainProcessInvoker(): ConfigStore {
        var providerInvoker = ModuleRouter.getOrInstall(ModuleId.SETTINGS_STORE)
        if (providerInvoker == null) {
            LogHub.errorLazy(
                "EditorDataManager",
                "createMainProcessInvoker ERROR"
            ) {
                "fail to load module ${ModuleId.SETTINGS_STORE}"
            }
        }
        return ConfigStore.ProviderConfigStore(
            providerInvoker
        )
    }

    private fun getCachedSettingsInvoker(): ConfigStore = cachedInvoker

    /**
     * Builds a new resolver-backed store on every call and leaves the cached store untouched.
     */
    fun createNonMainProcessInvoker(context: Context): ConfigStore = ConfigStore.ResolverConfigStore(context.contentResolver)

    fun getLastToolkitVersion(): Int {
        // Falls back to 1 while the key has never been written; setLastToolkitVersion writes the
        // same key.
        val lastToolkitVersion = getSettingsInvoker().getIntConfig("EDITOR_INT_LAST_TOOLKIT_VERSION", 1)
        LogHub.debugLazy(
            "EditorDataManager"
        ) {
            "getLastToolkitVersion $lastToolkitVersion"
        }
        return lastToolkitVersion
    }

    /**
     * The fallback comes from the caller, so different call sites can get different values while
     * the key is unset; setMosaicType writes the same key.
     */
    fun getMosaicType(default: String): String {
        val mosaicType = getSettingsInvoker().getStringConfig("EDITOR_MOSAIC_SELECTED", default)
        LogHub.debugLazy(
            "EditorDataManager"
        ) {
            "getMosaicType $mosaicType"
        }
        return mosaicType
    }

    /**
     * Reads the long-press key, which setSecondPrivacyMosaicLongPress writes; it is separate from
     * the tips key used by getSecondPrivacyMosaicTips.
     */
    fun getSecondPrivacyMosaicLongPress(defaultBoolean: Boolean): Boolean {
        val showClickTips = getSettingsInvoker().getBooleanConfig("EDITOR_SHOW_SECOND_PRIVACY_MOSAIC_LONG_PRESS", defaultBoolean)
        LogHub.debugLazy(
            "EditorDataManager"
        ) {
            "getSecondPrivacyMosaicTips: $showClickTips"
        }
        return showClickTips
    }

    fun getSecondPrivacyMosaicTips(defaultBoolean: Boolean): Boolean {
        val showClickTips = getSettingsInvoker().getBooleanConfig("EDITOR_SHOW_SECOND_PRIVACY_MOSAIC_TIPS", defaultBoolean)
        LogHub.debugLazy(
            "EditorDataManager"
        ) {
            "getSecondPrivacyMosaicTips: $showClickTips"
        }
        return showClickTips
    }

    fun getSelectMenu(defaultValue: Int): Int {
        val selectMenu = getSettingsInvoker().getIntConfig("EDITOR_AREA_MENU_SELECTED", defaultValue)
        LogHub.debugLazy(
            "EditorDataManager"
        ) {
            "getSelectMenu $selectMenu"
        }
        return selectMenu
    }

    /**
     * Every read and write routes through here, so they all share the one store built on first
     * use; calling createSettingsInvoker instead would build a new store and repeat the process
     * check each time.
     */
    fun getSettingsInvoker(): ConfigStore = getCachedSettingsInvoker()

    /**
     * Defaults to true, so the guide counts as due until false has been stored; the V2 variant
     * uses its own key and is tracked on its own.
     */
    fun getShowAutoMosaicGuide(): Boolean {
        val showGuide = getSettingsInvoker().getBooleanConfig("EDITOR_AUTO_MOSAIC_GUIDE", true)
        LogHub.debugLazy(
            "EditorDataManager"
        ) {
            "getShowAutoMosaicGuide $showGuide"
        }
        return showGuide
    }

    fun getShowAutoMosaicGuideV2(): Boolean {
        val showGuide = getSettingsInvoker().getBooleanConfig("EDITOR_AUTO_MOSAIC_GUIDE_V2", true)
        LogHub.debugLazy(
            "EditorDataManager"
        ) {
            "getShowAutoMosaicGuide $showGuide"
        }
        return showGuide
    }

    // The main process reads settings through the settings module, other processes through the content resolver.
    fun createSettingsInvoker(): ConfigStore {
        if (ProcessUtils.isMainProcess(context)) {
            LogHub.infoWithSubTagAndThrowable("EditorDataManager", "settingsInvoker", "create for main process")
            return createMainProcessInvoker()
        } else {
            LogHub.infoWithSubTagAndThrowable("EditorDataManager", "settingsInvoker", "create for not main process")
            return createNonMainProcessInvoker(context)
        }
    }

    fun setLastToolkitVersion(version: Int) {
        getSettingsInvoker().setIntConfig("EDITOR_INT_LAST_TOOLKIT_VERSION", version)
        LogHub.debugLazy(
            "EditorDataManager"
        ) {
            "setLastToolkitVersion $version"
        }
    }

    fun setMosaicType(value: String) {
        getSettingsInvoker().setStringConfig("EDITOR_MOSAIC_SELECTED", value)
        LogHub.debugLazy(
            "EditorDataManager"
        ) {
            "setMosaicType $value"
        }
    }

    fun setSecondPrivacyMosaicLongPress(enable: Boolean) {
        getSettingsInvoker().setBooleanConfig("EDITOR_SHOW_SECOND_PRIVACY_MOSAIC_LONG_PRESS", enable)
        LogHub.debugLazy(
            "EditorDataManager"
        ) {
            "setSecondPrivacyMosaicTips $enable"
        }
    }

    fun setSecondPrivacyMosaicTips(enable: Boolean) {
        getSettingsInvoker().setBooleanConfig("EDITOR_SHOW_SECOND_PRIVACY_MOSAIC_TIPS", enable)
        LogHub.debugLazy(
            "EditorDataManager"
        ) { "setSecondPrivacyMosaicTips $enable" }
    }

    fun setSelectMenu(value: Int) {
        getSettingsInvoker().setIntConfig("EDITOR_AREA_MENU_SELECTED", value)
        LogHub.debugLazy(
            "EditorDataManager"
        ) {
            "setSelectMenu $value"
        }
    }

    fun setShowAutoMosaicGuide(showGuide: Boolean) {
        getSettingsInvoker().setBooleanConfig("EDITOR_AUTO_MOSAIC_GUIDE", showGuide)
        LogHub.debugLazy(
            "EditorDataManager"
        ) {
            "setShowAutoMosaicGuide $showGuide"
        }
    }

    fun setShowAutoMosaicGuideV2(showGuide: Boolean) {
        getSettingsInvoker().setBooleanConfig("EDITOR_AUTO_MOSAIC_GUIDE_V2", showGuide)
        LogHub.debugLazy(
            "EditorDataManager"
        ) {
            "setShowAutoMosaicGuide $showGuide"
        }
    }
}
