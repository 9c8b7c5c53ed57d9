/*
 * Clips its children to a rounded rectangle whose corner radius is set through updateRadius, using
 * an outline provider that reads the radius from the view on each outline request.
 */
package com.oplus.screenshot.editor.widget

import android.content.Context
import android.graphics.Outline
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

class RadiusChangeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var viewOutlineProvider: RoundImageOutlineProvider = RoundImageOutlineProvider()
    var radius = 0f

    fun updateRadius(radius: Float) {
        this.radius = radius
        // Nothing is clipped until the first updateRadius call installs the provider and turns on
        // clipToOutline.
        outlineProvider = viewOutlineProvider
        clipToOutline = true
    }

    class RoundImageOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Views of any other type get the outline left as it was passed in.
            if (view is RadiusChangeLayout) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.radius)
                outline.getRect(Rect())
            }
        }
    }

}
