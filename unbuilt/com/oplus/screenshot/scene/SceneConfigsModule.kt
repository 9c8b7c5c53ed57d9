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
import logging.info
import logging.warn
import app.modules.ModuleInstaller
import scene.FuncChecker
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

    class ModuleInstance(
        val moduleDispatcher : FunctionDispatcher,
        val configManager: SceneConfigStore = SceneConfigStore()
    ) {
        private val componentListener = ComponentListener(this)

        private val configValueListener = ConfigValueListener(this)

        private val resourceListener = ResourceListener(this)

        fun install() {
            SceneLoader.register(moduleDispatcher, componentListener)

            SceneTypedConfig.register(moduleDispatcher, configValueListener)

            SceneResourceConfig.register(moduleDispatcher, resourceListener)

            UpgradeableScenes.register(moduleDispatcher, configManager::obtainUpgradeableScenes)

            SceneFilePuller.register(moduleDispatcher, configManager::pullUpgradeableSceneFiles)
        }

        fun uninstall() {
            SceneLoader.unregister(moduleDispatcher)

            SceneTypedConfig.unregister(moduleDispatcher)

            SceneResourceConfig.unregister(moduleDispatcher)

            UpgradeableScenes.unregister(moduleDispatcher)

            SceneFilePuller.unregister(moduleDispatcher)
        }
    }

    private val funcChecker by lazy { FuncChecker("SceneConfigsModule") }

    @VisibleForTesting
    internal var moduleInstance : ModuleInstance? = null

    private interface  ModuleProvider {
        val moduleInstance: ModuleInstance

        fun getConfigManager(): SceneConfigStore {
            return moduleInstance.configManager
        }
    }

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

    private class ConfigValueListener(
        override val moduleInstance: ModuleInstance
    ) : SceneTypedConfig.TypedConfigStub(), ModuleProvider {
        override fun getIntConfig(id: Int): Int? {
            return getConfigManager().getIntConfig(id)
        }

        override fun getBundleConfig(): Bundle? {
            return getConfigManager().getBundleConfig()
        }

        override fun getTypedValue(valueType: KClass<*>, id: Int, key: String?): Any? {
            return getConfigManager().getTypedValue(valueType, id, key)
        }

        override fun getViewInt(id: Int, key: String?): Int? {
            return null
        }

        override fun getViewIntCount(id: Int, key: String?): Int? {
            return getConfigManager().getViewIntCount(id, key)
        }

        override fun getTypedValueAlt(valueType: KClass<*>, id: Int, key: String?): Any? {
            return getConfigManager().getTypedValueAlt(valueType, id, key)
        }

        override fun getTypedValueExtra(valueType: KClass<*>, id: Int, key: String?): Any? {
            return getConfigManager().getTypedValueExtra(valueType, id, key)
        }

        override fun getItemInt(id: Int, key: String?): Int? {
            return getConfigManager().getItemInt(id, key)
        }

        override fun getTypedItem(valueType: KClass<*>, id: Int): Any? {
            return getConfigManager().getTypedItem(valueType, id)
        }

        override fun getPositionInt(id: Int, key: String?): Int? {
            return getConfigManager().getPositionInt(id, key)
        }

        override fun getSizeInt(id: Int, key: String?): Int? {
            return getConfigManager().getSizeInt(id, key)
        }

        override fun getSpacingInt(id: Int, key: String?): Int? {
            return getConfigManager().getSpacingInt(id, key)
        }
    }

    private class ResourceListener(
        override val moduleInstance: ModuleInstance
    ) : SceneResourceConfig.ResourceConfigStub(), ModuleProvider {
        override fun getResourceIntSize(resources: Resources, resId: Int, key: String?): Int? {
            return getConfigManager().getResourceIntSize(resources, resId, key)
        }

        override fun getResourceFloatRatio(resources: Resources, resId: Int, key: String?): Float? {
            return getConfigManager().getResourceFloatRatio(resources, resId, key)
        }

        override fun getResourceFloatScale(resources: Resources, resId: Int, key: String?): Float? {
            return getConfigManager().getResourceFloatScale(resources, resId, key)
        }

        override fun getResourceIntOffset(resources: Resources, resId: Int, key: String?): Int? {
            return getConfigManager().getResourceIntOffset(resources, resId, key)
        }

        override fun getResourceIntFlags(resources: Resources, resId: Int, key: String?): Int? {
            return getConfigManager().getResourceIntFlags(resources, resId, key)
        }

        override fun getResourceIntLimit(resources: Resources, resId: Int, key: String?): Int? {
            return getConfigManager().getResourceIntLimit(resources, resId, key)
        }

        override fun getContextIntSize(context: Context, resId: Int, key: String?): Int? {
            return getConfigManager().getContextIntSize(context, resId, key)
        }

        override fun getContextFloatRatio(context: Context, resId: Int, key: String?): Float? {
            return getConfigManager().getContextFloatRatio(context, resId, key)
        }

        override fun getContextFloatScale(context: Context, resId: Int, key: String?): Float? {
            return getConfigManager().getContextFloatScale(context, resId, key)
        }

        override fun getContextIntOffset(context: Context, resId: Int, key: String?): Int? {
            return getConfigManager().getContextIntOffset(context, resId, key)
        }

        override fun getContextIntFlags(context: Context, resId: Int, key: String?): Int? {
            return getConfigManager().getContextIntFlags(context, resId, key)
        }

        override fun getContextIntLimit(context: Context, resId: Int, key: String?): Int? {
            return getConfigManager().getContextIntLimit(context, resId, key)
        }
    }

    override fun onInstall(context: Context): FunctionDispatcher {
        val installedInstance = moduleInstance
        if (installedInstance != null) {
            LogHub.longshot.warn(TAG, "onInstall", "already installed")
            return installedInstance.moduleDispatcher
        }

        LogHub.longshot.info(TAG, "onInstall", "install module")

        val newDispatcher = DispatcherFactory.createChecked(funcChecker)
        val newInstance = ModuleInstance(newDispatcher)
        newInstance.install()
        moduleInstance = newInstance
        return newDispatcher
    }

    override fun onUninstall(context: Context) {
        val installedInstance = moduleInstance
        if (installedInstance != null) {
            LogHub.longshot.info(TAG, "onUninstall", "uninstall module")
            installedInstance.uninstall()
        } else {
            LogHub.longshot.warn(TAG, "onUninstall", "module is not installed")
        }
        moduleInstance = null
    }
}
