/*
 * A LinearLayout that adds the InsetsHost and LayoutHook interfaces' default behaviour to the
 * platform's own. Each lifecycle override calls the platform method first and then the hook's, and
 * applyInsets goes straight to InsetsHost.
 */
package com.oplus.screenshot.ui.widget.common

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.LinearLayout
import ed.InsetsHost
import ed.LayoutHook
import ed.LayoutSetter

class AdaptiveLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), InsetsHost, LayoutHook {

    /**
     * The hook defaults reach the concrete view through this property.
     */
    override val layoutView: AdaptiveLinearLayout
        get() = this

    /**
     * Built once per view from the tag, context and XML attributes.
     */
    override val layoutSetter = LayoutSetter(TAG, context, attrs)

    /**
     * Starts true for each new instance, and nothing in this class writes it again.
     */
    override var isFirstLayout: Boolean = true

    /**
     * LinearLayout finishes inflating its children before the hook runs, so the hook sees the full
     * child list.
     */
    public override fun onFinishInflate() {
        super<LinearLayout>.onFinishInflate()
        super<LayoutHook>.onFinishInflate()
    }

    /**
     * The hook runs after LinearLayout has measured and placed the children in order, so it works
     * on their final bounds.
     */
    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super<LinearLayout>.onLayout(changed, left, top, right, bottom)
        super<LayoutHook>.onLayout(changed, left, top, right, bottom)
    }

    override fun applyInsets(rect: Rect?) {
        super<InsetsHost>.applyInsets(rect)
    }

    private companion object {
        private const val TAG = "AdaptiveFrameLayout"
    }
}
