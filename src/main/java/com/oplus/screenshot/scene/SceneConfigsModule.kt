/*
 * Exposes scene configuration lookups through a checked FunctionDispatcher. onInstall creates the
 * dispatcher and a ModuleInstance, which registers three listener stubs and two method references,
 * all backed by one SceneConfigStore. Apart from getViewInt, each listener method forwards its
 * query unchanged to that store. onUninstall removes the same five registrations and clears the
 * instance. A second onInstall returns the existing dispatcher instead of registering again.
 */
package com.oplus.screenshot.scene

import android.content.ComponentName
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import scene.config.SceneConfigStore
import app.function.dispatch.DispatcherFactory
import app.function.dispatch.FunctionDispatcher
import kotlin.reflect.KClass
import log.LogHub
import app.modules.ModuleInstaller
import app.function.dispatch.FuncChecker
import scene.SceneFilePuller
import scene.SceneLoader
import scene.SceneResourceConfig
import scene.SceneTypedConfig
import scene.UpgradeableScenes

/**
 * Module for scene configs
 */
@Keep
class SceneConfigsModule : ModuleInstaller {
    private companion object {
        private const val TAG = "SceneConfigsModule"
    }

    /**
     * Binds one dispatcher to one SceneConfigStore; the store defaults to a fresh instance, and
     * tests can pass their own.
     */
    class ModuleInstance(
        val moduleDispatcher : FunctionDispatcher,
        val configManager: SceneConfigStore = SceneConfigStore()
    ) {
        /**
         * Each listener keeps a back-reference to this instance and reaches the store through
         * ModuleProvider on every call.
         */
        private val componentListener = ComponentListener(this)

        private val configValueListener = ConfigValueListener(this)

        private val resourceListener = ResourceListener(this)

        /**
         * Five registrations are made here and uninstall removes the same five, so keep the two
         * lists paired when adding an entry.
         */
        fun install() {
            SceneLoader.registerStub(moduleDispatcher, componentListener)

            SceneTypedConfig.registerStub(moduleDispatcher, configValueListener)

            SceneResourceConfig.registerStub(moduleDispatcher, resourceListener)

            // These two are registered as bound method references on the store rather than as stub
            // classes.
            UpgradeableScenes.registerImpl(moduleDispatcher, configManager::findUpgradeableScenes)

            SceneFilePuller.registerImpl(moduleDispatcher, configManager::storeSceneFiles)
        }

        fun uninstall() {
            SceneLoader.unregisterStub(moduleDispatcher)

            SceneTypedConfig.unregisterStub(moduleDispatcher)

            SceneResourceConfig.unregisterStub(moduleDispatcher)

            UpgradeableScenes.unregisterStub(moduleDispatcher)

            SceneFilePuller.unregisterStub(moduleDispatcher)
        }
    }

    /**
     * Lazy, so the FuncChecker is only created on the first real install.
     */
    private val funcChecker by lazy { FuncChecker("SceneConfigsModule") }

    /**
     * Non-null from a completed onInstall until the next onUninstall, and serves as the installed
     * flag.
     */
    @VisibleForTesting
    internal var moduleInstance : ModuleInstance? = null

    /**
     * Gives every listener the same getConfigManager default, read from its moduleInstance.
     */
    private interface  ModuleProvider {
        val moduleInstance: ModuleInstance

        fun getConfigManager(): SceneConfigStore {
            return moduleInstance.configManager
        }
    }

    /**
     * Forwards capture and scroll scene load events to the store; a null ComponentName is passed
     * through as is.
     */
    private class ComponentListener(
        override val moduleInstance: ModuleInstance
    ) : SceneLoader.SceneLoadStub(), ModuleProvider {
        override fun onCaptureSceneLoad(context: Context, name: ComponentName?) {
            getConfigManager().loadCaptureSceneConfig(context, name)
        }

        override fun onScrollSceneLoad(context: Context, name: ComponentName?) {
            getConfigManager().loadScrollSceneConfig(context, name)
        }
    }

