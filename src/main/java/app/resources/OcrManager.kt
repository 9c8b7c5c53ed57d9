/*
 * Runs OCR on bitmaps by first hopping to the main thread, choosing a backend there, doing the
 * recognition on a private worker thread and posting the outcome back to the main thread through
 * an OcrCallback. recognizeBitmap wraps this asynchronous path in a blocking call that waits on a
 * latch under a lock. It returns an OcrResultText carrying either the result or an error code. The
 * released flag is shared by every stage, and release sets it first, so work that is already
 * queued reports an error instead of touching an engine.
 */
package app.resources

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import app.screenshot.ocr.OcrResultText
import com.oplus.aiunit.core.c_2
import app.ocr3.BitmapCompressor
import g3.b_2 as OcrResultData
import ocrutils.BitmapUtils
import app.ocr4.SuperTextLogger
import app.ocr4.VersionUtils
import ocr2.NpuOcrPipeline
import ocr2.TextClassifyPipeline
import app.stats.LinkStats
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

class OcrManager(val context: Context) {
    enum class OcrType {
        OCR_AUTO, //自动判断
        OCR_SERVICE,
        OCR_AIUNIT,
        OCR_CLOUD,
    }

    /**
     * Set once by release and only ever assigned true; it is checked again on the main and worker
     * threads, so requests already in flight stop with an error code.
     */
    private var released = false
    /**
     * Passed into each BitmapCompressor built by recognizeBitmap, so changing it affects only
     * later calls.
     */
    private var enabled = true
    private val aiUnitClient: NpuOcrPipeline by lazy {
        NpuOcrPipeline(context)
    }
    private val serviceClient: TextClassifyPipeline by lazy {
        TextClassifyPipeline(context)
    }
    // ocr 服务引擎
    private val ocrEngine: OcrEngine by lazy {
        OcrEngine(context.applicationContext)
    }
    /**
     * A single worker thread runs every engine call; it is started in init and quit in release,
     * after which workHandler is null.
     */
    private val workerThread = HandlerThread("supertext_static_thread")
    private val mainHandler = Handler(Looper.getMainLooper())
    private val lock = ReentrantLock()
    // 同步识别超时时返回的默认结果
    private val emptyResult = OcrResultText(OcrResultData(), 1004)
    /**
     * The blocking path reads this value; it starts as OCR_AUTO, so the choice of backend falls to
     * the support check in dispatchOcr.
     */
    private var ocrType = OcrType.OCR_AUTO
    private var workHandler: Handler? = null

    init {
        // A HandlerThread has no looper until it is started, so the handler can be created only
        // after start.
        workerThread.start()
        workHandler = Handler(workerThread.looper)
        LinkStats.initialize(context.applicationContext)
    }

