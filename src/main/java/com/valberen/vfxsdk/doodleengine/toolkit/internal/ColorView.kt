/*
 * A plain View whose only custom drawing step sets a PaintFlagsDrawFilter on the canvas before the
 * default drawing. The filter clears and sets no paint flags. The two shorter constructors pass
 * null attributes and a zero style attribute to the primary one.
 */
package com.valberen.vfxsdk.doodleengine.toolkit.internal

import android.content.Context
import android.graphics.Canvas
import android.graphics.PaintFlagsDrawFilter
import android.util.AttributeSet
import android.view.View

internal class ColorView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : View(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null, 0)

    override fun onDraw(canvas: Canvas) {
        canvas.drawFilter = PaintFlagsDrawFilter(0, 0)
        super.onDraw(canvas)
    }
}
