/*
 * A FrameLayout that takes part in the InsetsApplier contract but leaves its own padding and
 * layout unchanged whatever insets it is given.
 */
package com.oplus.screenshot.ui.widget.floating

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import app.result.doNothing
import screenshot.events.InsetsApplier

/**
 * The JvmOverloads constructors let XML inflation and Java callers build it.
 */
class CaptureScreenLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), InsetsApplier {

    /**
     * The given rect is ignored: this layout applies no insets.
     */
    override fun applyInsets(rect: Rect?) {
        doNothing()
    }
}
