/*
 * Shows an editor tutorial overlay: given a live screenshot, it builds an editing canvas, fills a
 * tool menu and a secondary submenu, and waits for the user's first editing step. setCapture
 * prepares the canvas and tool list. setFirstFrameCallBack hands that list to the menu adapter and
 * fades the menu in after the first frame. onStepMove then ends the teaching flow through the
 * guide module and fades the overlay out. The orientation methods rebuild layout params, list
 * orientation and item spacing for landscape or portrait, and the canTouch flag stops touch
 * handling once the lesson is done.
 */
package com.oplus.screenshot.editor.guide

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oplus.screenshot.common.anim.CommonAnimUtils
import com.oplus.screenshot.editor.common.CanvasSizeCalculator
import com.oplus.screenshot.editor.menu.ToolMenuFactory
import com.oplus.screenshot.editor.menu.widget.ItemSpacingDecoration
import com.oplus.screenshot.editor.menu.widget.MenuLinearLayoutManager
import com.oplus.screenshot.editor.menu.widget.OrientationListener
import com.oplus.screenshot.editor.widget.MultilayerAreaGuideDrawingLayout
import app.longshot.overlay.ScreenshotPreview
import app.editor.ScreenshotEditor
import app.screenshot.editor.EditorMode
import screenshot.extend.isAlive
import screenshot.extend.isWideAspect
import app.guide.GuideModuleHost
import log.logD
import log.logDLazy
import editor.menu.MenuAdapter
import app.menu.MenuItemData
import app.modules.ModuleId
import app.modules.ModuleRouter
import app.operation.Operation
import app.operation.StepMoveListener
import com.oplus.screenshot.R
import app.screenshot.util.WindowInsetsUtil

/**
 * Serves both as the preview surface the overlay host drives and as a listener on the editor's
 * step manager, which is how a single editing step ends the guide.
 */
class EditorGuideLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes), ScreenshotPreview, StepMoveListener {

    /**
     * Canvas info built by setCapture; it stays null until a live bitmap arrives, so the menu anim
     * call in onStepMove is skipped before then.
     */
    var editorInfo: ScreenshotEditor? = null
    private val adapter = MenuAdapter()
    private val secondaryAdapter = MenuAdapter()
    /**
     * Tool items appended by ToolMenuFactory in setCapture; the main adapter receives this list
     * only when the first-frame callback runs.
     */
    val list = mutableListOf<MenuItemData>()
    /**
     * Becomes false on the first qualifying step move and is never set back, so it both keeps
     * onStepMove from acting twice and makes onTouchEvent swallow every later touch.
     */
    var canTouch = true
    /**
     * Starts vertical on wide-aspect screens and horizontal otherwise; updateMenuLayoutParams
     * reassigns it.
     */
    var listOrientation =
        if (context.isWideAspect()) LinearLayoutManager.VERTICAL else LinearLayoutManager.HORIZONTAL
    /**
     * Kept so updateMenuItemDecoration can remove the current spacing before adding a new one; it
     * is null if resources are unavailable.
     */
    private var menuDecoration = context.resources?.getDimensionPixelSize(
        R.dimen.editor_main_tool_item_space
    )?.let { ItemSpacingDecoration(it, context.isWideAspect()) }
    private var editorLayout: MultilayerAreaGuideDrawingLayout?
    var menuList: RecyclerView
    private var secondaryList: RecyclerView

    /**
     * Inflates the layout into this view and then wires both lists. The menu starts fully
     * transparent and is faded in by the first-frame callback. Scrolling is disabled on both
     * layout managers, and only the secondary adapter gets a click listener here.
     */
    init {
        val v = View.inflate(context, R.layout.editor_guide_bridge, this)
        editorLayout = v.findViewById(R.id.multi_layer)
        menuList = v.findViewById(R.id.bottom_menu_guide)
        secondaryList = v.findViewById(R.id.secondary_menu_guide)
        menuList.alpha = 0F
        menuList.layoutManager =
            com.oplus.screenshot.editor.menu.widget.MenuLinearLayoutManager(
                    context,
                    listOrientation
                )
                .apply {
                    setScrollEnabled(false)
                }
        menuList.adapter = adapter
        secondaryList.layoutManager =
            com.oplus.screenshot.editor.menu.widget.MenuLinearLayoutManager(
                    context,
                    listOrientation
                )
                .apply {
                    setScrollEnabled(false)
                }
        secondaryList.adapter = secondaryAdapter
        secondaryAdapter.itemClickListener = { item, _ -> secondaryClick(item) }
        // Opts this view out of the platform's automatic force-dark conversion.
        isForceDarkAllowed = false
        // Must run last because it uses menuList, its layout manager and the decoration, all of
        // which are set above.
        applyLayoutWithOrientation(context.isWideAspect())
    }

