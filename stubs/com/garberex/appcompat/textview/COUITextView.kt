// Stand-in for the UI kit's text view: the platform TextView.
package com.garberex.appcompat.textview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

open class COUITextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    TextView(context, attrs, defStyleAttr)
