/*
 * Draws the menu's tool icon for the current pen, tinted with the pen's colour, as a canvas layer.
 * drawOn acts only when the action info is a ScreenshotEditor. drawTintDrawable reads the pen type
 * and colour from its frameState. It keeps the last type and colour, so drawables are reloaded
 * only when the tool changes and retinted only when the colour changes. updateState does nothing,
 * so all the work happens while drawing.
 */
package com.oplus.screenshot.editor.toolkit.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.dimens.ViewIds as CommonIds
import app.dimens.DrawableIds
import app.editor.ScreenshotEditor
import app.overlay.ActionInfo
import app.overlay.CanvasLayer
import app.overlay.LayerState
import app.result.doNothing
import log.LogHub

class MenuToolkitStyle(private val view: View) : CanvasLayer {
    private var tintedDrawable: Drawable? = null
    private var foregroundDrawable: Drawable? = null
    private var lastMenuType: Int? = null
    private var lastColor: Int? = null

    override fun updateState(visible: Boolean, state: LayerState) = doNothing()

    override fun drawOn(canvas: Canvas, info: ActionInfo) {
        if (info is ScreenshotEditor) {
            drawTintDrawable(info, canvas)
        }
    }

    fun drawTintDrawable(info: ScreenshotEditor, canvas: Canvas) {
        val menuType = info.frameState.penType
        val rawColor = info.frameState.color
        // Alpha is dropped because Color.rgb forces it to 255, so 0x80FF0000 is tinted as
        // 0xFFFF0000.
        val color = Color.rgb(
            Color.red(rawColor),
            Color.green(rawColor),
            Color.blue(rawColor)
        )

        LogHub.debug(TAG) { "drawTintDrawable:$menuType and $color" }

        // Drawables are loaded on the first draw and whenever the pen type changes.
        if (lastMenuType == null || menuType != lastMenuType) {
            // Pick the icon pair of the selected drawing tool
            val iconRes = when (menuType) {
                2056 -> ballpenIcon
                2064 -> penIcon
                2080 -> pencilIcon
                2112 -> markIcon
                else -> defaultIcon
            }

            val drawable = ContextCompat.getDrawable(view.context, iconRes.fgRes)
                ?: return // Return if icon which provide tint is null
            tintedDrawable = DrawableCompat.wrap(drawable)

            // Bounds take the view size at load time and are set again only when the tool changes.
            tintedDrawable?.setBounds(0, 0, view.width, view.height)

            // defaultIcon has no bgRes, so any base drawable from the previous tool is cleared.
            if (iconRes.bgRes == CommonIds.no_res) {
                foregroundDrawable = null
            } else {
                foregroundDrawable =
                    ContextCompat.getDrawable(view.context, iconRes.bgRes)?.apply {
                        setBounds(0, 0, view.width, view.height)
                    }
            }

            // A newly loaded icon is always tinted, even if the colour did not change.
            tintedDrawable?.let { DrawableCompat.setTint(it, color) }
        } else {
            // For the same tool, the cached drawable is retinted only when the colour differs.
            if (lastColor == null || color != lastColor) {
                tintedDrawable?.let { DrawableCompat.setTint(it, color) }
            }
        }

        // Both values are stored only after a successful load, which keeps the change checks
        // correct.
        lastColor = color
        lastMenuType = menuType

        // The untinted bgRes drawable is drawn first, with the tinted icon on top.
        foregroundDrawable?.draw(canvas)
        tintedDrawable?.draw(canvas)

        LogHub.log(TAG, "drawTintDrawable:end")
    }

    /**
     * bgRes is drawn as loaded, and fgRes is the drawable that receives the pen colour.
     */
    data class Item(
        @DrawableRes val bgRes: Int,
        @DrawableRes val fgRes: Int,
    )

    companion object {
        private const val TAG = "MenuToolkitStyle"
        private val ballpenIcon = Item(
            DrawableIds.editor_icon_toolkit_ballpen_origin,
            DrawableIds.ic_editor_icon_toolkit_ballpen_color
        )
        private val penIcon = Item(
            DrawableIds.editor_icon_toolkit_pen_origin,
            DrawableIds.ic_editor_icon_toolkit_pen_color
        )
        private val markIcon = Item(
            DrawableIds.editor_icon_toolkit_mark_origin,
            DrawableIds.ic_editor_icon_toolkit_mark_color
        )
        private val pencilIcon = Item(
            DrawableIds.editor_icon_toolkit_pencil_origin,
            DrawableIds.ic_editor_icon_toolkit_pencil_color
        )
        private val defaultIcon = Item(
            CommonIds.no_res,
            DrawableIds.editor_icon_toolkit_origin
        )
    }
}
