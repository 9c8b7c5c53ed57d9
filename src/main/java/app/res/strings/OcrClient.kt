/*
 * Runs OCR on a bitmap with a coroutine and reports the outcome to a callback. The recognition
 * itself runs on the IO dispatcher. A random session id is kept separately and changes only when
 * generateSessionId is called.
 */
package app.res.strings

import android.graphics.Bitmap
import app.resources.OcrManager
import app.screenshot.ocr.OcrResultText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import log.LogHub
import java.util.UUID

/**
 * OCR 客户端
 */
class OcrClient {

    /**
     * Created on first use; launched jobs run on the main dispatcher, so the callbacks run on the
     * main thread.
     */
    private val scope by lazy {
        CoroutineScope(Dispatchers.Main)
    }
    var sessionId: String? = null
        private set

    fun generateSessionId() {
        // A UUID with its dashes removed, leaving 32 hex characters.
        sessionId = UUID.randomUUID().toString().replace("-", "")
    }

    fun recognizeAsync(
        ocrManager: OcrManager?,
        bitmap: Bitmap,
        callback: OcrCallback
    ): Job {
        return scope.launch {
            val deferred = async(Dispatchers.IO) {
                // With a null ocrManager the result is null.
                ocrManager?.recognizeBitmap(bitmap, true, 12L)
            }
            if (deferred.isCancelled) {
                LogHub.info(TAG, "ocr job not active")
                return@launch
            }
            val result = deferred.await()
            // Index 0 means success, and any other index goes to onError as the code. A null
            // result calls neither callback.
            if (result != null && result.index == 0) {
                callback.onSuccess(result)
            } else if (result != null) {
                callback.onError(result.index)
            }
            LogHub.debugLazy(TAG) { "ocrBitmapSync: result ${result?.index}" }
        }
    }

    interface OcrCallback {
        fun onSuccess(ocrResultWrap: OcrResultText)

        fun onError(errorCode: Int)

    }

    companion object {
        private const val TAG = "OcrClient"
    }
}
