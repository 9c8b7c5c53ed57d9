/*
 * Switch preference that keeps all four superclass constructors and overrides the superclass hook
 * a() to return false, the opposite of ScreenshotOnePickPreference, which returns true from the
 * same hook.
 */
package com.oplus.screenshot.setting

import android.content.Context
import android.util.AttributeSet
import com.garberex.appcompat.preference.COUISwitchPreference

class COUISwitchWithoutDividerPreference : COUISwitchPreference {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun a(): Boolean {
        return false
    }
}
