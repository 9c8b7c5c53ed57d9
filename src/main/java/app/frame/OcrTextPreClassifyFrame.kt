package app.frame

import com.oplus.aiunit.core.base.FrameDetector
import com.oplus.aiunit.core.base.m_2

/**
 * Output slot of the text pre-classify detector: the class of text the image holds.
 */
class OcrTextPreClassifyFrame(detector: FrameDetector<*, *>) : m_2(detector) {
    var result: Label? = null

    class Label(val classId: Int)
}
