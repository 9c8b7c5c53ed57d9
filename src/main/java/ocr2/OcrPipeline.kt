/*
 * Runs OCR through BaseAiUnitFeature. It creates an OcrDetector for the ocr_ar model and
 * configures it with either GPU/CPU performance flags or NPU parameters, chosen by npuOcrType. It
 * then fills the input slot from a BitmapCompressor and wraps the detector output in an
 * OcrResultText. The compressor supplies the compressed bitmap on input and reverts its scale on
 * the result. The settings default to GPU detection, CPU recognition, no NPU, no black-region
 * removal and no image saving.
 */
package ocr2

import android.content.Context
import com.oplus.aiunit.core.base.l_2
import t2.a_2 as ErrorCode
import ai.feature.BaseAiUnitFeature
import ocr.OcrNpuParameters
import app.ocr.OcrDetector
import app.ocr3.BitmapCompressor
import app.screenshot.ocr.OcrResultText
import app.frame.OcrDetectorFrame
import app.ocr4.MainThreadRunner
import app.ocr4.StaticImageSaver
import app.ocr4.SuperTextLogger
import app.resources.ComputeDevice

open class OcrPipeline(
    private val context: Context
) : BaseAiUnitFeature<OcrDetector, l_2, OcrDetectorFrame, OcrResultText,
        BitmapCompressor, Nothing>(
    context
) {

    private var detectType: ComputeDevice = ComputeDevice.GPU
    private var recognitionType: ComputeDevice = ComputeDevice.CPU
    /**
     * -1 means no NPU. Any other value is passed to all five NPU parameter setters in
     * configureDetector.
     */
    private var npuOcrType: Int = -1
    private var removeBlackRegion = false

    private var saveBitmap = false

    // 1 selects the GPU, 0 the CPU
    private val detectTypeFlag
        get() =
            when (detectType) {
                ComputeDevice.GPU -> 1
                else -> 0
            }

    /**
     * Uses the same mapping as detectTypeFlag, so the default CPU gives 0.
     */
    private val recognitionTypeFlag
        get() =
            when (recognitionType) {
                ComputeDevice.GPU -> 1
                else -> 0
            }



    override fun createDetector(): OcrDetector {
        return OcrDetector(context.applicationContext, "ocr_ar");
    }

    override fun configureDetector(detector: OcrDetector) {
        // With the defaults, the -1 branch runs and sets detection flag 1 and recognition flag 0.
        when (npuOcrType) {
            // GPU or CPU + GPU
            -1 -> {
                val builder = OcrDetector.OcrParameters.OcrParametersBuilder()
                builder.setPerformanceDetection(detectTypeFlag)
                builder.setPerformanceRecognition(recognitionTypeFlag)

                SuperTextLogger.info(
                    "SuperTextStatic",
                    "<OCRDetector parameters> detect type:$detectType" +
                            ", recognition type:$recognitionType"
                )

                detector.setParameters(builder.build())
            }

            // NPU
            else -> {
                val builder = OcrNpuParameters.Builder()
                builder.setPslOcrDetection(npuOcrType)
                builder.setPslOcrRecognition(npuOcrType)
                builder.setPerformanceOcrRecognition(npuOcrType)
                builder.setPslOcrPredetection(npuOcrType)
                builder.setPslOcrTextorientation(npuOcrType)

                SuperTextLogger.info(
                    "SuperTextStatic",
                    "<OCRDetector OcrNpuParameters> npuPSLOcrType: $npuOcrType"
                )

                detector.setParameters(builder.build())
            }
        }
    }

    override fun prepareInput(inputSlot: l_2, extra: BitmapCompressor?, config: Nothing?) {
        // When the compressor is null, null is handed to r.
        inputSlot.r(extra?.getCompressedBitmap())
        // filter_empty is always set to 1, while remove_black_region is added only when
        // removeBlackRegion is true.
        inputSlot.m("filter_empty", "1")
        if (removeBlackRegion) {
            inputSlot.m("remove_black_region", "1")
        }

        // The tag is handed to o only when both the compressor and its tag are non-null.
        extra?.tag?.let {
            inputSlot.o(it)
        }
    }

    override fun buildResult(
        outputSlot: OcrDetectorFrame,
        extra: BitmapCompressor?,
        config: Nothing?
    ): OcrResultText {
        // The result always starts with the no-error code.
        val result = OcrResultText(outputSlot.result, ErrorCode.kErrorNone.value)

        // Without a compressor, the result is returned as the detector produced it, with no scale
        // revert and no saving.
        extra?.let { compressor ->
            compressor.revertOcrScale(result)

            if (saveBitmap) {
                // Saving is posted to the main thread, so buildResult returns before the image and
                // JSON are written.
                MainThreadRunner.post {
                    StaticImageSaver.saveStaticData(
                        context,
                        compressor.getCompressedBitmap(),
                        outputSlot.result.toJsonString()
                    )
                }
            }
        }

        return result
    }
}
