/*
 * Shows OCR results for a bound ScreenshotEditor. When OCR is active, startRecognition shows the
 * layout and loading state and obtains a bitmap, either from the source image or through the
 * caller's block. setPreview then runs recognition through OcrClient. A successful result is
 * posted to the main handler so the scan line stays up for at least two seconds; errors go through
 * onOcrError. bindTarget must run first, since later steps read currentInfo. release and reset
 * cancel the job and any pending posts. startDownload fetches the component under the "ocr" tag
 * and marks OCR active when it finishes.
 */
package app.res.strings

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import app.device.utils.BitmapUtils
import app.download.bundle.DownloadManager
import app.download.bundle.DownloadRequest
import app.editor.GraphicsInfo
import app.editor.ScreenshotEditor
import app.overlay.ActionInfo
import app.result.doNothing
import app.screenshot.ocr.OcrResultText
import analytics2.SuperTextDoEvent
import analytics2.SuperTextExitEvent
import analytics2.SuperTextPathEvent
import analytics2.SuperTextUseEvent
import capture.view.OcrController
import com.oplus.aiunit.download.core.DownloadListener
import com.oplus.screenshot.editor.common.ToastManager
import com.oplus.screenshot.editor.widget.ScannerLineView
import com.oplus.screenshot.editor.widget.TouchSuperTextLayout
import kotlinx.coroutines.Job
import g3.b_2 as OcrResult2
import log.LogHub
import screenshot.extend.copyIfNeeded

/**
 * OCR功能管理器，负责OCR识别结果展示，起到一个承接作用
 */
class OcrManager(private val context: Context) : OcrController {

    private val ocrEngine = app.resources.OcrManager(context)
    /**
     * Holds the last parsed result; set to null when the result has no entries or recognition
     * fails.
     */
    private var ocrResult: OcrResult2? = null
    /**
     * Receives true when recognition starts and false once a result or an error has been shown.
     */
    private var loadingCallback: ((Boolean) -> Unit)? = null

    /**
     * 当前操作的截屏信息
     */
    var currentInfo : ScreenshotEditor? = null
        private set

    /**
     * Invoked when recognition starts, after a result is shown and on error, so it can fire more
     * than once per session.
     */
    private var completeCallback: (() -> Unit)? = null
    /**
     * Job of the latest recognizeAsync call; release cancels it only while it is still active.
     */
    private var ocrJob: Job? = null
    private val ocrClient = OcrClient()

    //OCR视图
    private val superTextLayout: TouchSuperTextLayout = TouchSuperTextLayout(context)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Delayed showOcrResult task, kept so that release can remove it before it runs.
     */
    private var pendingRunnable: Runnable? = null

    /**
     * Cancels the job and drops every message on the main handler, including delayed results and
     * posted error UI, then releases the engine and layout. It does not clear isOcrActive.
     */
    override fun reset() {
        ocrJob?.cancel()
        handler.removeCallbacksAndMessages(null)
        pendingRunnable = null
        ocrEngine.release()
        superTextLayout.onDestroy()
        if (currentInfo?.frameState?.isOcrActive == true) {
            SuperTextExitEvent.track(name = currentInfo?.imageStore?.componentName, quitWay = "onDestroy")
        }
    }

    /**
     * A target that is not a ScreenshotEditor sets currentInfo to null and leaves the layout
     * canvas untouched.
     */
    override fun bindTarget(target: ActionInfo?) {
        if (target is ScreenshotEditor) {
            superTextLayout.initCanvas(target)
        }
        currentInfo = target as? ScreenshotEditor
    }


    override fun updateScanline() {
        if (currentInfo?.frameState?.isOcrActive == true) {
            LogHub.info(TAG, "updateScanline")
            currentInfo?.let {
                superTextLayout.updateInfo(it)
            }
        }
    }

    override fun attachView(view: View?) {
        if (view is ScannerLineView) {
            superTextLayout.scanline = view
        }
    }

    override fun setOnFinished(block: () -> Unit) {
        completeCallback = block
    }

    /**
     * Does nothing unless the target is a ScreenshotEditor with isOcrActive set.
     * loadBitmapAndRecognize may already call setPreview before the session id is generated, so
     * the analytics events start after recognition is triggered.
     */
    override fun startRecognition(target: ActionInfo?, block: () -> Unit) {
        if (target !is ScreenshotEditor) return
        val isGenerating = target.frameState.isOcrActive
        if (isGenerating) {
            LogHub.info(TAG, "start prepareOcrView")
            if (superTextLayout.visibility == View.GONE) {
                superTextLayout.visibility = View.VISIBLE
            }
            superTextLayout.prepareOcrView()
            setLoadingVisible(true)
            loadBitmapAndRecognize(target, block)
            completeCallback?.invoke()
            ocrClient.generateSessionId()
            SuperTextUseEvent.track(context,
                target.imageStore.componentName, ocrClient.sessionId,
                target.isShapeRect())
            SuperTextExitEvent.start(ocrClient.sessionId)
            SuperTextDoEvent.start(ocrClient.sessionId)
            SuperTextPathEvent.startPath(ocrClient.sessionId, target.imageStore.componentName)
        }
    }

