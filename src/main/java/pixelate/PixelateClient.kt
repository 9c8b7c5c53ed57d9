/*
 * Sends a bitmap and a JSON string to the privacy mosaic detector and returns the detector's
 * result text. process runs the work as a BaseClient task: it builds an input slot, attaches the
 * bitmap when present, the JSON and the app's package name, then detects into a fresh output slot.
 */
package pixelate

import android.content.Context
import android.graphics.Bitmap
import com.oplus.aiunit.core.BaseClient
import com.oplus.aiunit.core.base.FrameInputSlot
import com.oplus.aiunit.core.base.FrameOutputSlot
import logger.AiLogger

class PixelateClient(context: Context) : BaseClient<FrameInputSlot, FrameOutputSlot>(
    context,
    MosaicDetector(context),
    "PixelateClient"
) {
    fun process(bitmap: Bitmap?, json: String?): String? {
        return runTask(object : BaseClient.Task<String?> {
            override fun run(): String? {
                val input = this@PixelateClient.detector.createInputSlot()
                // With a null bitmap, only the JSON and package name are sent.
                if (bitmap != null) {
                    AiLogger.log(this@PixelateClient.tag, " bitmap $bitmap")
                    input.setBitmap(bitmap, true)
                }
                input.setJson(json)
                input.putParam("context", this@PixelateClient.context.packageName)
                val output = this@PixelateClient.detector.createOutputSlot()
                this@PixelateClient.detector.detect(input, output)
                AiLogger.log(this@PixelateClient.tag, " jsonStr $json output ${output.result}")
                return output.result
            }
        })
    }

    companion object
}
