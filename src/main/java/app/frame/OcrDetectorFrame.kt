package app.frame

import com.oplus.aiunit.core.base.FrameDetector
import com.oplus.aiunit.core.base.m_2
import g3.b_2

/**
 * Output slot of the OCR detector: the recognised text lines.
 */
class OcrDetectorFrame(detector: FrameDetector<*, *>) : m_2(detector) {
    var result: b_2 = b_2()
}
