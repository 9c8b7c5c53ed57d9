/*
 * A text view that reads a level from its XML attributes and caps its text size against that level
 * when it is built.
 */
package com.oplus.screenshot.ui.widget.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.oplus.screenshot.R
import com.oplus.screenshot.common.extend.adjustTextSizeForLevel

class ClassificationTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Falls back to 6 both when no attributes are passed and when the attribute is absent.
     */
    private val scaleLevel: Int =
        attrs?.let { context.obtainStyledAttributes(it, R.styleable.ClassificationTextView).getInt(R.styleable.ClassificationTextView_avoidTextBigSize_level, 6) } ?: 6

    /**
     * Property initializers run in declaration order before this block, so scaleLevel is already
     * set here.
     */
    init {
        adjustTextSizeForLevel(this, context, scaleLevel)
    }
}
