/*
 * Saves a captured screenshot on a background coroutine and links the saver's callbacks back to
 * the request. onExecute marks the capture detached so a repeat call returns early, adds a stage
 * protect that onSavedToFile removes, launches saveCapture and checks for a questionnaire.
 * saveCapture builds the save bundle and passes it, with a SaveScreenCallback, to the ImageSaver.
 * The callback prepares the output bitmap and records the URI, file info and result on the capture
 * data.
 */
package app.save

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import app.capture4.CaptureData
import app.capture5.SaveParamsBuilder
import app.device.utils.BitmapUtils
import app.executor.TimedTask
import app.feedback.threading.ThreadType
import app.feedback.threading.TaskScheduler
import app.registry.Registry
import app.scheduler.StageProtectScheduler
import request.ScreenshotRequest
import app.screenshot.save.ImageSaver
import app.screenshot.util.RotationMatrixProvider
import app.screenshot.util.SplitScreenUtils2
import app.settings.DeviceCategory
import app.settings.FeatureFlag
import com.oplus.screenshot.screenshot.ui.ScreenshotUIType
import com.oplus.screenshot.ui.toast.QuickToast
import compat.api.BitmapSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import log.LogHub
import log.TimeSpendLogger
import screenshot.info2.ImageFileInfo
import screenshot.info2.ScreenshotType
import screenshot.scene.hook.ImageSaveCallback
import questionnaire.QuestionnaireLauncher

class SaveScreenTask : TimedTask(0L) {
    val scope = ImageSaver(ScreenshotType.SCREENSHOT)
    override fun tag(): String = "TaskSaveScreen"

    override fun onExecute(request: ScreenshotRequest) {
        super.onExecute(request)
        val cur = request.capture
        if (cur?.isDetached == true) {
            LogHub.info(tag(), "onExecute: cur capture is in save list")
            return
        }
        request.capture?.isDetached = true
        StageProtectScheduler.addStageProtect(tag(), request.service)
        request.capture?.let {
            // saveCapture runs asynchronously, so checkQuestionnaire starts before the save
            // completes.
            CoroutineScope(Dispatchers.Default).launch {
                saveCapture(it, request)
            }
        }
        checkQuestionnaire(request)
    }

    fun checkQuestionnaire(request: ScreenshotRequest) {
        // Skipped when the flag is off or on a secondary display; an unsupported request is logged
        // and skipped as well.
        if (!FeatureFlag.QUESTIONNAIRE.isEnabled() || request.isSecondaryDisplay) {
            return
        }
        if (!request.isSupported) {
            LogHub.warn("checkQuestionnaireSync", "requestApi refused: isDeviceProvisioned is false")
            return
        }
        QuestionnaireLauncher.getInstance().checkQuestionnaire(request.service) { result ->
            LogHub.infoLazy(tag()) { "requestApi access:$result" }
            request.session.setQuestionnaireAccess(result)
        }
    }

    fun saveCapture(captureData: CaptureData, request: ScreenshotRequest): Boolean {
        LogHub.infoLazyWithSubTag(tag(), "saveCapture") {
            "captureData=$captureData, request=$request"
        }
        val rotationMatrix: Matrix? = RotationMatrixProvider.getRotationMatrix(request)
        val bitmap = captureData.bitmap
        val rect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        // Mapping the bounds through the rotation matrix gives the saved size; a 90-degree
        // rotation turns 1080x2400 into 2400x1080.
        rotationMatrix?.mapRect(rect)

        val clockSpecsBundle = SaveParamsBuilder.elapsedNanos()
        val bundle = SaveParamsBuilder.create()
            .setImageFormat(captureData.format)
            .setWidth(rect.width().toInt())
            .setHeight(rect.height().toInt())
            .setRecycleAfterSave(false)
            .setTopActivity(captureData.activityName)
            .setCaptureTime(captureData.captureTime)
            .setManageProfile(request.hasUser())
            .setOwner(request.user)
            .setSpecifyUri(request.sourceApp)
            .setStoreImmediately(captureData.isPinned)
            .setLastUri(captureData.uri)
            .toBundle(clockSpecsBundle)
        // useGpu is true for light-category devices and decides whether the bitmap is prepared up
        // front on IO or on demand in onGenerateBitmap.
        val callback = SaveScreenCallback(
            this,
            request,
            DeviceCategory.DEVICE_LIGHT.matches(request.service),
            captureData,
            rotationMatrix,
        )
        this.scope.save(bundle, callback)
        return true
    }

