// Stand-in for the UI kit's chip: a checkable button that shows its text and checked state.
package com.garberex.appcompat.chip

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.CheckBox

open class COUIChip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CheckBox(context, attrs) {

    var isCheckable: Boolean = true

    var isChipIconVisible: Boolean = false

    private var uncheckedDisabledBackgroundColor: Int = 0

    override fun toggle() {
        if (isCheckable) super.toggle()
    }

    fun setUncheckedDisabledBackgroundColor(color: Int) {
        uncheckedDisabledBackgroundColor = color
        refresh()
    }

    /** Applies the colours of the current state again. */
    fun refresh() {
        if (!isChecked && !isEnabled) backgroundTintList = ColorStateList.valueOf(uncheckedDisabledBackgroundColor)
        refreshDrawableState()
    }
}
