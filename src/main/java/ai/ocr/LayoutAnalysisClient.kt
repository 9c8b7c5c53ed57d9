/*
 * Passes an ImageLayoutDetector built from the given context, plus a fixed tag, to the base
 * client.
 */
package ai.ocr

import android.content.Context
import com.oplus.aiunit.core.b_2
import com.oplus.aiunit.core.base.c_2
import com.oplus.aiunit.core.base.m_2
import imagelayout.ImageLayoutDetector

class LayoutAnalysisClient(context: Context) : b_2<c_2, m_2>(
    context, ImageLayoutDetector(context), "LayoutAnalysisClient"
) {
    companion object {
    }
}
