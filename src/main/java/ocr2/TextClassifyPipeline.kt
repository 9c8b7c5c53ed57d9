/*
 * Classifies text in a Bitmap through BaseAiUnitFeature, using the ocr_text_classify_super model.
 * It needs no detector configuration and returns the class id, or null.
 */
package ocr2

import android.content.Context
import android.graphics.Bitmap
import com.oplus.aiunit.core.base.l_2
import ai.feature.BaseAiUnitFeature
import app.ocr.OcrTextPreClassifyDetector
import app.frame.OcrTextPreClassifyFrame

open class TextClassifyPipeline(
    private val context: Context
) : BaseAiUnitFeature<OcrTextPreClassifyDetector, l_2, OcrTextPreClassifyFrame,
        Int?, Bitmap, Nothing>(
    context
) {

    override fun createDetector(): OcrTextPreClassifyDetector {
        return OcrTextPreClassifyDetector(
            context.applicationContext,
            "ocr_text_classify_super"
        )
    }

    /**
     * The detector is left exactly as created.
     */
    override fun configureDetector(detector: OcrTextPreClassifyDetector) = Unit

    override fun prepareInput(
        inputSlot: l_2,
        extra: Bitmap?,
        config: Nothing?
    ) {
        // The bitmap, null included, goes straight to r without compression.
        inputSlot.r(extra)
    }

    override fun buildResult(
        outputSlot: OcrTextPreClassifyFrame,
        extra: Bitmap?,
        config: Nothing?
    ): Int? {
        // Null when the frame holds no result.
        return outputSlot.result?.classId
    }
}
