/*
 * Builds a copy of a base inset rect with extra inset added to an edge chosen by display rotation.
 * applyInset grows top, left, bottom or right for rotations 0, 90, 180 or 270, and may then set
 * left and right to the larger of the two. applyInsetAlternate grows the bottom, or, without the
 * equal flag, a rotation-dependent edge. The Context extensions and the short variants pass the
 * context's portrait state as that flag.
 */
package ui.inset

import android.content.Context
import android.graphics.Rect
import android.view.Surface
import display.DisplayHelper
import screenshot.extend.isPortrait
import kotlin.math.max

object RectInsets {

    @JvmStatic
    fun applyInset(context: Context, baseInset: Rect, inset: Int, rotation: Int? = null): Rect {
        return applyInsetByEdge(context, baseInset, inset, context.isPortrait(), rotation)
    }

    @JvmStatic
    fun applyInsetByEdge(
        context: Context,
        baseInset: Rect,
        inset: Int,
        useEqualHorizontal: Boolean,
        rotation: Int?
    ): Rect {
        val updateInset = Rect(baseInset)
        // An explicit rotation overrides the display's own. Any value outside the four Surface
        // constants leaves the copy unchanged.
        when (rotation ?: DisplayHelper.getRotation(context)) {
            Surface.ROTATION_0 -> updateInset.top += inset
            Surface.ROTATION_90 -> updateInset.left += inset
            Surface.ROTATION_180 -> updateInset.bottom += inset
            Surface.ROTATION_270 -> updateInset.right += inset
        }
        if (useEqualHorizontal) {
            // For example, left 0 and right 30 become 30 and 30: the wider side wins.
            updateInset.right = max(updateInset.left, updateInset.right)
            updateInset.left = updateInset.right
        }
        return updateInset
    }

    @JvmStatic
    fun applyInsetAlternate(context: Context, baseInset: Rect, inset: Int, rotation: Int? = null): Rect {
        return applyInsetAlternateByEdge(context, baseInset, inset, context.isPortrait(), rotation)
    }

    @JvmStatic
    fun applyInsetAlternateByEdge(
        context: Context, baseInset: Rect, inset: Int, useEqualHorizontal: Boolean, rotation: Int?
    ): Rect {
        val realInset = Rect(baseInset)
        // With the equal flag set, rotation is ignored and only the bottom grows.
        if (useEqualHorizontal) {
            realInset.bottom += inset
        } else {
            when (rotation ?: DisplayHelper.getRotation(context)) {
                Surface.ROTATION_0 -> realInset.bottom += inset
                Surface.ROTATION_90 -> realInset.right += inset
                Surface.ROTATION_180 -> realInset.bottom += inset
                Surface.ROTATION_270 -> realInset.left += inset
            }
        }
        return realInset
    }
}

fun Context.applyInset(baseInset: Rect, inset: Int, rotation: Int? = null): Rect =
    RectInsets.applyInset(this, baseInset, inset, rotation)

fun Context.applyInsetAlternate(baseInset: Rect, inset: Int, rotation: Int? = null): Rect =
    RectInsets.applyInsetAlternate(this, baseInset, inset, rotation)