    /**
     * Returns without enqueuing if the target is not a ScreenshotEditor. Every terminal callback
     * (finish, fail, cancel) calls DownloadManager.end to close the begin below. block gets 2 on
     * start, finish, cancel and most failures.
     */
    override fun startDownload(target: ActionInfo?, block: (Int?) -> Unit) {
        val info = target as? ScreenshotEditor
        if (info == null) {
            LogHub.warn(TAG, "startDownload: no info")
            return
        }
        // eraserMode stays true for the length of the download and is cleared in onFinish.
        info.frameState.eraserMode = true
        val request = DownloadRequest()
        request.setTag("ocr")
        request.setAllowMobile(true)
        DownloadManager.begin("ocr")
        request.setCallback(object : DownloadListener {
            override fun onPrepare(prepareSize: Long, totalSize: Long) {
                LogHub.info(TAG, "onPrepare: ")
            }

            override fun onStart(prepareSize: Long, totalSize: Long) {
                LogHub.info(TAG, "onStart: ")
                block(2)
            }

            override fun onProgress(prepareSize: Long, totalSize: Long, speed: Long) {
                doNothing()
            }

            override fun onFinish(prepareSize: Long, totalSize: Long, canceled: Boolean) {
                info.frameState.eraserMode = false
                // Set even when canceled is true, so OCR becomes active after any finish.
                info.frameState.isOcrActive = true
                DownloadManager.end("ocr")
                block(2)
            }

            override fun onFail(reason: Int) {
                LogHub.warn(TAG, "onFail: $reason")
                DownloadManager.end("ocr")
                // Only reasons 115 and 116 are mapped specially: 115 gives 1, 116 gives null, and
                // any other reason, such as 7, gives 2.
                block(
                    when (reason) {
                        115 -> {
                            1
                        }

                        116 -> {
                            null
                        }
                        else -> {
                            2
                        }
                    }
                )
            }

            override fun onCancel() {
                LogHub.info(TAG, "onCancel: ")
                DownloadManager.end("ocr")
                block(2)
            }

            override fun onInstall() {
                LogHub.info(TAG, "onInstall: ")
            }
        })
        DownloadManager.enqueue(context, request)
    }

    /**
     * The caller hands the bitmap over here; showOcrResult or onOcrError recycles it, so it must
     * not be reused after this call.
     */
    override fun setPreview(bitmap: Bitmap) {
        ocrEngine.setEnabled(false)
        val displayRect = currentInfo?.stepState?.clipRectInDisplay
        superTextLayout.showScanline(displayRect)
        val beginTimeMills = System.currentTimeMillis()
        ocrJob = ocrClient.recognizeAsync(ocrEngine, bitmap, object : OcrClient.OcrCallback {
            override fun onSuccess(ocrResultWrap: OcrResultText) {
                // stepState is read when the result arrives, not when recognition started, so it
                // reflects the editor at that moment.
                val graphicsInfo = currentInfo?.stepState
                scheduleResult(graphicsInfo, bitmap, beginTimeMills, ocrResultWrap)
            }

            override fun onError(errorCode: Int) {
                onOcrError(bitmap, errorCode)
            }
        })
    }

    override fun setOnStateChanged(block: (Boolean) -> Unit) {
        loadingCallback = block
    }

    override fun getView(): View {
        return superTextLayout
    }

    /**
     * Used for leaving OCR from the menu. It returns early when nothing is bound and acts only
     * while OCR is active: it hides the overlays, clears the flag, stops the job and removes the
     * pending result before hiding loading and the layout.
     */
    override fun release() {
        LogHub.debugLazy(TAG) { "checkWhetherExitOcr isOcr:${currentInfo?.frameState?.isOcrActive}" }
        val frameState = currentInfo?.frameState ?: return
        if (frameState.isOcrActive) {
            superTextLayout.hideSuperText()
            superTextLayout.hideScanline()
            currentInfo?.frameState?.isOcrActive = false
            LogHub.debugLazy(TAG) { "isActive:${ocrJob?.isActive}" }
            ocrJob?.let { job ->
                if (job.isActive) {
                    job.cancel()
                }
            }
            if (pendingRunnable != null) {
                handler.removeCallbacks(pendingRunnable!!)
            }
            setLoadingVisible(false)

            if (superTextLayout.visibility == View.VISIBLE) {
                superTextLayout.visibility = View.GONE
            }
            SuperTextExitEvent.track(name = currentInfo?.imageStore?.componentName, quitWay = "menu")
        }

    }

