/*
 * Contract a module implements: install returns its dispatcher or null; uninstall releases it.
 */
package app.modules

import android.content.Context
import app.function.dispatch.FunctionDispatcher

/**
 * 模块安装器
 */
interface ModuleInstaller {
    fun onInstall(context: Context): FunctionDispatcher?
    fun onUninstall(context: Context)
}
