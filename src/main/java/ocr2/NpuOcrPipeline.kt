/*
 * An OcrPipeline variant whose detector uses the same ocr_ar model but is switched to OCR type 1
 * when created.
 */
package ocr2

import android.content.Context
import app.ocr.OcrDetector

class NpuOcrPipeline(private val context: Context) : OcrPipeline(context) {

    override fun createDetector(): OcrDetector {
        return OcrDetector(context.applicationContext, "ocr_ar").apply {
            // 1 selects the NPU
            setOcrType(1)
        }
    }
}
