/*
 * Ties the image layout analysis task ID to a FrameDetector and supplies its two typed parts, each
 * built by passing this detector to the c_2 or m_2 constructor.
 */
package imagelayout

import android.content.Context
import com.oplus.aiunit.core.base.FrameDetector
import com.oplus.aiunit.core.base.c_2
import com.oplus.aiunit.core.base.m_2

/**
 * Frame detector for image layout analysis
 *
 */
class ImageLayoutDetector(context: Context) :
    FrameDetector<c_2, m_2>(context, TASK_ID) {
    companion object {
        /**
         * task ID
         */
        const val TASK_ID: String = "image_layout_analysis"
    }

    override fun s(): c_2 {
        return c_2(this)
    }

    override fun t(): m_2 {
        return m_2(this)
    }
}
