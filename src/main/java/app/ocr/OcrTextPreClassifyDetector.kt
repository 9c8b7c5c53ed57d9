/*
 * Text pre-classification detector on AIUnit's FrameDetector, named ocr_text_pre_classify by
 * default. It returns the same fixed int array as OcrDetector, creates its own frame, and builds
 * an l_2 around itself.
 */
package app.ocr

import android.content.Context
import app.frame.OcrTextPreClassifyFrame
import com.oplus.aiunit.core.base.FrameDetector
import com.oplus.aiunit.core.base.l_2

class OcrTextPreClassifyDetector @JvmOverloads constructor(
    context: Context,
    frameName: String? = FRAME_NAME
) : FrameDetector<l_2, OcrTextPreClassifyFrame>(context, frameName) {
    override fun i(): IntArray {
        return intArrayOf(1024, 1024, 3072, 3072)
    }

    override fun t(): OcrTextPreClassifyFrame {
        return OcrTextPreClassifyFrame(this)
    }

    override fun s(): l_2 {
        return l_2(this)
    }

    companion object {
        const val FRAME_NAME: String = "ocr_text_pre_classify"
    }
}
