/*
 * Fills the dispatcher registry when the provider is created. Each dispatcherTable entry names a
 * class that ProcessDispatcherLoader loads as a router and registers, and entries that load as
 * null are skipped.
 */
package com.oplus.screenshot.process.provider

import dispatch.ModuleEntry
import dispatch.ProcessDispatcherLoader
import log.LogHub

abstract class AbsProcessDispatcherProvider : AbsDispatcherProvider() {

    protected abstract val dispatcherTable: Array<ModuleEntry>

    fun loadAndRegisterDispatchers() {
        dispatcherTable.forEach {
            ProcessDispatcherLoader.loadProcessDispatcher(it.className).run {
                if (this != null) {
                    registerModule(this)
                }
            }
        }
    }

    override fun onCreate(): Boolean {
        LogHub.verboseWithSubTag(logTag, "onCreate", "start to load and register dispatchers")
        loadAndRegisterDispatchers()
        // The result of the base onCreate is passed on unchanged.
        return super.onCreate()
    }
}
