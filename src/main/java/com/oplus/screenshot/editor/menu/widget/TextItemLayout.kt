/*
 * Text item for a secondary tool menu. Its background and text color switch with the selected
 * state, and touches get scale feedback through TouchScaleHelper. Two factories build either a
 * centered, padded item or a hidden zero-size placeholder.
 */
package com.oplus.screenshot.editor.menu.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import app.dimens2.ColorResources
import app.dimens2.DimenIds
import app.dimens2.DrawableResources
import com.oplus.screenshot.ui.anim.TouchScaleHelper

class TextItemLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    private val txtColor = context.getColor(ColorResources.editor_second_tool_item_text_color)
    private val txtSelectColor = context.getColor(ColorResources.editor_second_tool_item_text_selected_color)
    private val bgRes = DrawableResources.editor_tool_2nd_background
    private val bgSelectRes = DrawableResources.editor_tool_2nd_background_select

    /**
     * The matching background and color are reapplied on every call, even when the selected state
     * does not change.
     */
    override fun setSelected(selected: Boolean) {
        if (selected) {
            setBackgroundResource(bgSelectRes)
            setTextColor(txtSelectColor)
        } else {
            setBackgroundResource(bgRes)
            setTextColor(txtColor)
        }
        super.setSelected(selected)
    }

    init {
        TouchScaleHelper(this).bindTouchListener()
    }

    companion object {
        @JvmStatic
        fun createEmptyLayout(context: Context): TextItemLayout {
            return TextItemLayout(context).also { view ->
                view.layoutParams = ViewGroup.LayoutParams(0, 0)
                view.visibility = View.GONE
            }
        }

        @JvmStatic
        fun createLayout(context: Context): TextItemLayout {
            return TextItemLayout(context).also { view ->
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                view.gravity = Gravity.CENTER
                val hPadding = context.resources.getDimensionPixelSize(DimenIds.editor_tool_item_normal_padding)
                // getDimension already returns pixels, so the size is set in pixel units to avoid
                // scaling it a second time.
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(DimenIds.editor_tool_item_text_size))
                view.setPadding(hPadding, 0, hPadding, 0)
            }
        }
    }
}