    /**
     * Menu item click listener.
     *
     * @param data menu item data
     */
    private fun itemClick(data: MenuItemData) {
        data.menuView?.startAction(context)
        logDLazy(TAG) { "click ${data.name} in ${data.children?.size}" }
        // Shows the chosen tool's children in the secondary list after the tool's own action has
        // run.
        secondaryAdapter.setItems(data.children)
        editorLayout?.updateLayout(6)
    }

    private fun secondaryClick(data: MenuItemData) {
        // Unlike itemClick, this leaves the secondary list's items as they are.
        data.menuView?.startAction(context)
        editorLayout?.updateLayout(6)
    }

    @SuppressLint("RtlHardcoded")
    fun applyBottomMenuLandLayout() {
        // In landscape the main list becomes a fixed-width column centred on the right edge, and
        // the secondary list is placed directly to its left.
        val layoutParams = FrameLayout.LayoutParams(
            resources.getDimensionPixelOffset(R.dimen.editor_edit_tool_item_layout_width),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        updateListOrientation(menuList, 2)
        // The right system inset is added to the margin so the menu stays clear of that inset.
        val rightInsets = WindowInsetsUtil.getSystemInsets(context).right.toInt()
        layoutParams.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        layoutParams.rightMargin =
            context.resources.getDimensionPixelOffset(R.dimen.editor_tool_menu_margin_bottom_land) + rightInsets
        menuList.layoutParams = layoutParams
        // secondary menu
        val sParam = FrameLayout.LayoutParams(
            resources.getDimensionPixelOffset(
                R.dimen.editor_edit_tool_2nd_layout_height
            ),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        sParam.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        // Offsets the secondary list by the main list's margin plus the main item width plus a
        // gap. For example, a margin of 72, a width of 60 and a gap of 8 give 140 px, so the two
        // columns sit side by side without overlapping.
        sParam.rightMargin =
            layoutParams.rightMargin +
                    resources.getDimensionPixelOffset(R.dimen.editor_edit_tool_item_layout_width) +
                    resources.getDimensionPixelOffset(R.dimen.editor_edit_tool_2nd_margin_bottom)
        secondaryList.layoutParams = sParam
        updateListOrientation(secondaryList, 2)
    }

    fun applyBottomMenuPortraitLayout() {
        // In portrait only the main list's params are replaced, with a fixed-height row centred at
        // the bottom; the secondary list keeps its current params and only has its item views told
        // the new orientation.
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            resources.getDimensionPixelOffset(R.dimen.editor_edit_tool_item_layout_height)
        )
        layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        layoutParams.topMargin = 0
        layoutParams.bottomMargin =
            context.resources.getDimensionPixelOffset(R.dimen.editor_tool_menu_margin_bottom)
        menuList.layoutParams = layoutParams
        updateListOrientation(menuList, 1)
        updateListOrientation(secondaryList, 1)
    }

    /**
     * Pushes the orientation value to each currently attached child view that implements
     * OrientationListener; views bound later are not reached by this call. A null list, or a list
     * without a layout manager, does nothing.
     */
    fun updateListOrientation(list: RecyclerView?, orientation: Int) {
        if (list == null) {
            return
        }
        for (i in 0..(list.layoutManager?.childCount ?: 0)) {
            val v = list.layoutManager?.getChildAt(i)
            if (v is OrientationListener) {
                v.updateOrientation(orientation)
            }
        }
    }

    override fun setCapture(capture: Bitmap?) {
        // Only a bitmap that passes isAlive builds the editor; anything else, including null,
        // dismisses the overlay at once.
        capture?.takeIf { it.isAlive() }?.let {
            logD(TAG, "setCapture with available bitmap")
            val bitmap = it

            val editor = CanvasSizeCalculator.createCanvasInfo(
                context, bitmap, null, EditorMode.EDITOR_AREA_SCREENSHOT.ordinal
            )
            editorLayout?.initCanvas(editor)
            // Appends this canvas's tools to list, which the first-frame callback later hands to
            // the adapter.
            ToolMenuFactory.addToolItems(list, editor, true)
            // Tools already in the selected state are clicked so their children fill the secondary
            // list from the start; the rest keep isSelectState false.
            list.forEach { tool ->
                if (tool.state.isSelectState) {
                    itemClick(tool)
                } else {
                    tool.state.isSelectState = false
                }
            }
            // Registering here means the first step move ends the guide through onStepMove.
            editor.stepManager.addListener(this)
            editor.settingsState.apply {
                this.isVisible = true
                this.isSharpEdged = true
                this.isImageLayerEnabled = true
            }
            // A crop success passes its auto flag to updateGuide, which refreshes the layout only
            // for a manual crop.
            editorLayout?.setCropSuccessListener {
                updateGuide(it)
            }
            editorInfo = editor
        } ?: let {
            logD(TAG, "setCapture with unAvailable bitmap")
            startDismiss()
        }
    }

    override fun setFakeRes(res: Int) {
        // no need
    }

    override fun setFirstFrameCallBack(block: (() -> Unit)?) {
        // Replaces the canvas's first-frame hook. The hook runs the caller's block, then hands
        // list to the adapter as it stands at that moment and fades in the transparent menu, so
        // setCapture must have filled list before the first frame.
        editorLayout?.doFirstFrameCallBack = {
            block?.invoke()
            adapter.setItems(list)
            CommonAnimUtils.createBgShowAnim(menuList).start()
        }
    }


    override fun startDismiss() {
        // Fades the whole overlay out with the background hide animation.
        CommonAnimUtils.createBgHideAnim(this).start()
    }

    override fun startEnterAnim() {
        editorLayout?.updateLayout(6)
    }

    fun updateGuide(isAuto: Boolean) {
        if (!isAuto) {
            editorLayout?.updateLayout(6)
        }
    }

    override fun updateLayout(rect: Rect) {
        // no need
    }

    /**
     * Acts only on a move that has a previous step, and only once, because canTouch is cleared
     * here. The guide module is installed if needed and asked to exit the teaching flow, and the
     * dismissal is posted SCALE_ANIM_DURATION later.
     */
    override fun onStepMove(oldStep: Operation<*>?, newStep: Operation<*>, stepNumber: Int) {
        if (oldStep != null && canTouch) {
            canTouch = false
            editorInfo?.addMenuAnimState("teach success")
            val moduleId = ModuleId.GUIDE_MODULE
            try {
                if (!ModuleRouter.isInstalled(moduleId)) {
                    ModuleRouter.installModule(moduleId)
                }
                ModuleRouter.getDispatcher(moduleId)?.let {
                    GuideModuleHost(it).exitTeachFlow()
                }
            } finally {
                // Runs in finally, so the module is released even if install or exitTeachFlow
                // throws, and also when it was already installed before this call.
                ModuleRouter.release(moduleId)
            }
            postDelayed({
                startDismiss()
            }, SCALE_ANIM_DURATION)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Once canTouch is false, every touch is reported as consumed and never reaches the
        // default handling.
        return if (canTouch) {
            super.onTouchEvent(event)
        } else {
            true
        }
    }

    fun updateMenuItemDecoration(landscape: Boolean) {
        // Posted so the swap runs later on the view's message queue. The stored decoration is
        // removed first so spacing is not applied twice, and landscape uses zero spacing.
        menuList.post {
            menuDecoration?.let {
                menuList.removeItemDecoration(it)
            }
            val decoration = if (landscape) {
                ItemSpacingDecoration(0, true)
            } else {
                ItemSpacingDecoration(
                    context.resources.getDimensionPixelSize(
                        R.dimen.editor_main_tool_item_space
                    ), false
                )
            }
            menuDecoration = decoration
            menuList.addItemDecoration(decoration)
        }
    }

    /**
     * update menu layout params
     */
    fun updateMenuLayoutParams(landscape: Boolean) {
        logDLazy(TAG) { "updateMenuLayoutParams landscape$landscape" }
        // This only keeps the listOrientation field in step with the chosen layout; neither layout
        // manager's orientation is changed here.
        if (landscape) {
            listOrientation = LinearLayoutManager.VERTICAL
            applyBottomMenuLandLayout()
        } else {
            listOrientation = LinearLayoutManager.HORIZONTAL
            applyBottomMenuPortraitLayout()
        }
        updateMenuItemDecoration(landscape)
    }

    /**
     * Switch the menu orientation and layout for landscape or portrait.
     */
    fun applyLayoutWithOrientation(landscape: Boolean) {
        logDLazy(TAG) { "applyLayoutWithOrientation:$landscape" }
        // Only the main list's layout manager orientation changes here; the secondary list keeps
        // the orientation it was built with.
        if (landscape) {
            (menuList.layoutManager as? MenuLinearLayoutManager)?.orientation = LinearLayoutManager.VERTICAL
        } else {
            (menuList.layoutManager as? MenuLinearLayoutManager)?.orientation = LinearLayoutManager.HORIZONTAL
        }
        updateMenuLayoutParams(landscape)
    }

    companion object {
        private const val TAG = "EditorGuideLayout"
        /**
         * Delay in milliseconds between exiting the teaching flow and starting the dismissal.
         */
        private const val SCALE_ANIM_DURATION = 400L
    }
}
