/*
 * Declares a frame detector tied to the "privacy_mosaic" identifier, which PixelateClient creates
 * and then fills with slots before detecting.
 */
package pixelate

import android.content.Context
import com.oplus.aiunit.core.base.FrameDetector
import com.oplus.aiunit.core.base.FrameInputSlot
import com.oplus.aiunit.core.base.FrameOutputSlot

class MosaicDetector(context: Context?) : FrameDetector<FrameInputSlot, FrameOutputSlot>(context, "privacy_mosaic") {
    /**
     * Both overrides only delegate, so slot creation behaves as in FrameDetector.
     */
    override fun createInputSlot(): FrameInputSlot {
        return super.createInputSlot()
    }

    override fun createOutputSlot(): FrameOutputSlot {
        return super.createOutputSlot()
    }

    companion object {
    }
}
