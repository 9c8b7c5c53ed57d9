/*
 * Turns an Int into decimal text for joining saved colors.
 */
package com.valberen.vfxsdk.doodleengine.toolkit.internal

internal object IntToTextMapper : (Int) -> CharSequence {
    override fun invoke(value: Int): CharSequence {
        return value.toString()
    }
}
