/*
 * Supplies the ModuleDispatcher entries as this provider's dispatcher table along with its log
 * tag. Loading and routing come from the base classes.
 */
package com.oplus.screenshot.process.provider

import dispatch.ModuleDispatcher
import dispatch.ModuleEntry

class ActivityProcessDispatcherProvider : AbsProcessDispatcherProvider() {
    private companion object {
        const val TAG = "ActivityProcessDispatcherProvider"
    }

    public override val dispatcherTable: Array<ModuleEntry>
        get() {
            return ModuleDispatcher.values() as Array<ModuleEntry>
        }

    override val logTag: String
        get() {
            return TAG
        }
}
