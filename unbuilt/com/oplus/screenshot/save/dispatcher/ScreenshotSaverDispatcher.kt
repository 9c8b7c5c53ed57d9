/*
 * Connects the screenshot-saver module to its function dispatcher by binding four function specs
 * to methods of SaveArgsFactory and SaveScheduler. The checker and dispatcher are built lazily,
 * the dispatcher from the checker on first access. @Keep keeps the class through code shrinking.
 */
package com.oplus.screenshot.save.dispatcher

import androidx.annotation.Keep
import com.oplus.screenshot.provider.dispatcher.ModuleDispatcher
import hb.ModuleProvider
import hb.ScreenshotModule
import j8.FunctionChecker
import j8.FunctionDispatcher
import j8.FunctionDispatcherFactory
import rb.DeleteCaptureSpec
import rb.EnqueueSaveSpec
import rb.FuncChecker
import rb.RegisterSaveCallbackSpec
import rb.StoreCaptureSpec
import yb.SaveArgsFactory
import yb.SaveScheduler

@Keep
class ScreenshotSaverDispatcher : ModuleDispatcher() {
    override val moduleTag: String = ScreenshotModule.SCREENSHOT_SAVER.tag()
    private val funcChecker: FunctionChecker by lazy { FuncChecker(TAG, true) }
    override val functionDispatcher: FunctionDispatcher by lazy { FunctionDispatcherFactory.create(funcChecker) }

    override fun onRegister(provider: ModuleProvider) {
        // Each spec's Impl wraps a method reference, so calls made through that spec run the bound
        // method.
        registerFunction(RegisterSaveCallbackSpec.Impl(SaveArgsFactory::registerSaveCallback))
        registerFunction(EnqueueSaveSpec.Impl(SaveScheduler::enqueueSave))
        registerFunction(StoreCaptureSpec.Impl(SaveScheduler::storeCapture))
        registerFunction(DeleteCaptureSpec.Impl(SaveScheduler::deleteCapture))
    }

    companion object {
        private const val TAG = "ScreenshotSaverDispatcher"
    }
}
