/*
 * Holds at most one LensController for the lens module and routes the screenshot editor's lens
 * calls through it. loadLens creates the client and starts an asynchronous load whose result sets
 * isLoaded; getState and translate act only while a client is held, and releaseLens releases it,
 * uninstalls the module and resets both fields. Every public entry point except createLensClient
 * returns without acting when the module has no installer.
 */
package com.oplus.screenshot.editor.common

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.function.dispatch.FunctionDispatcher
import app.lens.LensController
import app.modules.ModuleId
import app.modules.ModuleRouter
import lens.LaunchTranslatorEvents
import log.LogHub

object GoogleLensFunction {

    private const val TAG = "GoogleLensFunction"

    /**
     * Set by loadLens and cleared by releaseLens; a non-null value makes a second loadLens log an
     * error and return.
     */
    private var lensClient: LensController? = null

    @JvmStatic
    fun isLensAvailable(): Boolean {
        return ModuleRouter.hasInstaller(ModuleId.LENS_IN_SCREENSHOT)
    }

    @JvmStatic
    fun getState(callback: (Boolean) -> Unit) {
        if (!isLensAvailable()) {
            return
        }
        // When no client is held, the callback is never invoked.
        lensClient?.queryState(callback)
    }

    @JvmStatic
    fun createLensClient(dispatcher: FunctionDispatcher): LensController {
        return LensController(dispatcher)
    }

    @JvmStatic
    fun loadLens(context: Context) {
        if (!isLensAvailable()) {
            return
        }
        if (lensClient != null) {
            LogHub.fatalWithSubTagAndThrowable(TAG, "loadLens ERROR", "already loaded LiSS")
            return
        }
        LogHub.debugWithSubTagAndThrowable(TAG, "loadLens", "start load LiSS")
        // With no dispatcher from the router, nothing is stored, so a later loadLens can try
        // again.
        val dispatcher = ModuleRouter.getOrInstall(ModuleId.LENS_IN_SCREENSHOT)
            ?: return
        val client = createLensClient(dispatcher)
        client.load(::onLoadComplete)
        // The client is stored as soon as loading starts, so isLoaded stays false until
        // onLoadComplete reports the result.
        lensClient = client
    }

    var isLoaded: Boolean = false
        private set

    @JvmStatic
    private fun onLoadComplete(loaded: Boolean) {
        isLoaded = loaded
        if (loaded) {
            LogHub.debugWithSubTagAndThrowable(TAG, "load", "complete loading lens.")
        } else {
            LogHub.fatalWithSubTagAndThrowable(TAG, "load ERROR", "fail to load lens.")
        }
    }

    @JvmStatic
    fun releaseLens() {
        if (!isLensAvailable()) {
            return
        }
        if (lensClient != null) {
            LogHub.debugWithSubTagAndThrowable(TAG, "releaseLens", "release LiSS")
            lensClient?.release()
            ModuleRouter.uninstallModule(ModuleId.LENS_IN_SCREENSHOT)
        } else {
            LogHub.fatalWithSubTagAndThrowable(TAG, "releaseLens ERROR", "not loaded LiSS")
        }
        // Reset even when no client was held, leaving the object ready for a fresh loadLens.
        lensClient = null
        isLoaded = false
    }

    @JvmStatic
    fun translate(uri: Uri?, bitmap: Bitmap?, callback: LaunchTranslatorEvents.LaunchCallback) {
        if (!isLensAvailable()) {
            return
        }
        if (lensClient != null) {
            LogHub.debugLazyWithSubTag(TAG, "translate") {
                "invoke translate bitmap $bitmap"
            }
            lensClient?.translate(uri, bitmap, callback)
        } else {
            LogHub.fatalWithSubTagAndThrowable(TAG, "translate ERROR", "not loaded LiSS")
        }
    }

}
