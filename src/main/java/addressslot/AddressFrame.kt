package addressslot

import com.oplus.aiunit.core.base.FrameDetector
import com.oplus.aiunit.core.base.l_2

/**
 * Input slot of the address extraction unit: the text to search.
 */
class AddressFrame(detector: FrameDetector<*, *>) : l_2(detector) {
    fun setText(text: String) {
        m("text", text)
    }
}