    fun release(destroyAiUnitConnection: Boolean = true) {
        try {
            SuperTextLogger.info(
                "SuperTextStatic",
                "static release state=" + released +
                    " isDestroyAiUnitConnection=" + destroyAiUnitConnection
            )
            // Repeated calls return here, so the engines are released and the thread is quit at
            // most once.
            if (released) {
                return
            }
            // Set before any cleanup, so worker tasks that still run see it and report 1008
            // instead of calling a released engine.
            released = true
            SuperTextLogger.debug("SuperTextStatic", "release ")
            // Dropping the queued messages means pending recognitions never run, and the release
            // task posted below is the only work left on the worker queue.
            mainHandler.removeCallbacksAndMessages(null)
            if (workHandler != null) {
                workHandler
                    ?.removeCallbacksAndMessages(null)
            }
            if (VersionUtils.isOcrSupported(context, true)) {
                if (workHandler != null) {
                    workHandler?.let {
                        // Engine release runs on the worker thread, after any recognition it is
                        // executing at that moment, because the queue runs one task at a time.
                        it.post { this.releaseEngines() }
                    }
                }
                if (destroyAiUnitConnection) {
                    c_2.a.a()
                }
            } else {
                ocrEngine.release()
            }
            // quitSafely still delivers the releaseEngines task that was already posted before the
            // looper stops, so this order keeps engine release from being skipped.
            workerThread.quitSafely()
            workHandler = null
        } catch (e: Exception) {
            SuperTextLogger.error("SuperTextStatic", "release, " + e.message)
        }
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    private fun releaseEngines() {
        aiUnitClient.release()
        serviceClient.release()
    }

    /**
     * Every request moves to the main thread first, so the bitmap check, the released check and
     * the backend choice all happen there in post order, and errors 1001 and 1006 are reported on
     * that thread. With OCR_AUTO, when isOcrSupported(context, true) returns true the request goes
     * to recognizeAiUnit, otherwise to recognizeService with the ordered flag. Regions and
     * language reach only the cloud branch.
     */
    private fun dispatchOcr(
        compressor: BitmapCompressor, callback: OcrCallback, ordered: Boolean,
        type: OcrType,
        regions: List<RectF>?,
        language: String,
    ) {
        SuperTextLogger.info("SuperTextStatic", "ocrBitmapCompressor mIsRelease $released")
        mainHandler.post {
            if (BitmapUtils.isBitmapInvalid(compressor.bitmap)) {
                SuperTextLogger.error("SuperTextStatic", "ocrBitmapCompressor bitmap isInvalid")
                callback.onError(1001)
                return@post
            }
            if (released) {
                callback.onError(1006)
                return@post
            }
            when (type) {
                OcrType.OCR_AUTO -> {
                    if (VersionUtils.isOcrSupported(context, true)) {
                        recognizeAiUnit(compressor, callback)
                    } else {
                        recognizeService(compressor, callback, ordered)
                    }
                }

                OcrType.OCR_AIUNIT -> {
                    if (VersionUtils.isOcrSupported(context, true)) {
                        recognizeAiUnit(compressor, callback)
                    }
                }

                OcrType.OCR_SERVICE -> {
                    recognizeService(compressor, callback, ordered)
                }

                OcrType.OCR_CLOUD -> {
                    recognizeCloud(compressor, callback, regions, language)
                }

                else -> {

                }
            }
        }
    }

    /**
     * Runs the asynchronous dispatch and parks the calling thread on a one-count latch for up to
     * timeout seconds, while the lock lets only one blocking call wait at a time. The result is
     * whatever a callback wrote before await returned: the success result, an error wrapper, or
     * emptyResult with code 1004. For example, with timeout 3 and no callback within 3 seconds,
     * the caller gets code 1004.
     */
    private fun recognizeBitmapBlocking(
        compressor: BitmapCompressor, timeout: Long,
        ordered: Boolean,
    ): OcrResultText {
        val startTime: Long = System.currentTimeMillis()
        SuperTextLogger.info("SuperTextStatic", "--------------------ocr sync header--------------------")
        // Callbacks are posted to the main looper, so waiting on the main thread would block the
        // very thread that must count the latch down; the call is refused with 1005 instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            SuperTextLogger.error("SuperTextStatic", "cannot ocr bitmap sync on [Main Thread] \uff01")
            return OcrResultText(OcrResultData(), 1005)
        }
        // Checked before taking the lock, so an invalid bitmap fails at once with 1001 without a
        // thread hop.
        if (BitmapUtils.isBitmapInvalid(compressor.bitmap)) {
            SuperTextLogger.error("SuperTextStatic", "ocrBitmapCompressorSync bitmap isInvalid")
            return OcrResultText(OcrResultData(), 1001)
        }
        var resultCopy: OcrResultText = emptyResult
        try {
            lock.lock()
            val countDownLatch = CountDownLatch(1)
            // Regions are null and the language is fixed, and only the cloud branch reads either
            // of them.
            dispatchOcr(compressor, object : OcrCallback {
                override fun onSuccess(ocrResultWrap: OcrResultText) {
                    resultCopy =
                        ocrResultWrap
                    countDownLatch.countDown()
                    SuperTextLogger.info(
                        "SuperTextStatic",
                        "<ocrBitmapSync> success, time = " + (System.currentTimeMillis() - startTime) + "ms"
                    )
                }

                override fun onError(errorCode: Int) {
                    resultCopy = OcrResultText(
                        OcrResultData(),
                        errorCode
                    )
                    countDownLatch.countDown()
                    SuperTextLogger.warn(
                        "SuperTextStatic",
                        "<ocrBitmapSync> failed, time = " + (System.currentTimeMillis() - startTime) + "ms"
                    )
                }
            }, ordered, ocrType, null, "zh")
            // The return value is ignored: a timeout and a normal count down both fall through,
            // and resultCopy tells them apart.
            countDownLatch.await(timeout, TimeUnit.SECONDS)
        } catch (e: InterruptedException) {
            // Restores the interrupt flag that await cleared, so callers further up can still see
            // it; the result stays emptyResult unless a callback has already run.
            Thread.currentThread().interrupt()
            SuperTextLogger.error("SuperTextStatic", "ocr bitmap interrupted: $e")
        } catch (e: Exception) {
            SuperTextLogger.error("SuperTextStatic", "ocr bitmap exception: $e")
        } finally {
            // Unlocked in finally, so an exception or an interrupt cannot leave later blocking
            // callers waiting on the lock.
            lock.unlock()
        }
        SuperTextLogger.info(
            "SuperTextStatic",
            "<ocrBitmapSync> finished, time = " + (System.currentTimeMillis() - startTime) + "ms"
        )
        SuperTextLogger.info("SuperTextStatic", "--------------------ocr sync footer--------------------")
        return resultCopy
    }

