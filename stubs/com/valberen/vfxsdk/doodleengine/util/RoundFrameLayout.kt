// Stand-in for the doodle engine's rounded popup frame: clips its content to rounded corners; background blur is not available here.
package com.valberen.vfxsdk.doodleengine.util

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

open class RoundFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var radius: Float = context.resources.displayMetrics.density * 16
        set(value) {
            field = value
            invalidateOutline()
        }

    private var backgroundBlur = false

    init {
        clipToOutline = true
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) = outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }

    /** Asks for a blurred background of [level]; the frame keeps its plain background. */
    fun initUseBackgroundBlur(use: Boolean, level: Int) {
        backgroundBlur = use
    }
}