    /**
     * 显示OCR结果
     */
    fun showOcrResult(graphicsInfo: GraphicsInfo?, bitmap: Bitmap?, ocrResultWrap: OcrResultText) {
        // Runs on the main looper through scheduleResult. When parsing yields null, a toast
        // replaces the overlay, but the loading, completion and scan-line steps below still run.
        val ocrResult = parseOcrResult(ocrResultWrap)
        if (ocrResult != null) {
            superTextLayout.showSuperText(
                ocrResult,
                graphicsInfo?.matrix,
                graphicsInfo?.clipBitmapRect
            )
        } else {
            LogHub.warn(TAG, "Ocr result is null or empty.")
            showNotRecognizedToast()
        }

        loadingCallback?.invoke(false)
        completeCallback?.invoke()
        superTextLayout.hideScanline()

        // The bitmap is recycled here, so the delayed task must be the last user of it.
        BitmapUtils.recycleBitmap(bitmap)
    }

    /**
     * Stores the wrapped result in the field and returns it, or returns null when b is null or
     * empty.
     */
    fun parseOcrResult(ocrResultWrap: OcrResultText): OcrResult2? {
        ocrResult = ocrResultWrap.ocrResult
        if (ocrResult?.b.isNullOrEmpty()) {
            LogHub.debugLazy(TAG) { "getOcrResult: ${ocrResult?.b?.size}" }
            ocrResult = null
        }
        return ocrResult
    }

    /**
     * 获取编辑后的结果图
     */
    fun loadBitmapAndRecognize(info: ScreenshotEditor, waitSaveBitmap: () -> Unit) {
        // With no previous step and mosaic disabled, the source image can be used as is and is
        // passed straight to setPreview. Otherwise waitSaveBitmap is called to supply the edited
        // image.
        if (!info.stepManager.hasPrevious() && !info.mosaicEnabled) {
            // If the copy is null, nothing is recognized and loading stays shown.
            val bitmap = info.sourceImage.copyIfNeeded(true)
            if (bitmap != null) {
                setPreview(bitmap)
            } else {
                LogHub.warn(TAG, "sourceImage is null")
            }
        } else {
            waitSaveBitmap()
        }
    }

    /**
     * 设置Loading显示状态
     */
    fun setLoadingVisible(visible: Boolean) {
        loadingCallback?.invoke(visible)
    }

    /**
     * Only the UI updates are posted to the main looper. completeCallback, the field reset,
     * recycling and the path event run at once on the calling thread, so they happen before the
     * toast appears.
     */
    fun onOcrError(bitmap: Bitmap?, errorCode: Int) {
        LogHub.debugLazy(TAG) { "onError:$errorCode" }
        handler.post {
            loadingCallback?.invoke(false)
            superTextLayout.hideScanline()
            superTextLayout.hideSuperText()
            showNotRecognizedToast()
        }

        completeCallback?.invoke()
        ocrResult = null
        BitmapUtils.recycleBitmap(bitmap)

        // "c2" ends the analytics path for the error case, while scheduleResult ends it with "c1".
        SuperTextPathEvent.endPath(currentInfo?.imageStore?.componentName, "c2")
    }

    fun scheduleResult(
        graphicsInfo: GraphicsInfo?,
        bitmap: Bitmap?,
        beginTimeMills: Long,
        ocrResultWrap: OcrResultText
    ) {
        SuperTextPathEvent.endPath(currentInfo?.imageStore?.componentName, "c1")
        val currentTimeMills = System.currentTimeMillis()
        val costTime = currentTimeMills - beginTimeMills
        LogHub.debugLazy(TAG) { "onResult:result${ocrResultWrap.index} cost:$costTime" }

        // Keep the scan animation visible for at least two seconds
        val delay = if (costTime < 2000L) {
            2000L - costTime
        } else {
            0L
        }
        // Each call overwrites this reference, so release can remove only the latest task, while
        // reset clears all of them.
        pendingRunnable = Runnable { showOcrResult(graphicsInfo, bitmap, ocrResultWrap) }
        handler.postDelayed(pendingRunnable!!, delay)
    }

    fun showNotRecognizedToast() {
        ToastManager(context).showToast(StringIds.toast_text_not_recognized)
    }

    companion object {
        private const val TAG = "OcrManager"
    }
}
