/*
 * A FrameDetector named ocr_predetection by default; @JvmOverloads lets Java callers omit the name
 * and pass only a context.
 */
package ocr

import android.content.Context
import com.oplus.aiunit.core.base.FrameDetector
import com.oplus.aiunit.core.base.l_2
import com.oplus.aiunit.core.base.m_2

/**
 * Description : 预检测模型
 */
class OcrPredetectionDetector @JvmOverloads constructor(
    context: Context,
    name: String = "ocr_predetection",
) : FrameDetector<l_2, m_2>(context, name) {

    companion object {

    }
}
