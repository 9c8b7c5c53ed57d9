/*
 * Registers one orientation callback, OrientationHelper.syncOrientationValue, under the common UI
 * module tag. The checker and the dispatcher built around it are both lazy, so neither exists
 * until something first reads functionDispatcher.
 */
package com.oplus.screenshot.ui.dispatcher

import androidx.annotation.Keep
import app.function.dispatch.DispatcherFactory
import app.function.dispatch.FunctionDispatcher
import com.oplus.screenshot.provider.dispatcher.BaseFunctionProvider
import orientation.OrientationHelper
import screenshot.dispatch.DispatcherModule
import screenshot.dispatch.DispatcherProvider
import uiprovider.OrientationHandler
import uiprovider.UiFunctionLogger

@Keep
class UiProviderDispatcher : BaseFunctionProvider() {
    companion object {
        private const val TAG = "CoincidentOrientationDispatcher"
    }

    override val moduleTag = DispatcherModule.COMMON_UI.tag

    private val functionChecker by lazy { UiFunctionLogger(TAG) }

    override val functionDispatcher: FunctionDispatcher by lazy {
        DispatcherFactory.createChecked(functionChecker)
    }

    override fun onRegister(provider: DispatcherProvider) {
        // The method reference passes syncOrientationValue itself, so it runs only when the
        // callback is invoked, not during registration.
        registerFunction(OrientationHandler.OrientationCallback(OrientationHelper::syncOrientationValue))
    }
}
