/*
 * Main-process dispatcher provider whose modules come from the FeatureDispatcher entries. Each
 * call first reports attach timing through DurationReporter under a fixed key, then goes through
 * normal routing.
 */
package com.oplus.screenshot.process.provider

import android.annotation.SuppressLint
import android.os.Bundle
import dispatch.FeatureDispatcher
import dispatch.ModuleEntry
import app.timing.DurationReporter

@SuppressLint("ContentProviderCall")
class MainProcessDispatcherProvider : AbsProcessDispatcherProvider() {
    private companion object {
        const val TAG = "MainProcessDispatcherProvider"
    }

    public override val dispatcherTable: Array<ModuleEntry>
        get() {
            return FeatureDispatcher.values() as Array<ModuleEntry>
        }

    override val logTag: String
        get() {
            return TAG
        }

    override fun call(method: String, arg: String?, bundle: Bundle?): Bundle? {
        // Runs before routing, so timing is reported even when no module handles the call.
        DurationReporter.consumeAttachTime("MainProcessDispatcherProvider.call")
        return super.call(method, arg, bundle)
    }
}
