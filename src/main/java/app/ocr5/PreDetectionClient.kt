/*
 * Asks an OCR detector for a language result as a String. It returns null without running the
 * detector when the detector's unit state for the current config is not available. Otherwise a
 * task fills an input slot with the two method codes, runs the detector into an output slot and
 * returns that slot's result through execute.
 */
package app.ocr5

import android.content.Context
import com.oplus.aiunit.core.DetectorClient
import com.oplus.aiunit.core.base.InputSlot
import com.oplus.aiunit.core.base.OutputSlot
import com.oplus.aiunit.toolkits.UnitStates
import app.device.DeviceLog
import ocr.OcrPredetectionDetector

class PreDetectionClient(context: Context, detector: OcrPredetectionDetector) : DetectorClient<InputSlot, OutputSlot>(
    context, detector,
    "OcrPreDetectionClient"
) {
    fun detectLanguage(languageListGetMethod: Int, languageCountGetMethod: Int): String? {
        DeviceLog.debug(
            tag,
            "OCRPreDect OcrPreDetectionClient detector.name: " + detector.name
        )
        // This check comes before any slot is created, so an unavailable unit never reaches
        // detector.process.
        if (!UnitStates.getState(context, detector.name, config).isAvailable()) {
            return null
        }

        return execute<String>(object : DetectorClient.Task<String> {
            override fun run(): String {
                val input = detector.createInputSlot()
                input.putInt("custom::language_list_get_method", languageListGetMethod)
                input.putInt("custom::language_count_get_method", languageCountGetMethod)
                input.putString("functype", "wifiScanConnect")
                val output = detector.createOutputSlot()

                DeviceLog.debug(tag, "OCRPreDect OcrPreDetectionClient process")

                detector.process(input, output)
                return output.result
            }
        })
    }

    companion object
}
