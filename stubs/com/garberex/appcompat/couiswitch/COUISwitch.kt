// Stand-in for the UI kit's switch: the platform Switch.
package com.garberex.appcompat.couiswitch

import android.content.Context
import android.util.AttributeSet
import android.widget.Switch

open class COUISwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Switch(context, attrs)
