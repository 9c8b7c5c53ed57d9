/*
 * Image view that keeps its own selection flag alongside the View's selected state. An oval
 * ShapeDrawable is set up in the constructor and tinted with the editor's normal item background
 * color.
 */
package com.oplus.screenshot.editor.menu.widget

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.resources4.ColorIds
import log.LogHub

class SelectAnimImageLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    companion object {
        private const val TAG = "SelectAnimImageView"
    }

    var isSelectable = false
    var isImgSelected = false
    private var normalColor = 0

    private val shapeDrawable = ShapeDrawable()

    init {
        normalColor = context.getColor(ColorIds.editor_tool_item_normal_background_color)

        shapeDrawable.shape = OvalShape()
        updateBackGround(normalColor)
    }

    private fun updateBackGround(color: Int) {
        shapeDrawable.paint.color = color
    }

    /**
     * The super call runs on every call, so the View state updates even when the flag already
     * matches. Only the flag update is skipped for a repeated value, and that case is logged.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (isImgSelected == selected) {
            LogHub.logLazy(TAG) { "setSelected with same $isImgSelected" }
            return
        }
        this.isImgSelected = selected
    }
}
