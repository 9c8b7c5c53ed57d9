/*
 * Routes key events to an optional listener, whose result replaces FrameLayout's own dispatch.
 */
package com.oplus.screenshot.guide.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.FrameLayout

open class EventFrameLayout : FrameLayout {

    var dispatchKeyEventListener: DispatchKeyEventListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Once a listener is set, super is never called, so children see the key only if the
        // listener forwards it.
        return dispatchKeyEventListener?.dispatchKeyEvent(event)
                ?: super.dispatchKeyEvent(event)
    }

    interface DispatchKeyEventListener {
        fun dispatchKeyEvent(event: KeyEvent): Boolean
    }
}
