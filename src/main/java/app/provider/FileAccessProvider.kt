/*
 * Gives screenshot code one access point for captures: saving, recording a stored file, deleting
 * by Uri and fetching an ImageTimeInfo. Subclasses supply the store callback, the Uri deleter, the
 * time-info source and the save handler. The base class's deleteCapture and storeCapture only
 * forward to these. DefaultFileAccessProvider builds each of them from a FunctionDispatcher; each
 * client is created on first use and reused afterwards, and all are null when the dispatcher is
 * null.
 */
package app.provider

import android.net.Uri
import android.os.Bundle
import app.function.dispatch.FunctionDispatcher
import kotlinx.coroutines.CoroutineScope
import screenshot.info2.ImageFileInfo
import screenshot.info2.ImageTimeInfo
import screenshot.info2.ScreenshotType
import screenshot.saver.dispatch.CaptureTimeDispatch
import screenshot.saver.dispatch.DeleteCaptureDispatch
import screenshot.saver.dispatch.SaveDispatch
import screenshot.saver.dispatch.StoreCaptureDispatch
import screenshot.scene.hook.ImageSaveCallback

abstract class FileAccessProvider protected constructor() {

    protected abstract fun createStoreCallback() : StoreCaptureDispatch.StoreCaptureCallback?
    protected abstract fun createUriDeleter(): DeleteCaptureDispatch.UriDeleter?

    abstract fun getFileInfoSource(): ImageTimeInfo?
    abstract fun handleRequest(
        runningScope: CoroutineScope,
        mode: ScreenshotType,
        args: Bundle,
        callback: ImageSaveCallback?,
    ): Boolean

    /**
     * Returns -1 when there is no deleter; otherwise it returns the deleter's own result.
     */
    fun deleteCapture(uri: Uri): Int {
        return createUriDeleter()?.delete(uri)?:-1
    }

    fun storeCapture(mode: ScreenshotType, uri: Uri, fileInfo: ImageFileInfo, savedSize: Int) {
        // Does nothing when there is no store callback.
        createStoreCallback()?.store(mode,uri,fileInfo,savedSize)
    }

    class DefaultFileAccessProvider(private val dispatcher: FunctionDispatcher?) : FileAccessProvider() {
        /**
         * Each lazy is computed once per provider, so repeated calls share one client, or share
         * the cached null when there is no dispatcher.
         */
        private val reporterLazy = lazy {
            dispatcher?.let { StoreCaptureDispatch.StoreCaptureClient(it) }
        }
        private val resolverLazy = lazy {
            dispatcher?.let { DeleteCaptureDispatch.DeleteCaptureClient(it) }
        }
        private val initFile = lazy {
            dispatcher?.let { CaptureTimeDispatch.CaptureTimeClient(it) }

        }
        private val runnerLazy = lazy { dispatcher?.let { SaveDispatch.SaveClient(it) } }

        override fun getFileInfoSource(): ImageTimeInfo? {
            return initFile.value?.fetch()
        }

        override fun handleRequest(
            runningScope: CoroutineScope,
            mode: ScreenshotType,
            args: Bundle,
            callback: ImageSaveCallback?,
        ): Boolean {
            // Returns false when there is no dispatcher, and so no save client.
            return runnerLazy.value?.save(runningScope, mode, args, callback) ?: false
        }

        override fun createStoreCallback(): StoreCaptureDispatch.StoreCaptureCallback? {
            return reporterLazy.value
        }

        override fun createUriDeleter(): DeleteCaptureDispatch.UriDeleter? {
            return resolverLazy.value
        }
    }
}
