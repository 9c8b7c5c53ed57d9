/*
 * RelativeLayout that hands adaptive layout to AdaptiveLayoutHost through a setter built from its
 * attributes, and hands window insets to the shared WindowInsetsHost dispatcher. Both
 * onFinishInflate and onLayout run the RelativeLayout step first and the host step second, so the
 * host works on children that are already inflated or positioned.
 */
package com.oplus.screenshot.ui.widget.common

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.screenshot.layout.AdaptiveLayoutHost
import app.screenshot.layout.AdaptiveScreenLayoutSetter
import app.screenshot.layout.WindowInsetsHost

/**
 * 实现自适应布局设置类
 */
class AdaptiveRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr), WindowInsetsHost,
    AdaptiveLayoutHost {

    /**
     * Built at construction from TAG, the context and the XML attributes, so it sees the same
     * attributes as the layout.
     */
    override val layoutSetter: AdaptiveScreenLayoutSetter =
        AdaptiveScreenLayoutSetter(TAG, context, attrs)

    override val layoutView: AdaptiveRelativeLayout = this

    override var isFirstLayout: Boolean = true

    override fun applyInsets(rect: Rect?) {
        WindowInsetsHost.dispatcher.applyInsets(this, rect)
    }

    public override fun onFinishInflate() {
        super<RelativeLayout>.onFinishInflate()
        super<AdaptiveLayoutHost>.onFinishInflate()
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super<RelativeLayout>.onLayout(changed, left, top, right, bottom)
        super<AdaptiveLayoutHost>.onLayout(changed, left, top, right, bottom)
    }

    private companion object {
        private const val TAG = "AdaptiveRelativeLayout"
    }

}