    /**
     * Maps the dispatcher's generic query names to store getters, and the names do not line up:
     * for example, getItemInt reads getScrollOplusEnum and getSizeInt reads getScrollOplusFlag.
     */
    private class ConfigValueListener(
        override val moduleInstance: ModuleInstance
    ) : SceneTypedConfig.TypedConfigStub(), ModuleProvider {
        override fun getIntConfig(id: Int): Int? {
            return getConfigManager().getCaptureIntConfig(id)
        }

        override fun getBundleConfig(): Bundle? {
            return getConfigManager().getScrollDefaultBundle()
        }

        override fun getTypedValue(valueType: KClass<*>, id: Int, key: String?): Any? {
            return getConfigManager().getScrollOplusTyped(valueType, id, key)
        }

        /**
         * Always returns null, for every id and key, without consulting the store.
         */
        override fun getViewInt(id: Int, key: String?): Int? {
            return null
        }

        override fun getViewIntCount(id: Int, key: String?): Int? {
            return getConfigManager().getScrollViewFlag(id, key)
        }

        override fun getTypedValueAlt(valueType: KClass<*>, id: Int, key: String?): Any? {
            return getConfigManager().getScrollAospTyped(valueType, id, key)
        }

        override fun getTypedValueExtra(valueType: KClass<*>, id: Int, key: String?): Any? {
            return getConfigManager().getScrollViewTyped(valueType, id, key)
        }

        override fun getItemInt(id: Int, key: String?): Int? {
            return getConfigManager().getScrollOplusEnum(id, key)
        }

        override fun getTypedItem(valueType: KClass<*>, id: Int): Any? {
            return getConfigManager().getCaptureLongTyped(valueType, id)
        }

        override fun getPositionInt(id: Int, key: String?): Int? {
            return getConfigManager().getScrollAospEnum(id, key)
        }

        override fun getSizeInt(id: Int, key: String?): Int? {
            return getConfigManager().getScrollOplusFlag(id, key)
        }

        override fun getSpacingInt(id: Int, key: String?): Int? {
            return getConfigManager().getScrollAospFlag(id, key)
        }
    }

    /**
     * Each getter has a Resources form and a Context form that call the same store method, so a
     * change to one form needs the same change to the other.
     */
    private class ResourceListener(
        override val moduleInstance: ModuleInstance
    ) : SceneResourceConfig.ResourceConfigStub(), ModuleProvider {
        override fun getResourceIntSize(resources: Resources, resId: Int, key: String?): Int? {
            return getConfigManager().getScrollOplusDimensionSize(resources, resId, key)
        }

        override fun getResourceFloatRatio(resources: Resources, resId: Int, key: String?): Float? {
            return getConfigManager().getScrollOplusDimensionFloat(resources, resId, key)
        }

        override fun getResourceFloatScale(resources: Resources, resId: Int, key: String?): Float? {
            return getConfigManager().getScrollAospDimensionFloat(resources, resId, key)
        }

        override fun getResourceIntOffset(resources: Resources, resId: Int, key: String?): Int? {
            return getConfigManager().getScrollOplusDimensionInt(resources, resId, key)
        }

        override fun getResourceIntFlags(resources: Resources, resId: Int, key: String?): Int? {
            return getConfigManager().getScrollAospDimensionInt(resources, resId, key)
        }

        override fun getResourceIntLimit(resources: Resources, resId: Int, key: String?): Int? {
            return getConfigManager().getScrollAospDimensionSize(resources, resId, key)
        }

        override fun getContextIntSize(context: Context, resId: Int, key: String?): Int? {
            return getConfigManager().getScrollOplusDimensionSize(context, resId, key)
        }

        override fun getContextFloatRatio(context: Context, resId: Int, key: String?): Float? {
            return getConfigManager().getScrollOplusDimensionFloat(context, resId, key)
        }

        override fun getContextFloatScale(context: Context, resId: Int, key: String?): Float? {
            return getConfigManager().getScrollAospDimensionFloat(context, resId, key)
        }

        override fun getContextIntOffset(context: Context, resId: Int, key: String?): Int? {
            return getConfigManager().getScrollOplusDimensionInt(context, resId, key)
        }

        override fun getContextIntFlags(context: Context, resId: Int, key: String?): Int? {
            return getConfigManager().getScrollAospDimensionInt(context, resId, key)
        }

        override fun getContextIntLimit(context: Context, resId: Int, key: String?): Int? {
            return getConfigManager().getScrollAospDimensionSize(context, resId, key)
        }
    }

    override fun onInstall(context: Context): FunctionDispatcher {
        val installedInstance = moduleInstance
        // Returning early avoids registering the listeners twice on a second install.
        if (installedInstance != null) {
            LogHub.longshotLogger.warn(TAG, "onInstall", "already installed")
            return installedInstance.moduleDispatcher
        }

        LogHub.longshotLogger.info(TAG, "onInstall", "install module")

        // Every fresh install gets its own dispatcher, guarded by the lazily created funcChecker.
        val newDispatcher = DispatcherFactory.createChecked(funcChecker)
        val newInstance = ModuleInstance(newDispatcher)
        newInstance.install()
        // The field is set only after install() completes, so if registration throws, the module
        // still reads as not installed.
        moduleInstance = newInstance
        return newDispatcher
    }

    override fun onUninstall(context: Context) {
        val installedInstance = moduleInstance
        if (installedInstance != null) {
            LogHub.longshotLogger.info(TAG, "onUninstall", "uninstall module")
            installedInstance.uninstall()
        } else {
            LogHub.longshotLogger.warn(TAG, "onUninstall", "module is not installed")
        }
        // Cleared in both branches, so the module is always ready for a fresh onInstall
        // afterwards.
        moduleInstance = null
    }
}
