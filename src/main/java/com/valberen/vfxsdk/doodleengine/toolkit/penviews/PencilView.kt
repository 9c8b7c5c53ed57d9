/*
 * Shows the pencil tool as an icon. Only PENCIL paints may be attached, the image is switched
 * whenever the direction changes, and the icon's colour layer is re-tinted from the attached paint
 * before each draw.
 */
package com.valberen.vfxsdk.doodleengine.toolkit.penviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.VectorDrawable
import android.util.AttributeSet
import com.valberen.vfxsdk.doodleengine.DoodleEngineDrawableIds
import com.valberen.vfxsdk.doodleengine.IdRes
import com.valberen.vfxsdk.doodleengine.Paint
import com.valberen.vfxsdk.doodleengine.StringRes
import com.valberen.vfxsdk.doodleengine.toolkit.rgbOf

class PencilView(
    context: Context, attrs: AttributeSet? = null,
) : AbsPenView(context, attrs) {
    init {
        contentDescription = context.getString(StringRes.de_toolkit_pencil)
    }

    override fun hasColorSettings(): Boolean {
        return true
    }

    override fun hasStrokeOrAlphaSettings(): Boolean {
        return true
    }

    override fun onAttachPaint(paint: Paint) {
        super.onAttachPaint(paint)
        // This runs after super.onAttachPaint, so AbsPenView has already handled a paint of the
        // wrong type by the time the exception is thrown.
        if (paint.mType != Paint.PaintType.PENCIL) {
            throw java.lang.IllegalArgumentException(
                "Error paint type attach to this pen view: " + paint.mType + ", " + paint.javaClass
            )
        }
    }

    override fun onDirectionChanged(oldDirection: Int, animation: Boolean) {
        // An animated change always shows the _m_v icon whatever the direction. Otherwise
        // direction 1 gives the _v icon and any other value gives the _h icon.
        if (animation) {
            setImageResource(DoodleEngineDrawableIds.de_toolkit_ic_pencil_m_v)
        } else if (direction == 1) {
            setImageResource(DoodleEngineDrawableIds.de_toolkit_ic_pencil_v)
        } else {
            setImageResource(DoodleEngineDrawableIds.de_toolkit_ic_pencil_h)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The tint must be set before super.onDraw paints the drawable. Any failure inside the
        // block, such as a null paint, no pen_color layer or a non-VectorDrawable layer, is
        // swallowed by runCatching and leaves the icon untinted.
        drawable?.runCatching {
            if (this is LayerDrawable) {
                (findDrawableByLayerId(IdRes.pen_color) as VectorDrawable).setTint(paint!!.rgbOf())
            }
        }
        super.onDraw(canvas)
    }
}
