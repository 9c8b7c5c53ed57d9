/*
 * Turns trim data into save parameters and hands a long-screenshot save request to the shared
 * screenshot saver. The caller's coroutine scope and callback pass straight through to it.
 */
package app.merge

import android.os.Bundle
import app.capture5.SaveParamsBuilder
import app.capture5.SaverInvokerHelper
import kotlinx.coroutines.CoroutineScope
import log.LogHub
import screenshot.info2.ScreenshotType
import screenshot.scene.hook.ImageSaveCallback
import scroll.ScrollTrimData

class ObbeLioScheduler {
    /**
     * The saver is fetched once, when each scheduler is constructed.
     */
    private val saver = SaverInvokerHelper.getScreenshotSaver()
    private fun buildArgs(trimData: ScrollTrimData): Bundle {
        return SaveParamsBuilder.create()
            .setRecycleAfterSave(false)
            .setHeight(trimData.trimTop)
            .setWidth(trimData.width)
            .setStoreImmediately(true)
            .toBundle()
    }

    fun startSave(
        runningScope: CoroutineScope, trimData: ScrollTrimData,
        callback: ImageSaveCallback, bundle: Bundle?,
    ) {
        val args = buildArgs(trimData)
        // Bundle.putAll replaces existing keys, so caller values override the built defaults.
        bundle?.let { args.putAll(it) }
        LogHub.longshotLogger.logLazy(TAG, "startSave") {
            "args=$args"
        }
        saver.handleRequest(runningScope, ScreenshotType.LONGSHOT, args, callback)
    }

    companion object {
        private const val TAG = "ObbeLioScheduler"
    }

}
