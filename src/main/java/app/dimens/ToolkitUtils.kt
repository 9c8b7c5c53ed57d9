/*
 * Converts between the editor's frame state and the doodle engine's Paint. setPaintFromInfo builds
 * a Paint from pen type, colour and width when clipping is off; otherwise it installs a default
 * ballpen, which switches clipping off. updateInfoFromPaint copies the toolkit's current paint
 * back into the frame state. updateInfo first promotes the colour-menu colour to the pen colour.
 */
package app.dimens

import android.content.Context
import android.graphics.Color
import app.context.AppContext
import app.editor.ScreenshotEditor
import com.valberen.vfxsdk.doodleengine.Paint
import com.valberen.vfxsdk.doodleengine.PaintView
import com.valberen.vfxsdk.doodleengine.toolkit.Toolkit
import log.LogHub

internal object ToolkitUtils {

    private const val TAG: String = "ToolkitUtils"

    /**
     * Packs the four channel fields into one ARGB int. It is the inverse of updatePaintColor.
     */
    @JvmStatic
    fun toArgbColor(paint: Paint): Int = Color.argb(paint.mAlpha, paint.mRed, paint.mGreen, paint.mBlue)

    @JvmStatic
    fun setPaintFromInfo(info: ScreenshotEditor?, paintView: PaintView?=null): Boolean {
        if(info == null) return false
        if (!info.frameState.clipEnabled) {
            // Map the editor's pen type id to a doodle paint type
            val paintType = when (info.frameState.penType) {
                // Any other id, including unknown ones, falls back to BALLPEN.
                2064 -> Paint.f_2.PEN
                2080 -> Paint.f_2.PENCIL
                2112 -> Paint.f_2.MARK
                else -> Paint.f_2.BALLPEN
            }
            val paint = Paint(paintType)
            updatePaintColor(paint, info.frameState.penColor)
            paint.mSize = info.frameState.penWidthScale
            Toolkit.k(AppContext.getContext(), paint)
            // Without a paint view, only the toolkit is updated.
            paintView?.setPaint(paint)
            LogHub.debugLazy(TAG) { "setPaint: $paint" }
            return true
        }
        applyDefaultToolkit(AppContext.getContext(), info)
        return false
    }

    /** The pen colour chosen in the editor's colour menu becomes the toolkit's pen colour. */
    @JvmStatic
    fun updateInfo(info: ScreenshotEditor) {
        info.frameState.penColor = info.frameState.color
        info.frameState.hasPaintChanges = true
        setPaintFromInfo(info)
    }

    @JvmStatic
    fun updateInfoFromPaint(editorInfo: ScreenshotEditor) {
        val paint = Toolkit.d(AppContext.getContext())
        LogHub.debugLazy(TAG) { "updateInfoByPaint after dismiss =$paint" }
        editorInfo.frameState.penWidthScale = paint.mSize
        editorInfo.frameState.penColor = ToolkitUtils.toArgbColor(paint)
        // Map the doodle paint type back to the editor's pen type id
        editorInfo.frameState.penType = when (paint.mType) {
            Paint.f_2.PENCIL -> 2080
            Paint.f_2.PEN -> 2064
            Paint.f_2.MARK -> 2112
            else -> 2056
        }
    }

    @JvmStatic
    fun updatePaintColor(paint: Paint, color: Int) {
        // Color.valueOf gives float channels from 0 to 1. For example, opaque red 0xFFFF0000 sets
        // red 1, green 0, blue 0 and alpha 1.
        val c: Color = Color.valueOf(color)
        paint.mRed = c.red()
        paint.mGreen = c.green()
        paint.mBlue = c.blue()
        paint.mAlpha = c.alpha()
        LogHub.debugLazy(TAG) { "updatePaintColor: $c" }
    }

    @JvmStatic
    fun applyDefaultToolkit(context: Context, info: ScreenshotEditor): Boolean {
        val paintType = Paint.f_2.BALLPEN
        val paintList: MutableList<Paint> = ArrayList<Paint>()
        paintList.add(Paint(paintType).apply {
            mSize = Paint.a().c(this, Paint.d_2.TYPE3)
            updatePaintColor(this, info.frameState.penColor)
        })
        LogHub.debugLazy(TAG) { "updateToolkitDefault:${paintList[0]}" }
        Toolkit.m(context, paintList, paintType)
        info.frameState.clipEnabled = false
        info.frameState.penWidthScale = paintList[0].mSize
        return true
    }

}
