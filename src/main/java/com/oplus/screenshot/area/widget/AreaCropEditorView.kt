/*
 * Crop-mode area editor view: it inflates the crop layout, provides no gesture handler or timer,
 * and opens the area editor as soon as a screenshot request is set. Construction disables the
 * guide's repeating animation, and the operation menu it builds forwards clicks to onClickMenu.
 */
package com.oplus.screenshot.area.widget

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.oplus.screenshot.CouiDimenResourceIds
import com.oplus.screenshot.LayoutRes
import com.oplus.screenshot.ScreenshotViewIds
import com.oplus.screenshot.editor.menu.topmenu.TopMenuManagerLayout
import com.oplus.screenshot.ui.area.AreaGestureHandler
import request.ScreenshotRequest

class AreaCropEditorView : AreaGestureEditorView {
    override val topMenuMarginH =
        context.resources.getDimensionPixelSize(CouiDimenResourceIds.area_editor_top_menu_margin)

    override val rootLayoutRes: Int
        get() = LayoutRes.area_editor_crop_layout

    /**
     * Null here, so this view supplies no gesture-driven capture and no timer to the base class.
     */
    override val areaScreenshotGesture: AreaGestureHandler? = null

    override val timeHandler: Handler? = null

    constructor(context: Context) :
            this(context, null)

    constructor(context: Context, attrs: AttributeSet?) :
            this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            this(context, attrs, defStyleAttr, 0)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    init {
        // Runs after the super constructor, so the inherited guide already exists when its
        // animation repeat is turned off.
        guide.updateAnimRepeat(false)
    }

    override fun createOperation(root: View) {
        // The menu comes from the inflated root, so this needs the layout from rootLayoutRes to
        // contain operation_menu.
        operationMenu = root.findViewById<OperationMenuView>(ScreenshotViewIds.operation_menu).apply {
            setItemClickBlock {
                onClickMenu(it)
            }
            showAllOperation(false)
        }
    }

    override fun setScreenshotRequest(screenshotRequest: ScreenshotRequest) {
        // The super call comes first so the request is stored before the editor starts, without
        // animation.
        super.setScreenshotRequest(screenshotRequest)
        startAreaEditor(false)
    }

    override fun createTopMenuManager(topMenu: ViewGroup): TopMenuManagerLayout {
        return TopMenuManagerLayout(topMenu)
    }

}
