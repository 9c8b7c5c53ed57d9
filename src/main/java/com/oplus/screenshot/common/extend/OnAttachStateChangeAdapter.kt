/*
 * Provides an empty View.OnAttachStateChangeListener, so subclasses override only the callback
 * they need.
 */
package com.oplus.screenshot.common.extend

import android.view.View

abstract class OnAttachStateChangeAdapter : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {}
}
