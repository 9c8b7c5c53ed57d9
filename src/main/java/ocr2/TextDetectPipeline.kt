/*
 * Extracts address spans from a text string through BaseAiUnitFeature. It uses an
 * AddressExtractDetector that needs no configuration and returns the result's spans.
 */
package ocr2

import app.address.AddressExtractDetector
import addressslot.AddressFrame
import addressslot.AddressResult
import addressspan.ExtractedSpan
import android.content.Context
import ai.feature.BaseAiUnitFeature

class TextDetectPipeline(
    private val context: Context,
) : BaseAiUnitFeature<AddressExtractDetector, AddressFrame, AddressResult,
        List<ExtractedSpan>, String, Nothing>(
    context,
) {

    override fun createDetector(): AddressExtractDetector {
        return AddressExtractDetector(context.applicationContext)
    }

    override fun configureDetector(detector: AddressExtractDetector) = Unit

    override fun prepareInput(inputSlot: AddressFrame, extra: String?, config: Nothing?) {
        // A null string leaves the input frame without any text set.
        if (null != extra) {
            inputSlot.setText(extra)
        }
    }

    override fun buildResult(
        outputSlot: AddressResult,
        extra: String?,
        config: Nothing?
    ): List<ExtractedSpan> {
        // Returns the result's spans as they are, without filtering or copying in this method.
        return outputSlot.spans
    }
}
