/*
 * Panel that hosts the doodle Toolkit for a given PaintView. In construction it inflates a
 * vertical or horizontal layout depending on the aspect ratio, binds the toolkit to the paint
 * view, adds the pen views and sets margins from insetRect. The toolKit and close fields are
 * filled during construction. onConfigurationChanged compares each new orientation with
 * initOrientation and dismisses the toolkit popup when it changes. clear dismisses the popup and
 * removes the toolkit's listener.
 */
package com.oplus.screenshot.editor.toolkit.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import app.dimens.DimenRes
import com.oplus.screenshot.R.id as IdRes
import com.oplus.screenshot.R.layout as LayoutRes
import com.valberen.vfxsdk.doodleengine.PaintView
import com.valberen.vfxsdk.doodleengine.toolkit.Toolkit
import com.valberen.vfxsdk.doodleengine.toolkit.penviews.BallPenView
import com.valberen.vfxsdk.doodleengine.toolkit.penviews.EraserView
import com.valberen.vfxsdk.doodleengine.toolkit.penviews.GeometryView
import com.valberen.vfxsdk.doodleengine.toolkit.penviews.MarkView
import com.valberen.vfxsdk.doodleengine.toolkit.penviews.PenView
import com.valberen.vfxsdk.doodleengine.toolkit.penviews.PencilView
import kotlin.math.max
import log.LogHub
import screenshot.extend.isWideAspect

@SuppressLint("ViewConstructor")
class ToolKitPanelLayout(
    context: Context,
    val paint: PaintView,
    val insetRect: Rect
) : FrameLayout(context) {

    var toolKit: Toolkit? = null
    var close: View? = null

    /**
     * Holds the last orientation seen. It starts from the resources configuration in initLayout.
     */
    var initOrientation: Int? = null

    /**
     * Does nothing if the inflated layout has no close view. Otherwise the hide callback receives
     * this panel's context.
     */
    fun addCloseBlock(hideAnim: (Context) -> Unit) {
        close?.setOnClickListener {
            hideAnim.invoke(context)
        }
    }

    fun clear() {
        toolKit?.popupWindowDismiss()
        toolKit?.removeListener()
    }

    /**
     * Example: initOrientation is portrait and a landscape config arrives, so the popup is
     * dismissed and landscape is stored. A second landscape config then returns early. A null
     * config reads as null, so it dismisses the popup unless the stored value is also null.
     */
    internal fun closePopWindowIfNeed(newConfig: Configuration?) {
        if (newConfig?.orientation == initOrientation) {
            return
        }
        toolKit?.popupWindowDismiss()
        initOrientation = newConfig?.orientation
    }

    /**
     * This init block must stay below the property declarations. Otherwise their null initializers
     * would run afterward and overwrite toolKit and close.
     */
    init {
        initLayout(context)
    }

    /**
     * Adds six pen views in a fixed order, each created with the toolkit's context and the same
     * direction. Only the geometry view is added with the extra true argument.
     */
    private fun fillPenViews(toolkit: Toolkit, direction: Int) {
        val toolKitContext = toolkit.context

        val ballPen = BallPenView(toolKitContext, null).apply {
            setDirection(direction, false)
        }
        toolkit.addPenView(ballPen)

        val mark = MarkView(toolKitContext, null).apply {
            setDirection(direction, false)
        }
        toolkit.addPenView(mark)

        val pencil = PencilView(toolKitContext, null).apply {
            setDirection(direction, false)
        }
        toolkit.addPenView(pencil)

        val pen = PenView(toolKitContext, null).apply {
            setDirection(direction, false)
        }
        toolkit.addPenView(pen)

        val eraser = EraserView(toolKitContext, null).apply {
            setDirection(direction, false)
        }
        toolkit.addPenView(eraser)

        val geometry = GeometryView(toolKitContext, null).apply {
            setDirection(direction, false)
        }
        toolkit.addPenView(geometry, true)
    }

    @SuppressLint("ClickableViewAccessibility")
    internal fun initLayout(context: Context) {
        val isWideAspect = context.isWideAspect()

        val layoutRes = if (isWideAspect) LayoutRes.editor_menu_toolkit_panel_vertical
        else LayoutRes.editor_menu_toolkit_panel
        val root = inflate(
            context,
            layoutRes,
            this
        ).apply {
            // Consumes every touch on the panel so that touches do not pass through to views below
            // it.
            setOnTouchListener { _, _ -> true }
        }
        close = root.findViewById(IdRes.close_toolkit)

        val toolkitInner = root.findViewById<Toolkit>(IdRes.toolkit)
        toolkitInner.apply {
            setPaintView(paint)
            setBackground(0)
            updateLayoutParams(this, isWideAspect)
            fillPenViews(this, 1)
        }
        toolKit = toolkitInner

        initOrientation = resources.configuration.orientation

        paint.setAutoPausePostFrameCallback(true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogHub.logMessage("ToolKitPanelLayout", "onConfigurationChanged")
        closePopWindowIfNeed(newConfig)
    }

    /**
     * The toolkit's layout params must be FrameLayout.LayoutParams, or the cast throws. Wide
     * aspect: margins are zero in ROTATION_270, and otherwise the right margin is insetRect.right
     * clamped at 0 (for example -5 becomes 0). Other aspects: only the bottom margin is set, for
     * example max(48, 64) = 64 when the dimen is 64.
     */
    internal fun updateLayoutParams(toolkit: Toolkit, isWideAspect: Boolean) {
        toolkit.layoutParams = (toolkit.layoutParams as LayoutParams).apply {
            if (isWideAspect) {
                // 宽纵横比时，仅处理右边距逻辑
                val rightMargin = max(insetRect.right, 0)
                val display = toolkit.context.display
                if (display?.rotation == Surface.ROTATION_270) {
                    setMargins(0, 0, 0, 0)
                } else {
                    setMargins(0, 0, rightMargin, 0)
                }
            } else {
                // 默认情况：仅处理底部边距逻辑
                // 取 insetRect.bottom 与最小底部边距中的较大值
                val navigationBarHeight =
                    toolkit.resources.getDimensionPixelSize(DimenRes.editor_toolkit_panel_min_bottom_margin)
                setMargins(0, 0, 0, max(insetRect.bottom, navigationBarHeight))
            }
        }
    }
}
