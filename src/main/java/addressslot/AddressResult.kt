package addressslot

import addressspan.ExtractedSpan
import com.oplus.aiunit.core.base.FrameDetector
import com.oplus.aiunit.core.base.m_2

/**
 * Output slot of the address extraction unit: the addresses found in the text.
 */
class AddressResult(detector: FrameDetector<*, *>) : m_2(detector) {
    var spans: List<ExtractedSpan> = emptyList()
}
