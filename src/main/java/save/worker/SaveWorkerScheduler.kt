/*
 * Static entry points for screenshot storage: deleting and finalizing go straight to
 * DeleteExecutor and StoreExecutor with the application context, while startSave hands off to a
 * fresh SaveLauncher.
 */
package save.worker

import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.context.AppContext
import kotlinx.coroutines.CoroutineScope
import log.LogHub
import save.executor.DeleteExecutor
import save.executor.StoreExecutor
import screenshot.info2.ImageFileInfo
import screenshot.info2.ScreenshotType
import screenshot.scene.hook.ImageSaveCallback

object SaveWorkerScheduler {

    /**
     * 删除截图文件。
     */
    @JvmStatic
    fun deleteCapture(uri: Uri): Int {
        LogHub.debugLazy("SaveWorkerScheduler", "deleteCapture"){"uri=$uri"}
        // Returns deleteUri's result unchanged.
        return DeleteExecutor(AppContext.getContext()).deleteUri(uri)
    }

    /**
     * 完成图片保存流程。
     */
    @JvmStatic
    fun storeCapture(mode: ScreenshotType, uri: Uri, file: ImageFileInfo, savedSize: Int) {
        LogHub.debugLazy("SaveWorkerScheduler", "storeCapture"){"mode=$mode, uri=$uri, savedSize=$savedSize, file=$file"}
        // storeCapture is persistCapture with the context taken from AppContext; call
        // persistCapture directly to supply another context.
        persistCapture(AppContext.getContext(), mode, uri, file, savedSize)
    }

    @JvmStatic
    fun persistCapture(
        context: Context,
        saveType: ScreenshotType,
        savedUri: Uri,
        fileInfo: ImageFileInfo,
        savedSize: Int
    ) {
        StoreExecutor(saveType, context).finalizeStore(savedUri, fileInfo, savedSize)
    }

    /**
     * 启动异步保存任务，参数通过 Bundle 传入。
     */
    @JvmStatic
    fun startSave(
        runningScope: CoroutineScope,
        mode: ScreenshotType,
        args: Bundle,
        callback: ImageSaveCallback?
    ): Boolean {
        LogHub.debugLazy("SaveWorkerScheduler", "startSave"){"mode=$mode, args=$args, callback=$callback"}
        // A new SaveLauncher is built for each call and not kept, so its lastJob cannot be reached
        // afterwards; false only means the callback rejected the save.
        return SaveLauncher(runningScope).startSave(mode, args, callback)
    }

}
