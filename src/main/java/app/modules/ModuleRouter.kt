/*
 * Keeps a registry of installed modules, mapping each ModuleId to the dispatcher its installer
 * returned from onInstall. Callers can install explicitly or on demand through getOrInstall and
 * withModule. Uninstalling calls onUninstall and then removes the entry. load, release and
 * isLoaded are aliases for the install, uninstall and isInstalled calls.
 */
package app.modules

import app.context.AppContext
import app.function.dispatch.FunctionDispatcher
import log.LogHub

/**
 * 模块安装卸载激活管理
 */
object ModuleRouter {
    private const val TAG = "ModuleRouter"

    /**
     * A module counts as installed exactly when it has an entry here; the linked map keeps entries
     * in install order.
     */
    private val installed = LinkedHashMap<ModuleId, FunctionDispatcher>()

    /**
     * 获取模块的分发器
     * @param module 模块id
     * @return 返回该模块的分发器，如果模块没有安装不应该返回
     */
    @JvmStatic
    fun getDispatcher(module: ModuleId) = installed[module]

    /**
     * 安装模块
     * @param module 模块id
     * @return true 模块已安装（含此前已安装），false 没有对应的安装器，或者安装器没有返回分发器
     */
    @JvmStatic
    fun installModule(module: ModuleId): Boolean {
        // Repeated calls return true without running onInstall again.
        if (isInstalled(module)) {
            LogHub.warnLazy(TAG, "installModule") {
                "already installed $module"
            }
            return true
        }

        // With no installer, or with onInstall returning null, nothing is stored and the result is
        // false, so a later call retries onInstall.
        module.installer?.onInstall(AppContext.getContext())?.also {
            installed[module] = it
            LogHub.infoLazy(TAG, "installModule") {
                "install $module, dispatcher=$it"
            }
        }

        return isInstalled(module)
    }

    /**
     * 是否已安装对应模块
     */
    @JvmStatic
    fun isInstalled(module: ModuleId) = getDispatcher(module) != null

    /**
     * 是否有对应的安装器
     */
    @JvmStatic
    fun hasInstaller(module: ModuleId) = module.installer != null

    /**
     * 获取分发器，如果没有安装触发安装
     */
    @JvmStatic
    fun getOrInstall(module: ModuleId) = module.run {
        if (!isInstalled(this)) {
            installModule(this)
        }
        getDispatcher(this)
    }

    /**
     * 在模块的分发器上执行 [block]，没有安装时先安装
     * @return [block] 的结果，模块无法安装时返回 null
     */
    @JvmStatic
    fun <T> withModule(module: ModuleId, block: (FunctionDispatcher) -> T): T? =
        getOrInstall(module)?.let(block)

    /**
     * 卸载模块
     * @param module 模块id
     */
    @JvmStatic
    fun uninstallModule(module: ModuleId) {

        // A module that isn't installed is never passed to onUninstall.
        if (!isInstalled(module)) {
            LogHub.warnLazy(TAG, "uninstallModule") {
                "$module is not installed"
            }
            return
        }

        module.installer?.also {
            it.onUninstall(AppContext.getContext())
            LogHub.infoLazy(TAG, "uninstallModule") {
                "uninstall $module"
            }
        }

        // Removing the entry lets a later install call onInstall again on the same cached
        // installer instance.
        installed.remove(module)
    }

    /** 模块是否已加载（已安装） */
    @JvmStatic
    fun isLoaded(module: ModuleId) = isInstalled(module)

    /** 加载（安装）模块 */
    @JvmStatic
    fun load(module: ModuleId) = installModule(module)

    /** 释放（卸载）模块 */
    @JvmStatic
    fun release(module: ModuleId) = uninstallModule(module)
}
