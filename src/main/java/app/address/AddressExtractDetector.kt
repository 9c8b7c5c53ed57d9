package app.address

import addressslot.AddressFrame
import addressslot.AddressResult
import android.content.Context
import com.oplus.aiunit.core.base.FrameDetector

class AddressExtractDetector(context: Context) : FrameDetector<AddressFrame, AddressResult>(context, TASK_NAME_ADDRESS_EXTRACT) {
    // Creates the input frame for this detector
    override fun s(): AddressFrame {
        return AddressFrame(this@AddressExtractDetector)
    }

    // Creates the result holder for this detector
    override fun t(): AddressResult {
        return AddressResult(this@AddressExtractDetector)
    }

    // Fixed 512x512 input size, a new array on every call
    override fun i(): IntArray {
        return intArrayOf(512, 512)
    }

    companion object {
        private const val TASK_NAME_ADDRESS_EXTRACT = "nlp_address_extract"
    }
}
