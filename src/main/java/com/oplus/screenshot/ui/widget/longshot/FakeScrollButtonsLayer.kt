/*
 * Inflates the scroll-buttons layout into this inset-aware layer at construction and adds no other
 * state or methods.
 */
package com.oplus.screenshot.ui.widget.longshot

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.oplus.screenshot.LayoutRes
import com.oplus.screenshot.ui.widget.BaseInsetViewLayout

@SuppressLint("ClickableViewAccessibility")
class FakeScrollButtonsLayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseInsetViewLayout(context, attrs, defStyleAttr) {

    init {
        // Passing this as the root attaches the inflated views directly as children of the layer.
        LayoutInflater.from(context).inflate(LayoutRes.fragment_scroll_buttons_layout_os13, this)
        // Consume every touch so it does not reach the views underneath.
        this.setOnTouchListener { _, _ ->
            true
        }
    }
}