    /**
     * Public blocking entry point. maxWaitTime is in seconds, orderedByY is forwarded as the
     * ordered flag that only the service engine uses, and the method must not be called on the
     * main thread.
     */
    fun recognizeBitmap(
        bitmap: Bitmap, orderedByY: Boolean, maxWaitTime: Long,
    ): OcrResultText {
        return recognizeBitmapBlocking(BitmapCompressor(bitmap, null, enabled), maxWaitTime, orderedByY)
    }

    /**
     * The pipeline call runs on the worker thread and its outcome is posted back to the main
     * thread; a null result becomes error 2000.
     */
    private fun recognizeAiUnit(compressor: BitmapCompressor, callback: OcrCallback) {
        workHandler?.let {
            it.post {
                // A task queued before release may still run, so the flag is checked again here
                // and the error is reported on the main thread.
                if (released) {
                    mainHandler.post {
                        callback.onError(1008)
                    }
                    return@post
                }
                val result = aiUnitClient.process(compressor, null)
                mainHandler.post {
                    if (result != null) {
                        callback.onSuccess(result)
                    } else {
                        callback.onError(2000)
                    }
                }
            }
        }
    }

    /**
     * Unlike the AI unit path, this path sends the compressed bitmap with type 0 and the ordered
     * flag to the service engine, and a null reply becomes error 1003.
     */
    private fun recognizeService(compressor: BitmapCompressor, callback: OcrCallback, ordered: Boolean) {
        workHandler?.let {
            it.post {
                if (released) {
                    mainHandler.post {
                        callback.onError(1008)
                    }
                    return@post
                }
                val result = ocrEngine.recognize(compressor.getCompressedBitmap(), 0, ordered)
                if (result != null) {
                    mainHandler.post {
                        val ocrResult = result.data
                        // A missing data payload is replaced by an empty OcrResultData, so callers
                        // always get a non-null result carrying the engine's code; the wrapper
                        // then passes through compressor.revertOcrScale before the callback.
                        val resultJ =
                            OcrResultText(ocrResult ?: OcrResultData(), result.code, 0)
                        compressor.revertOcrScale(resultJ)
                        callback.onSuccess(resultJ)
                    }
                } else {
                    SuperTextLogger.error("SuperTextStatic", "ocrService onError: ocrResult is null")
                    mainHandler.post {
                        callback.onError(1003)
                    }
                }
            }
        }
    }

    private fun recognizeCloud(
        compressor: BitmapCompressor,
        callback: OcrCallback,
        areas: List<RectF>?,
        language: String,
    ) {
    }

    /**
     * Callers receive both outcomes on the main thread, because every path posts to mainHandler
     * before calling these methods.
     */
    interface OcrCallback {
        fun onSuccess(ocrResultWrap: OcrResultText)

        fun onError(errorCode: Int)
    }

    companion object
}
