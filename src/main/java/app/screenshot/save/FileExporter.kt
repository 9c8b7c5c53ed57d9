/*
 * Sends a live bitmap to the saver module as a DUMP request, stored at once in the "Dump"
 * subdirectory. It works on an immutable copy when one can be made. Each exporter owns a scope on
 * the Default dispatcher, and the requests run on it.
 */
package app.screenshot.save

import android.graphics.Bitmap
import app.capture5.SaveParamsBuilder
import app.device.utils.BitmapUtils
import app.scheduler.ScreenshotSaverModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import log.LogHub
import screenshot.extend.copyImmutable
import screenshot.extend.isAlive
import screenshot.info2.ScreenshotType

@Suppress("DEPRECATION")
class FileExporter {

    private val scope = CoroutineScope(Dispatchers.Default)
    fun export(name: String, bitmap: Bitmap?, forceCopy: Boolean = true) {
        // A null or non-alive bitmap ends the call with nothing exported.
        val realmap = bitmap.takeIf { it.isAlive() } ?: return
        // If the copy fails, the original bitmap itself is used and a fatal log is written.
        val safeBitmap = realmap.copyImmutable() ?: realmap.apply {
            LogHub.fatalLazyWithSubTag("ImplExport", "start") {
                "ERROR! failed to copy $this"
            }
        }
        // With forceCopy set and a copy made, the original is recycled here, since only the copy
        // is handed on.
        if (forceCopy && (realmap != safeBitmap)) {
            BitmapUtils.recycleBitmap(realmap)
        }
        val args = SaveParamsBuilder.create()
            .setFileName(name)
            .setSubDir("Dump")
            .setRecycleAfterSave(forceCopy || realmap != safeBitmap)
            .setBitmap(safeBitmap)
            .setStoreImmediately(true)
            .toBundle()
        ScreenshotSaverModule.module.handleRequest(scope, ScreenshotType.DUMP, args, null)
        LogHub.debugLazyWithSubTag("ImplExport", "start") {
            "export $realmap with args=$args"
        }
    }

    companion object
}
