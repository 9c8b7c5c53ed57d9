/*
 * Computes the pixel offset that centers the alpha seekbar popup over the thumb: half the popup
 * size minus the seekbar padding minus half the thumb size.
 */
package com.valberen.vfxsdk.doodleengine.toolkit.internal

import android.content.Context
import com.valberen.vfxsdk.doodleengine.DimenResources

internal class PopOffsetProvider(private val context: Context) : () -> Int {
    override fun invoke(): Int {
        return context.resources.getDimensionPixelSize(DimenResources.de_toolkit_seekbar_popup_size) / 2 - context.resources.getDimensionPixelSize(DimenResources.de_toolkit_seekbar_padding) - context.resources.getDimensionPixelSize(
            DimenResources.de_toolkit_seekbar_thumb_size
        ) / 2
    }
}
