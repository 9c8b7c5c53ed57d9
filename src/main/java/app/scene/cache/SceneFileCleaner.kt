/*
 * Deletes each named scene file through deleteScene, logging rather than throwing a failure so the
 * remaining files are still tried; a null set deletes nothing.
 */
package app.scene.cache

import android.content.Context
import log.LogHub
import scene.format.deleteScene

object SceneFileCleaner {
    @JvmStatic
    fun cleanObsoleteFiles(context: Context, obsoleteFiles: Set<String>?) {
        LogHub.longshotLogger.debug("SceneFileCleaner", "cleanObsoleteFiles") { "obsoleteFiles=$obsoleteFiles" }
        obsoleteFiles?.forEach { obsolete ->
            removeObsoleteFile(context, obsolete)
        }
    }

    @JvmStatic
    private fun removeObsoleteFile(context: Context, filename: String) {
        // runCatching catches the exception from one file so the forEach in cleanObsoleteFiles
        // goes on with the next name.
        val throwable = runCatching {
            context.deleteScene(filename)
        }.exceptionOrNull()
        if (throwable != null) {
            LogHub.longshotLogger.error("SceneFileCleaner", "removeObsoleteFile", throwable){ "Failed to remove obsolete file $filename" }
        }
    }

}
