/*
 * Hosts dialog content in a DecorView that is created lazily, and swaps its content layout on
 * setContentView.
 */
package com.oplus.screenshot.ui.dialog

import android.content.Context
import android.view.ViewGroup
import com.oplus.screenshot.screenshot.ui.LayoutViewCache
import com.oplus.screenshot.ui.widget.DecorView

/**
 * DecorView 是一个懒加载对象，reusable 为 true 时 layout 布局可以复用
 */
class DecorViewWindow(context: Context, private val reusable: Boolean) : DialogWindow(context) {
    private var layoutId: Int = 0
    private val decorView2: DecorView by lazy { createDecorView() }

    override fun getContentLayout(): Int {
        return layoutId
    }

    override fun getDecorView(): DecorView {
        return decorView2
    }

    private fun createDecorView(): DecorView {
        // The window callback is attached only if one is already set when the view is first
        // created.
        return DecorView(context2).also {
            callback?.let { callback -> it.setWindowCallback(callback) }
        }
    }

    override fun setContentView(layoutId: Int) {
        // A reusable window does not reload the layout it already shows. Because layoutId starts
        // at 0, a first request for layout 0 also does nothing.
        if (!reusable || this.layoutId != layoutId) {
            this.layoutId = layoutId
            decorView2.removeAllViews()
            val view = LayoutViewCache.getView(context2, layoutId, reusable)
            if (view != null) {
                (view.parent as? ViewGroup)?.removeView(view)
                decorView2.addView(view)
            }
        }
    }

}
