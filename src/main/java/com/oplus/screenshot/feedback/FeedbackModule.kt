/*
 * Sets up a feedback module by creating one function dispatcher with funcChecker and binding four
 * feedback functions to their implementations: starting feedback, inflating a jump item into a
 * fragment, adding raw index data to a cursor, and reporting whether network access is allowed.
 * The dispatcher is held in moduleDispatcher, so a repeated onInstall returns the same instance
 * and onUninstall unregisters all four functions from it. onInstall must run before onUninstall.
 */
package com.oplus.screenshot.feedback

import android.content.Context
import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import app.function.dispatch.DispatcherFactory
import app.function.dispatch.FunctionDispatcher
import feedback.AddFeedbackIndexRawDataFunction
import feedback.AddFeedbackJumpItemFunction
import feedback.FeedbackFunctionLogger
import feedback.IsAllowNetworkAccessFunction
import feedback.StartFeedbackFunction
import index.FeedbackIndexProvider
import app.dimen.FeedbackLauncher
import log.LogHub
import app.modules.ModuleInstaller
import openid.StrengthenSettings
import app.feedback.FeedbackJumpItemInflater

@Keep
class FeedbackModule : ModuleInstaller {

    private companion object {
        private const val TAG = "FeedbackModule"
    }

    /**
     * Created lazily, so it is built on the first onInstall call.
     */
    private val funcChecker: FeedbackFunctionLogger by lazy { FeedbackFunctionLogger(TAG) }

    @VisibleForTesting
    internal var moduleDispatcher: FunctionDispatcher? = null

    override fun onInstall(context: Context): FunctionDispatcher {
        // Returning the stored dispatcher keeps a second install from building another dispatcher
        // and registering the functions again.
        moduleDispatcher?.let {
            LogHub.debugWithSubTagAndThrowable(TAG, "onInstall", "already installed")
            return it
        }

        val dispatcher: FunctionDispatcher = DispatcherFactory.createChecked(funcChecker)
        moduleDispatcher = dispatcher

        StartFeedbackFunction.registerImpl(dispatcher) { activity, callback ->
            FeedbackLauncher.startFeedback(activity, callback)
        }
        AddFeedbackJumpItemFunction.registerImpl(dispatcher) { fragment, key ->
            FeedbackJumpItemInflater.inflate(fragment, key)
        }
        AddFeedbackIndexRawDataFunction.registerImpl(dispatcher) { ctx, cursor, intent, key ->
            FeedbackIndexProvider.addRawIndexToCursor(ctx, cursor, intent, key)
        }
        IsAllowNetworkAccessFunction.registerImpl(dispatcher) { ctx ->
            StrengthenSettings.isStrengthenAgreed(ctx)
        }

        return dispatcher
    }

    override fun onUninstall(context: Context) {
        moduleDispatcher?.let {
            LogHub.infoWithSubTagAndThrowable(TAG, "onUninstall", "uninstall module")
            StartFeedbackFunction.unregister(it)
            AddFeedbackJumpItemFunction.unregister(it)
            AddFeedbackIndexRawDataFunction.unregister(it)
            IsAllowNetworkAccessFunction.unregister(it)
        } ?: LogHub.debugWithSubTagAndThrowable(TAG, "onUninstall", "module is not installed")

        // Cleared in every case, so the next onInstall builds and registers a new dispatcher.
        moduleDispatcher = null
    }

}
