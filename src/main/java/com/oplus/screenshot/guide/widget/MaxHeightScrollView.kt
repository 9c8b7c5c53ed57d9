/*
 * ScrollView whose measured height is capped by a maxHeight attribute read from XML. The cap is
 * applied in onMeasure by rewriting the height spec before the normal ScrollView measurement runs.
 */
package com.oplus.screenshot.guide.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import guide.ResStyleable
import kotlin.math.min

class MaxHeightScrollView : ScrollView {

    /**
     * Stays 0 when built from code with the one-argument constructor or when the attribute is
     * missing, and 0 means no cap.
     */
    private var maxHeight = NO_VALUE

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(context, attrs)
    }

    private fun initAttrs(context: Context?, attrs: AttributeSet?) {
        val typedArray = context?.obtainStyledAttributes(attrs, ResStyleable.COUIMaxHeightScrollView)
        // Falls back to NO_VALUE when context is null, so that view measures like a plain
        // ScrollView.
        maxHeight = typedArray?.getDimensionPixelOffset(ResStyleable.MaxHeightScrollView_maxHeight, NO_VALUE) ?: NO_VALUE
        typedArray?.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only a positive maxHeight triggers the cap.
        if (maxHeight > NO_VALUE) {
            val heightSize = MeasureSpec.getSize(heightMeasureSpec)
            val heightMode = MeasureSpec.getMode(heightMeasureSpec)
            val measureSpec = when (heightMode) {
                // An exact height also becomes AT_MOST. For example, with maxHeight 400, an
                // EXACTLY 600 spec turns into AT_MOST 400. An EXACTLY 300 spec turns into AT_MOST
                // 300, so the view may end up shorter than 300 when its content is shorter.
                MeasureSpec.EXACTLY -> {
                    MeasureSpec.makeMeasureSpec(min(heightSize, maxHeight), MeasureSpec.AT_MOST)
                }
                MeasureSpec.AT_MOST -> {
                    MeasureSpec.makeMeasureSpec(min(heightSize, maxHeight), MeasureSpec.AT_MOST)
                }
                MeasureSpec.UNSPECIFIED -> {
                    // With no limit from the parent, maxHeight alone sets the upper bound.
                    MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                }
                else -> 0
            }
            super.onMeasure(widthMeasureSpec, measureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    companion object {
        const val NO_VALUE = 0
    }
}
