/*
 * Constraint layout that, once an OnKeyListener is set, routes back-key events to it instead of
 * normal dispatch.
 */
package com.valberen.vfxsdk.doodleengine.toolkit.internal

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * 工具箱布局，返回键交给 OnKeyListener 处理
 */
class DeToolkitConstraintLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var mOnKeyListener: View.OnKeyListener? = null

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Both down and up back events go to the listener, and its return value becomes the
        // dispatch result; other keys, or a missing listener, use normal dispatch.
        return if (event!!.keyCode == KeyEvent.KEYCODE_BACK && mOnKeyListener != null) {
            mOnKeyListener!!.onKey(this, event.keyCode, event)
        } else super.dispatchKeyEvent(event)
    }

    /**
     * Keeps its own reference for dispatchKeyEvent while still registering the listener with View.
     */
    override fun setOnKeyListener(l: View.OnKeyListener?) {
        mOnKeyListener = l
        super.setOnKeyListener(l)
    }
}
