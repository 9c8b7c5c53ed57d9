/*
 * A ScrollView that never fades its top edge; every constructor just passes its arguments on to
 * ScrollView.
 */
package com.valberen.vfxsdk.doodleengine.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class CustomizeScrollView : ScrollView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Returning zero keeps the top fade invisible even when fading edges are on and the content is
     * scrolled down.
     */
    override fun getTopFadingEdgeStrength(): Float {
        return 0.0f
    }
}
