package com.oplus.screenshot.ui.widget.floating

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import ld.InsetsListener
import o6.InsetsUtils

class CaptureScreenLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), InsetsListener {

    /**
     * The given rect is ignored. Any reported insets are cleared instead of applied here.
     */
    override fun applyInsets(rect: Rect?) {
        InsetsUtils.clearInsets()
    }
}
