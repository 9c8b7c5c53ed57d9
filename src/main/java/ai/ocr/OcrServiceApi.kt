/*
 * Runs offline text recognition on a bitmap through OcrClient and converts the callback result
 * into a RecognizeResult. The client is created and initialised lazily, so the first call to
 * recognize (when OCR is available) or to shutdown performs the init. Each recognize call replaces
 * the client's shared listener, starts recognition, and blocks the calling thread on a latch until
 * a callback arrives or the timeout passes. When offline OCR is unavailable, recognize returns
 * null without creating the client.
 */
package ai.ocr

import android.content.Context
import android.graphics.Bitmap
import app.device.DeviceLog
import app.ocr2.OfflineOcrSupport
import com.oplus.ocrclient.OcrClient
import com.oplus.ocrservice.OcrResult
import g3.a_2 as BlockInfo
import g3.b_2 as OcrResult2
import model.RecognizeResult
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class OcrServiceApi(context: Context) {
    private val client by lazy {
        val client = OcrClient.getInstance()

        client.init(context)
        // 在已有取值上加上位 1；取值为 -1 时只用 1
        client.allowedEngineTypes = if (client.allowedEngineTypes != -1) 1 or client.allowedEngineTypes else 1
        return@lazy client
    }
    /**
     * Read once at construction, so later changes in availability are not seen by this instance.
     */
    private val enabled: Boolean = OfflineOcrSupport.isAvailable(context)

    fun recognize(
        bmp: Bitmap,
        angle: Int = 0,
        autoOrient: Boolean = true,
        timeout: Long = 10
    ): RecognizeResult? {
        if (enabled) {
            val latch = CountDownLatch(1)
            var ocrResult: OcrResult? = null
            client.setListener(object : OcrClient.OcrListener {
                // The latch is released without storing a result, so recognize returns null after
                // an error.
                override fun onError(errCode: Int, errMsg: String?) {
                    DeviceLog.error(TAG, "onError $errCode, $errMsg")
                    latch.countDown()
                }

                override fun onResult(result: OcrResult) {
                    ocrResult = result
                    latch.countDown()
                }
            })

            client.recognize(bmp, angle, autoOrient)
            // The wait is in seconds, 10 by default. If no callback fires in time, ocrResult stays
            // null and the method returns null.
            latch.await(timeout, TimeUnit.SECONDS)

            ocrResult?.let {
                val ocrResult2 = OcrResult2().apply {
                    this.angle = it.mTextAngle
                    // Each region becomes one block at the same index, holding that region's text
                    // and parsed box.
                    this.blocks = Array<BlockInfo?>(it.mRegions.size) { BlockInfo() }.also { blocks ->
                        for (i in blocks.indices) {
                            blocks[i]?.content = it.mRegions[i].mContent
                            blocks[i]?.box = it.mRegions[i].mBoundingBox.split(",").map {
                                it.toDouble()
                            }.toDoubleArray()
                        }
                    }
                }
                return RecognizeResult(
                    ocrResult2,
                    it.mText
                )
            }
        }

        return null
    }

    fun shutdown() {
        DeviceLog.info(TAG, "shutdown")
        return client.shutdown()
    }

    companion object {
        private const val TAG = "OcrServiceApi"
    }
}