    class SaveScreenCallback(
        private val saveTask: SaveScreenTask,
        private val request: ScreenshotRequest,
        private val useGpu: Boolean,
        private val captureData: CaptureData,
        private val matrix: Matrix?,
    ) : ImageSaveCallback {

        /**
         * Rotates when a matrix is given, otherwise may swap in a BitmapSource capture, then clips
         * rounded corners. A rotated copy replaced by the source is recycled, and the pre-clip
         * bitmap is recycled when clipping returns a new one. The result is stored as saveBitmap.
         */
        private fun processBitmap(captureData: CaptureData, matrix: Matrix?, useGpu: Boolean): Bitmap {
            var bitmap = captureData.bitmap
            if (matrix != null) {
                val newBitmap = Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height,
                    matrix,
                    false
                )
                // If no source is registered or it yields null, the rotated copy is kept.
                bitmap = Registry.getFactory(BitmapSource::class.java)?.create(newBitmap)?.captureBitmap()
                    ?: newBitmap
                if (bitmap != newBitmap) {
                    BitmapUtils.recycleBitmap(newBitmap)
                }
            } else {
                // Without a matrix, the BitmapSource conversion is tried only when useGpu is
                // false.
                if (!useGpu) {
                    val sourceFactory = Registry.getFactory(BitmapSource::class.java)
                    if (sourceFactory != null) {
                        val bitmapSource = sourceFactory.create(bitmap)
                        val captureBitmap = bitmapSource?.captureBitmap()
                        if (captureBitmap != null) {
                            bitmap = captureBitmap
                        }
                    }
                }
            }
            val newBitmap = SplitScreenUtils2.clipRoundedBitmap(bitmap, captureData, request)
            if (newBitmap != bitmap) {
                BitmapUtils.recycleBitmap(bitmap)
            }
            captureData.saveBitmap = newBitmap
            return newBitmap
        }

        private fun startBitmapJob(
            request: ScreenshotRequest,
            captureData: CaptureData,
            matrix: Matrix?,
            useGpu: Boolean,
        ): Deferred<Bitmap>? {
            // On the non-GPU path the work starts at once on an IO coroutine; onGenerateBitmap
            // later awaits it.
            return if (!useGpu) {
                CoroutineScope(Dispatchers.IO).async {
                    TimeSpendLogger.measure("bitmapGpuToCpu:${request.requestId}") {
                        request.requestId
                        processBitmap(captureData, matrix, useGpu)
                    }
                }
            } else {
                null
            }
        }

        /**
         * Evaluated during construction, so the IO job starts as soon as saveCapture creates the
         * callback; it is null on the GPU path.
         */
        private val bitmapDeferred: Deferred<Bitmap>? = startBitmapJob(request, captureData, matrix, useGpu)

        override fun onPreSave(args: Bundle): Boolean {
            // A cancelled capture is settled with a null URI and size -1, and the save is refused.
            if (captureData.isCancelled) {
                captureData.applySave(null, -1, true)
                return false
            }
            return true
        }

        override suspend fun onInsertToMediaStore(args: Bundle, uri: Uri) {
            LogHub.debugLazyWithSubTag("TaskSaveScreen", "onInsertToMediaStore") { "uri=$uri" }
            captureData.uri = uri
        }

        override suspend fun onCreateFileInfo(args: Bundle, imageInfo: ImageFileInfo) {
            request.markTimer("save")
            // saveResult changes only when createCaptureFile returns a value.
            saveTask.scope.createCaptureFile(imageInfo)?.let { captureData.saveResult = it }
        }

        override suspend fun onGenerateBitmap(args: Bundle, uri: Uri): Bitmap? {
            // The GPU path prepares the bitmap here on the calling coroutine; the other path waits
            // for the job started at construction.
            return if (this.useGpu) {
                TimeSpendLogger.measure("bitmapGpuToCpu:${this.request.requestId}") {
                    this.request.requestId
                    processBitmap(this.captureData, this.matrix, true)
                }
            } else {
                bitmapDeferred?.await()
            }
        }

        private fun isVolumeMissing(message: String): Boolean {
            // matches needs the whole message to fit, so "Volume x not found" matches but "Error:
            // Volume x not found" does not.
            val volumeNotFoundPattern = Regex("Volume.*not found")
            return volumeNotFoundPattern.matches(message)
        }

        override suspend fun onSavedToFile(args: Bundle, uri: Uri?, savedSize: Int) {
            val saveMsg = args.getString("saveMsg", "")
            if (isVolumeMissing(saveMsg)) {
                QuickToast.show(
                    request.service,
                    com.oplus.screenshot.R.string.storage_not_ready,
                    request.isSecondaryDisplay
                )
            }

            // Holding the request's lock makes releasing the capture, stopping the timer, starting
            // display and notifying the URI one step for other code locked on the same request.
            synchronized(request) {
                captureData.releaseBySave(uri, savedSize)
                request.finishTimer("save")

                // Showing starts here only if the request already has its state set or its UI has
                // finished.
                if (request.isStateSet() || request.isUiFinished()) {
                    request.startShowing()
                }

                request.captureAndStoreCallbacks().notifyUri(uri)
            }

            // The wait UI is dismissed on the service's main executor, not on this coroutine.
            request.service.mainExecutor.execute {
                ScreenshotUIType.WAIT.dismiss(request)
            }

            // Ends the stage protect added in onExecute.
            StageProtectScheduler.removeStageProtect(saveTask.tag(), request.service)
        }

        override suspend fun onStoreToFile() {
            captureData.saveResult?.isReady = true
        }

        override suspend fun isCancelled(): Boolean {
            if (captureData.isCancelled) {
                // Unlike onPreSave, this keeps the URI already inserted while recording size -1.
                captureData.applySave(captureData.uri, -1, true)
                return true
            }
            return false
        }
    }


    override val timer: TaskScheduler = ThreadType.WORKER
}
