/*
 * Hosts the area-screenshot editing overlay: it inflates the editor layout and wires a crop
 * canvas, a crop menu list, a top menu and an operation menu to one shared editorInfo. It routes
 * touch, menu clicks and step-manager changes between those parts. When all fingers leave,
 * startAreaEditor picks full or crop mode. Editing hands off through a transition that finishes
 * only after two separate signals, while share and save crop the source bitmap on an IO coroutine
 * and post the result back to the view's handler. Saving plays a move animation and then
 * dismisses, either at once when a content-observer notification names the saved file's path, or
 * after a capped delay.
 */
package com.oplus.screenshot.area.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.database.ContentObserver
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.os.HandlerCompat
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.RecyclerView
import app.areainfo.AreaEditInfo as ScreenshotInfo
import app.areainfo.applyCropMode
import app.areainfo.applyFullMode
import app.areainfo.obtainAreaInfo
import request.ScreenshotRequest
import com.oplus.screenshot.R
import com.oplus.screenshot.area.canvas.AreaMaskCropImageCanvas
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import com.oplus.screenshot.editor.dispatcher.CaptureWindowDispatcher
import com.oplus.screenshot.editor.menu.CropMenuFactory
import com.oplus.screenshot.editor.menu.topmenu.TopMenuManagerLayout
import com.oplus.screenshot.editor.menu.widget.ItemSpacingDecoration
import com.oplus.screenshot.editor.menu.widget.MenuLinearLayoutManager
import com.oplus.screenshot.editor.widget.GuideContentLayout
import com.oplus.screenshot.ui.anim.ContentChangeAnim
import com.oplus.screenshot.ui.area.AreaEditAnimHandler
import editor.menu.MenuAdapter
import android.graphics.Path
import display.getAvailableRect
import app.geometry.toRect
import app.geometry.toRectF
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.LogHub
import app.screenshot.editor.EditorMode
import screenshot.editor.EditorScreenshotReporter
import app.operation.GraphicsChangeOperation as CropStep
import app.operation.Operation as EditStep
import app.operation.StepMoveListener as StepChangeListener
import screenshot.extend.isLandscape
import screenshot.extend.copyMutable
import java.util.ArrayList

/**
 * Registers itself as a StepChangeListener on the editor's step manager in setScreenshotRequest,
 * so step moves can rebuild the crop menu.
 */
open class AreaGestureEditorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : AbsAreaGestureScreenshotView(context, attrs, defStyleAttr, defStyleRes), StepChangeListener {
    companion object {
        private const val TAG = "AreaGestureEditorView"
        private const val FOOL_ROOF = "Fool-proof"
        /**
         * Query-parameter name read from the observed URI to get the path of the file whose area
         * screenshot should be dismissed.
         */
        private const val VALUE_DISMISS_AREA_FILE = "DismissAreaScreenshotValue"
        /**
         * Used twice: as the token for pending dismiss runnables on dismissMsgHandler, so one
         * removeCallbacksAndMessages drops them all, and as the only path segment of the observed
         * URI built in onRequestChange.
         */
        private const val METHOD_DISMISS_AREA_SCREENSHOT = "DismissAreaScreenshot"
        /**
         * Milliseconds after beginStartingEdit at which the edit transition is forced to finish if
         * either completion signal never arrives.
         */
        private const val MAX_DELAY_DISMISS = 5000L
    }


    var secondMenuDecoration: ItemSpacingDecoration = ItemSpacingDecoration(
        context.resources.getDimensionPixelSize(R.dimen.editor_tool_item_space),
        true
    )

    /**
     * Inset added to each horizontal side of the top menu in updateMenu; open so subclasses can
     * supply another value.
     */
    open val topMenuMarginH: Int =
        context.resources.getDimensionPixelSize(R.dimen.editor_top_menu_padding_horizontal)
    val rootLayout: View


    /**
     * Read while the base init runs, so an override must return a value that does not depend on
     * subclass fields.
     */
    open val rootLayoutRes: Int
        get() = R.layout.area_editor_layout
    var movieAnimationView: MoveScreenShotToOtherAppAnimationView? = null
    /**
     * Built with dismissMsgHandler, so onChange runs on the main looper, the same thread as the
     * delayed dismiss it may cancel.
     */
    private val observer: ContentObserver
    /**
     * Path reported by the observer before the current request had a saved uri;
     * onDismissAnimEndInner compares against it and immediatelyDismiss clears it.
     */
    private var willDismissPath: String? = null
    /**
     * URI the observer is registered for; null means no registration, and onRequestChange uses it
     * to avoid registering the same URI twice.
     */
    private var curObserverUri: Uri? = null

    //动画满幅时候已经结束的
    var toEditorAnimEnd: Boolean = false

    //layout 发起的已经结束的
    var actAnimEnd: Boolean = false

    val guide: GuideContentLayout
    val topMenu: RelativeLayout
    val cropMenuList: COUIRecyclerView

    internal var cropMenuAdapter: MenuAdapter = MenuAdapter()
    val topMenuManager: TopMenuManagerLayout

    val changeAnim: ContentChangeAnim = ContentChangeAnim()
    var operationMenu: OperationMenuView? = null
    val areCropCanvas: AreaMaskCropImageCanvas = AreaMaskCropImageCanvas(context)
    /**
     * listOrientation is derived from this once at construction, so assigning isEditLand later
     * only changes the branch taken in updateMenu.
     */
    var isEditLand: Boolean = context.resources.isLandscape()

    /**
     * Landscape stacks the crop menu vertically along the right edge and portrait lays it out
     * horizontally at the bottom, matching the two branches of updateMenu.
     */
    var listOrientation: Int = if (isEditLand) {
        RecyclerView.VERTICAL
    } else {
        RecyclerView.HORIZONTAL
    }

    var areaEditorHandler: AreaEventListener? = null
    /**
     * Main-looper handler shared by the observer callbacks and the delayed dismiss, so the two
     * never run concurrently.
     */
    private val dismissMsgHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Order matters: the views and topMenuManager must be assigned before initView, which attaches
     * the adapter, layout manager and listeners to them.
     */
    init {
        val parent = LayoutInflater.from(context).inflate(rootLayoutRes, this)
        movieAnimationView = parent.findViewById(R.id.move_animation_view)
        rootLayout = parent.findViewById(R.id.area_editor_layout)
        guide = parent.findViewById(R.id.editor_guide)
        cropMenuList = parent.findViewById(R.id.crop_menu)
        createOperation(parent)
        topMenu = parent.findViewById(R.id.top_menu)
        topMenuManager = createTopMenuManager(topMenu)
        // Lets onDraw run so the image and crop canvases get painted on this view.
        setWillNotDraw(false)
        areCropCanvas.setOnChangeListener {
            updateCanvas()
        }
        initView()
        // Three outcomes: no path in the URI is ignored; a request without a saved path yet stores
        // the path for onDismissAnimEndInner to compare later; a matching path dismisses now. A
        // different path leaves everything unchanged.
        observer = object : ContentObserver(dismissMsgHandler) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                super.onChange(selfChange, uri)
                LogHub.i(TAG, "onChange: $uri")
                val lastPath = uri?.getQueryParameter(VALUE_DISMISS_AREA_FILE)
                if (lastPath == null) {
                    LogHub.w(TAG, "onChange: no value when observer change")
                    return
                }
                LogHub.i(TAG, "onChange: $lastPath")
                // With no current request the notification is dropped and nothing is remembered.
                val curRequest = request ?: return
                val curPath = curRequest.capture?.uri?.path
                if (curPath == null) {
                    LogHub.i(TAG, "onChange: cur request(${curRequest.requestId}) has no path,will wait")
                    willDismissPath = lastPath
                    return
                }
                if (curPath == lastPath) {
                    LogHub.i(TAG, "onChange: with $lastPath ,will dismiss")
                    immediatelyDismiss(curRequest)
                }
            }
        }
    }


    /**
     * editor处于完成动画的状态
     */
    override fun beginStartingEdit(
        rect: RectF,
        clipType: Int,
        controlPoints: List<Float>?,
        type: EditorMode
    ) {
        LogHub.i(TAG, "beginStartingEdit:$rect")
        // Both flags reset here; tryToFinishEditor ends the transition only after
        // onEditorActivityStart sets actAnimEnd and endStartingEdit sets toEditorAnimEnd,
        // whichever comes first.
        toEditorAnimEnd = false
        actAnimEnd = false
        // 兜底：超时后强制结束编辑过渡
        HandlerCompat.postDelayed(handler, {
            // Sets both flags so tryToFinishEditor passes, and unregisters the callback so a late
            // activity start is not counted after the forced finish.
            toEditorAnimEnd = true
            actAnimEnd = true
            CaptureWindowDispatcher.removeEditorStartedCallback(editorStartedCallback)
            tryToFinishEditor()
        }, FOOL_ROOF, MAX_DELAY_DISMISS)
        CaptureWindowDispatcher.addEditorStartedCallback(editorStartedCallback)
        editHandler?.beginStartingEdit(rect, clipType, controlPoints, type)
        pressTipsCanvas.setTipsVisible(false)
    }

    /**
     * Kept as a single instance so that addEditorStartedCallback and removeEditorStartedCallback
     * receive the same object.
     */
    private val editorStartedCallback: (Int) -> Unit = { onEditorActivityStart(it) }

    /**
     * The Int argument is only logged.
     */
    fun onEditorActivityStart(unUse: Int) {
        CaptureWindowDispatcher.removeEditorStartedCallback(editorStartedCallback)
        LogHub.i(TAG, "onEditorActivityStart: $unUse")
        actAnimEnd = true
        tryToFinishEditor()
    }

    //注意：有可能action里也会调用
    private fun tryToFinishEditor() {
        // When both flags are set it also removes the pending FOOL_ROOF timeout, so a normal
        // finish does not leave the forced finish queued.
        if (actAnimEnd && toEditorAnimEnd) {
            handler.removeCallbacksAndMessages(FOOL_ROOF)
            editHandler?.endStartingEdit()
        }
    }

    /**
     * Marks the to-editor animation as ended; noAnimToStartEdit calls this right after
     * beginStartingEdit, so only the activity-start signal or the timeout remains outstanding.
     */
    override fun endStartingEdit() {
        val curEditor = editorInfo
        LogHub.i(TAG, "endStartingEdit:${curEditor?.inputState?.clipBitmapRect}")
        toEditorAnimEnd = true
        tryToFinishEditor()
    }


    /**
     * Acts only on crop steps with action 5 or 6. If the step manager still has a current node,
     * the clip type comes from the moved step's graphics; otherwise the frame's existing clip type
     * is kept. The crop menu is then rebuilt from a fresh list so its items reflect that clip
     * type.
     */
    override fun onStepMove(lastStep: EditStep<*>?, step: EditStep<*>, action: Int) {
        val curEditor = editorInfo ?: return
        val parentStep = step as? CropStep ?: return

        if (action == 5 || action == 6) {
            val clipType = if (curEditor.stepManager.peekCurrentNode() != null) {
                parentStep.graphics.clipType
            } else {
                curEditor.frameState.clipType
            }
            LogHub.i(TAG) { "notifyByType: $clipType" }
            curEditor.frameState.clipType = clipType
            cropMenuAdapter.setItems(CropMenuFactory.addCropItems(ArrayList(), curEditor))
        }
    }
    /**
     * Decides when to dismiss after the save animation. A null path means the save failed and
     * dismisses now; a path equal to willDismissPath means the observer already reported it, so it
     * dismisses now; otherwise it waits up to delay for the observer. Example: the observer stored
     * a path P earlier and the save finishes with P, so the view dismisses at once.
     */
    private fun onDismissAnimEndInner(
        eRequest: ScreenshotRequest,
        path: String?,
        delay: Long,
        tag: String
    ) {
        if (path == null) {
            LogHub.i(TAG, "onDismissAnimEnd:in $tag, save error")
            immediatelyDismiss(eRequest)
        } else {
            if (willDismissPath == path) {
                LogHub.i(TAG, "onDismissAnimEnd:in $tag, save finish and do dismiss")
                immediatelyDismiss(eRequest)
            } else {
                LogHub.i(TAG, "onDismissAnimEnd:in $tag, save finish but no observer file,wait dismiss")
                postDismiss(eRequest, delay)
            }
        }
    }

    /**
     * Removing by token first keeps at most one delayed dismiss pending; a delay of 0 runs it on
     * the next loop turn.
     */
    private fun postDismiss(areaRequest: ScreenshotRequest, delays: Long) {
        dismissMsgHandler.removeCallbacksAndMessages(METHOD_DISMISS_AREA_SCREENSHOT)
        HandlerCompat.postDelayed(dismissMsgHandler, {
            alphaDismiss {
                areaEditorHandler?.onDismiss(areaRequest)
            }
        }, METHOD_DISMISS_AREA_SCREENSHOT, delays)
    }

    /**
     * Clears the remembered path and cancels any delayed dismiss from postDismiss, so that queued
     * runnable cannot also reach onDismiss.
     */
    private fun immediatelyDismiss(eRequest: ScreenshotRequest) {
        willDismissPath = null
        dismissMsgHandler.removeCallbacksAndMessages(METHOD_DISMISS_AREA_SCREENSHOT)
        alphaDismiss {
            areaEditorHandler?.onDismiss(eRequest)
        }
    }

    /**
     * areaEditorHandler.onDismiss is reached only through the end callback of this dismiss
     * animation.
     */
    private fun alphaDismiss(onEnd: () -> Unit) {
        LogHub.i(TAG, "alphaDismiss: start")
        movieAnimationView?.startDismissAnim {
            onEnd()
        }
    }

    /**
     * After the base redraw the guide is re-evaluated; the crop canvas change listener routes here
     * on every crop change.
     */
    override fun updateCanvas() {
        super<AbsAreaGestureScreenshotView>.updateCanvas()
        guide.showGuideIfNeed()
    }

    /**
     * Lays out the top menu and the crop menu inside the available window rect. It reads
     * topMenu.measuredHeight, so it uses whatever the last measure pass produced.
     */
    fun updateMenu() {
        val windowRect = getAvailableRect(context)
        val availableRect = windowRect.toRect()
        val topMenuMarginH = topMenuMarginH
        val toolMenuTopMargin = context.resources
            .getDimensionPixelSize(R.dimen.editor_top_menu_margin_top)
        // Only the top value is set, to below the top menu. Example: top 80, margin 24 and menu
        // height 56 give 160.
        operationMenu?.avoidRect?.set(
            0,
            availableRect.top + toolMenuTopMargin + topMenu.measuredHeight,
            0,
            0
        )

        val topMenuParam = topMenu.layoutParams as ViewGroup.MarginLayoutParams
        topMenuParam.setMargins(
            availableRect.left + topMenuMarginH,
            availableRect.top + toolMenuTopMargin,
            availableRect.right + topMenuMarginH,
            0
        )
        topMenu.layoutParams = topMenuParam

        com.garberex.appcompat.uiutil.h_2.c(topMenuManager.deleteView, 1)
        com.garberex.appcompat.uiutil.h_2.c(topMenuManager.saveView, 1)
        com.garberex.appcompat.uiutil.h_2.c(topMenuManager.stepLayout, 1)
        // Landscape gives the crop menu a fixed width and pins it right-center; portrait gives it
        // a fixed height and pins it bottom-center. The same dimension is used for both.
        if (isEditLand) {
            val toolMenuEndMargin = context.resources
                .getDimensionPixelOffset(R.dimen.editor_tool_menu_margin_bottom_land)
            val menuParam = cropMenuList.layoutParams as FrameLayout.LayoutParams
            menuParam.width = context.resources
                .getDimensionPixelSize(R.dimen.editor_edit_tool_2nd_layout_height)
            menuParam.height = ViewGroup.LayoutParams.WRAP_CONTENT
            menuParam.rightMargin = availableRect.right + toolMenuEndMargin
            menuParam.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            cropMenuList.layoutParams = menuParam
        } else {
            val toolMenuBottomMargin = context.resources
                .getDimensionPixelOffset(R.dimen.editor_tool_menu_margin_bottom)
            val menuParam = cropMenuList.layoutParams as FrameLayout.LayoutParams
            menuParam.width = ViewGroup.LayoutParams.WRAP_CONTENT
            menuParam.height = context.resources
                .getDimensionPixelSize(R.dimen.editor_edit_tool_2nd_layout_height)
            menuParam.bottomMargin = availableRect.bottom + toolMenuBottomMargin
            menuParam.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            cropMenuList.layoutParams = menuParam
        }

    }

    /**
     * Open hook called from init; the base version turns the delete view into a close button with
     * the cancel text as its accessibility description.
     */
    open fun createTopMenuManager(topMenu: ViewGroup): TopMenuManagerLayout {
        val manager = TopMenuManagerLayout(topMenu)
        val closeView = manager.deleteView
        closeView.setBackgroundResource(R.drawable.editor_icon_close)
        closeView.contentDescription = context.resources
            .getString(R.string.cancel)
        return manager
    }


    /**
     * Called from init with the inflated parent and again from initView with this view; each call
     * finds the menu by id, shows all operations and routes its clicks to onClickMenu.
     */
    open fun createOperation(root: View) {
        val afterMenu = root.findViewById<OperationMenuView>(R.id.operation_menu)
        afterMenu.showAllOperation(true)
        afterMenu.setItemClickBlock {
            onClickMenu(it)
        }
        operationMenu = afterMenu
    }

    /**
     * 16 starts the editor, 4 shares, 2 saves and 8 dismisses; null or other values do nothing
     * except hide the operation menu.
     */
    fun onClickMenu(menuValue: Int?) {
        if (menuValue == 16) {
            onClickEditor()
        } else if (menuValue == 4) {
            onClickShare()
        } else if (menuValue == 2) {
            onClickSave()
        } else if (menuValue == 8) {
            fastDismiss()
        }
        // Save (2) is the only value that leaves the operation menu visible.
        if (menuValue != 2) {
            operationMenu?.hideOperation()
        }
    }


    /**
     * The image is always drawn first; the crop overlay is drawn only in crop mode, and the press
     * tips otherwise, including when editorInfo is null.
     */
    override fun onDraw(canvas: Canvas) {
        areaImgCanvas.drawImage(canvas)
        if (editorInfo?.isCropMode == true) {
            areCropCanvas.draw(canvas)
        } else {
            pressTipsCanvas.drawTips(canvas)
        }
    }


    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        // When the editor refuses touch, the event is consumed so nothing beneath reacts.
        if (editorInfo?.canTouch() == false) {
            return true
        }
        // In crop mode the crop canvas sees the event first. The menus hide on down and come back
        // on up, cancel or outside whether or not the canvas consumed the event. The base gesture
        // handling runs only when the canvas did not consume it.
        if (editorInfo?.isCropMode == true) {
            val intercept = areCropCanvas.onTouchEvent(motionEvent)
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    hideMenuAndOperation()
                }

                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP,
                MotionEvent.ACTION_OUTSIDE -> {
                    showMenuAndOperation()
                }
            }
            if (intercept) {
                return true
            }
        }
        super.onTouchEvent(motionEvent)
        // Always reports the event as handled so this view keeps receiving the rest of the
        // gesture.
        return true
    }


    /**
     * Installs one object in all four handler roles and enables longshot tips.
     */
    fun setLongHandler(longHandler: LongshotEditHandler) {
        longshotHandler = longHandler
        editHandler = longHandler
        areaStartPrompt = longHandler
        viewHandler = longHandler
        pressTipsCanvas.longshotEnabled = true
    }


    /**
     * The request is stored even when obtainAreaInfo returns null; then the previous editorInfo
     * stays and the top menu is bound to that. Undo and redo start disabled.
     */
    open fun setScreenshotRequest(screenshotRequest: ScreenshotRequest) {
        request = screenshotRequest
        val editor = obtainAreaInfo(context, screenshotRequest)
        if (editor != null) {
            editorInfo = editor
            cropMenuAdapter.touchState = editor
            val menuList = CropMenuFactory.addCropItems(ArrayList(), editor)
            cropMenuAdapter.setItems(menuList)
            guide.initCanvas(editor)
            areCropCanvas.setEditorInfo(editor)
            operationMenu?.editorInfo = editor
            editor.stepManager.addListener(this)
        }

        topMenuManager.bind(editorInfo, 2)
        topMenuManager.setViewsEnabled(false, topMenuManager.undoView, topMenuManager.redoView)
    }

    /**
     * Does nothing without an editor. Full gesture applies full mode, shows the menus with
     * operations and hides the guide; otherwise crop mode starts with the crop frame hidden, the
     * guide shown without animation and the operation menu hidden.
     */
    fun startAreaEditor(fullGesture: Boolean) {
        val curEditor = editorInfo ?: return
        rootLayout.visibility = View.VISIBLE
        areaScreenshotGesture?.setEnabled(false)
        updateMenu()
        if (fullGesture) {
            curEditor.applyFullMode()
            startMenuShowAnim(true)
            operationMenu?.showOperationIfNeed()
            guide.hideGuide()
        } else {
            curEditor.applyCropMode()
            areCropCanvas.setCropVisible(false)
            guide.showGuideWithoutAnim()
            startMenuShowAnim(false)
            operationMenu?.hideOperation()
        }
    }

    fun initView() {
        createOperation(this)
        areCropCanvas.setOnChangeListener {
            updateCanvas()
        }
        // Scrolling is disabled on the menu list.
        val manager = MenuLinearLayoutManager(context, listOrientation)
        manager.setScrollEnabled(false)
        // An item click runs the item's action, re-shows the operation menu if needed and redraws.
        cropMenuAdapter.itemClickListener = { item, _ ->
            item.menuView?.startAction(context, true)
            operationMenu?.showOperationIfNeed()
            updateCanvas()
        }
        cropMenuList.addItemDecoration(secondMenuDecoration)
        cropMenuList.layoutManager = manager
        cropMenuList.adapter = cropMenuAdapter
        topMenuManager.setActionListener {
            onClickMenu(it)
        }
        // The crop-state Boolean is ignored; any crop-state change re-checks the operation menu.
        areCropCanvas.setOnCropStateListener { _: Boolean ->
            operationMenu?.showOperationIfNeed()
        }
    }


    override fun onAreaEdit() {
        LogHub.i(TAG, "onAreaEdit: ")
        // Always enters crop mode.
        startAreaEditor(false)
    }


    fun onClickEditor() {
        LogHub.i(TAG, "onClickEditor: ")
        val curEditor = editorInfo
        // Without an editor the screenshot is dismissed; with an empty clip rect the call returns
        // and leaves the screen as it is.
        if (curEditor == null) {
            fastDismiss()
            return
        }
        curEditor.touchTag = "start editor"
        if (curEditor.inputState.clipBitmapRect.isEmpty) {
            LogHub.w(TAG, "onClickEditor: no crop,can't start editor")
            return
        }
        val type = EditorMode.EDITOR_AREA_EDIT_SCREENSHOT

        // startByKey is false here, and maxMoveDistance is passed to the report together with the
        // mode.
        startEdit(curEditor, type, false)
        EditorScreenshotReporter.openEditor(context, curEditor.pressInfo.maxMoveDistance, type)
    }

    /**
     * Starts the animated hand-off to the editor, or the unanimated path when checkKeyGuard is
     * true.
     */
    fun startEdit(info: ScreenshotInfo, type: EditorMode, startByKey: Boolean) {
        LogHub.i(TAG, "startEdit: ${type.name}")
        info.pressInfo.isStartNext = true
        // The clip rect is copied into a new RectF, so later changes to clipBitmapRect do not move
        // the rect the animation uses.
        val positionRect = RectF()
        positionRect.set(info.inputState.clipBitmapRect)
        if (checkKeyGuard()) {
            noAnimToStartEdit(positionRect, info.frameState.clipType, type)
            return
        }
        // Any earlier animation handler is cancelled before a new one replaces it in
        // releasableAnimHandler.
        releasableAnimHandler?.cancel()
        val animHandler = AreaEditAnimHandler(
            context,
            this,
            viewHandler?.getAreaRootView(),
            info,
            positionRect,
            this::updateCanvas
        )
        val step =
            info.stepManager.peekCurrentNode()
        // Control points come from the current crop step's graphics; without a crop step the
        // animation starts with null points.
        if (step is CropStep) {
            val areaEditorStep =
                step
            animHandler.start(startByKey, areaEditorStep.graphics.points, type)
        } else {
            animHandler.start(startByKey, null, type)
        }
        // Hides the step layout, delete view and crop menu while the transition runs.
        changeAnim.reset().fadeOut(
                topMenuManager.stepLayout,
                topMenuManager.deleteView,
                cropMenuList,
            hideAtOnce = true
        ).start(null)
        releasableAnimHandler = animHandler
    }


    /**
     * Uses the same three views as showMenuAndOperation, so a crop drag hides and restores a
     * matching set.
     */
    private fun hideMenuAndOperation() {
        changeAnim.reset().fadeOut(
                topMenuManager.stepLayout,
                topMenuManager.deleteView,
                cropMenuList,
            hideAtOnce = true
        ).start(null)
        operationMenu?.hideOperation()
    }

    private fun showMenuAndOperation() {
        changeAnim.reset().fadeIn(
                topMenuManager.stepLayout,
                topMenuManager.deleteView,
                cropMenuList,
            hideAtOnce = true
        ).start(null)
        operationMenu?.showOperationIfNeed()
    }

    /**
     * Both branches fade in the same four views; only the crop-mode branch (false) sets menuShown,
     * and only when the fade ends.
     */
    open fun startMenuShowAnim(isShowOperate: Boolean) {
        if (isShowOperate) {
            changeAnim.reset().fadeIn(
                    cropMenuList,
                    topMenuManager.topMenu,
                    topMenuManager.deleteView,
                    guide,
                hideAtOnce = true
            ).start(null)
        } else {
            changeAnim.reset().fadeIn(
                    cropMenuList,
                    topMenuManager.topMenu,
                    topMenuManager.deleteView,
                    guide,
                hideAtOnce = true
            ).addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    editorInfo?.menuShown = true
                }
            }).start(null)
        }
    }

    /**
     * Drives the menus and editorInfo.scale from one alpha during the move animation; the image
     * canvas is invalidated so the new scale is drawn.
     */
    internal fun moveAnimAlpha(alpha: Float) {
        cropMenuList.alpha = alpha
        topMenu.alpha = alpha
        editorInfo?.scale = alpha
        areaImgCanvas.invalidate()
    }

    /**
     * Notifies the helper with the final rect, then checks under a lock on the request whether the
     * saved uri already exists. If it does, onDismissAnimEndInner decides now; if not, a fallback
     * dismiss is posted and a capture callback runs the same decision when the uri arrives. A null
     * capture leaves only the fallback.
     */
    private fun onDismissAnimEnd(areaRequest: ScreenshotRequest, areaBgRect: RectF, delays: Long) {
        SaveAnimationHelper.onSaveToOtherAppAnimationEnd(
            areaRequest,
            areaBgRect.toRect()
        )
        synchronized(areaRequest) {
            if (areaRequest.capture?.uri != null) {
                //恰好已经触发
                val path = areaRequest.capture?.uri?.path
                onDismissAnimEndInner(areaRequest, path, delays, "saveFinish")
            } else {
                postDismiss(areaRequest, delays)
                val info = areaRequest.capture
                info?.callback = { uri ->
                    val path = uri?.path
                    onDismissAnimEndInner(areaRequest, path, delays, "saveFinishCallback")
                }
            }
        }
    }

    /**
     * Runs both halves back to back, so only the activity start or the timeout can finish the
     * transition.
     */
    private fun noAnimToStartEdit(positionRect: RectF, clipType: Int, type: EditorMode) {
        beginStartingEdit(positionRect, clipType, null, type)
        endStartingEdit()
    }



    /**
     * Stops crop clipping, hides the operation menu and clears the root background before the move
     * animation runs.
     */
    private fun onDismissAnimStart() {
        editorInfo?.touchTag = "Dismiss"
        editorInfo?.frameState?.clipEnabled = false
        areCropCanvas.onDismissStart()
        operationMenu?.hideOperation()
        viewHandler?.getRootBackgroundView()?.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Switches to the main thread. A zero-size background rect dismisses at once; otherwise the
     * move animation runs with callbacks for start, end (receiving the final rect) and alpha
     * progress.
     */
    private suspend fun showSaveAnimation(
        areaRequest: ScreenshotRequest,
        areaRect: RectF,
        areaBgRect: Rect,
        bitmap: Bitmap,
        delays: Long
    ) {
        withContext(Dispatchers.Main) {
            if (checkAreaIsAvailable(areaBgRect, areaRequest)) {
                return@withContext
            }
            movieAnimationView?.startAnimation(
                bitmap,
                areaRect,
                areaBgRect.toRectF(),
                { onDismissAnimStart() },
                { onDismissAnimEnd(areaRequest, it, delays) },
                { moveAnimAlpha(it) }
            )

        }
    }

    /**
     * Returns true after dismissing when either side is zero; for example Rect(0, 0, 0, 100) has
     * width 0 and returns true.
     */
    private fun checkAreaIsAvailable(areaRect: Rect, areaRequest: ScreenshotRequest): Boolean {
        if (areaRect.width() == 0 || areaRect.height() == 0) {
            //区域为空时直接兜底关闭
            SaveAnimationHelper.onSaveToOtherAppAnimationEnd(
                areaRequest,
                Rect()
            )
            immediatelyDismiss(areaRequest)
            LogHub.e(TAG) {
                "showArea=$areaRect is error dismiss now"
            }
            return true
        }
        return false
    }

    /**
     * Returns without calling afterSave when there is no editor. A crop result that is a different
     * bitmap lets the mutable copy be recycled; when it is the same bitmap, the copy itself
     * becomes resultBitmap.
     */
    fun saveInner(afterSave: (Bitmap?) -> Unit) {
        val curEditor = editorInfo ?: return
        val targetBitmap: Bitmap? = curEditor.sourceImage.copyMutable()
        if (targetBitmap == null) {
            LogHub.i(TAG, "saveInner can't create mutable bitmap")
            afterSave.invoke(null)
            return
        }
        val cropBitmap = areCropCanvas.cropBitmap(targetBitmap, null)
        if (cropBitmap == null) {
            LogHub.w(TAG, "saveInner: cropBitmap is null")
            afterSave.invoke(null)
            return
        }

        // release
        if (targetBitmap != cropBitmap) {
            targetBitmap.recycle()
        }
        // notify
        curEditor.resultBitmap = cropBitmap
        afterSave.invoke(cropBitmap)
    }

    /**
     * A null crop result dismisses; otherwise the crop is stored in the capture, the state is set
     * to 1 and the request is dispatched for storing before a fast dismiss. A null request does
     * nothing.
     */
    fun onClickShare() {
        LogHub.i(TAG, "onClickShare: ")
        saveAfter { cropBitmap: Bitmap? ->
            when (cropBitmap) {
                null -> {
                    fastDismiss()
                }
                else -> {
                    val areaRequest = request
                    if (areaRequest != null) {
                        updateCapture(areaRequest, cropBitmap)
                        areaRequest.state = 1
                        areaRequest.dispatchStore()
                        areaEditorHandler?.fastDismiss(areaRequest)
                    }
                }
            }
        }
    }

    /**
     * A no-op when there is no request.
     */
    fun fastDismiss() {
        val viewRequest = request
        if (viewRequest != null) {
            SaveAnimationHelper
                .onScreenshotCancel(viewRequest)
            areaEditorHandler?.fastDismiss(viewRequest)
        }
    }

    /**
     * Clip type 1 or 2 is passed to captureAndStore as a long screenshot; a null frameState gives
     * false.
     */
    private fun updateCapture(areaRequest: ScreenshotRequest, cropBitmap: Bitmap) {
        val screenshotStatus = editorInfo?.frameState
        val isLongScreenshot = screenshotStatus?.clipType == 2
                ||
                screenshotStatus?.clipType == 1
        areaRequest.captureAndStore(cropBitmap, isLongScreenshot)
    }


    /**
     * Pins the capture, reports the save, then on IO loads the show area and delay for the save
     * animation.
     */
    fun onClickSave() {
        LogHub.d(TAG, "onClickSave: ")
        saveAfter { cropBitmap: Bitmap? ->
            when (cropBitmap) {
                null -> {
                    fastDismiss()
                }
                else -> {
                    val areaRequest = request
                    if (areaRequest != null) {
                        updateCapture(areaRequest, cropBitmap)
                        val info = areaRequest.capture
                        info?.isPinned = true
                        areaEditorHandler?.onSave(areaRequest)
                        GlobalScope.launch(Dispatchers.IO) {
                            val pair = SaveAnimationHelper
                                .loadShowArea(areaRequest)
                            val areaBgRect = pair.first
                            // Clamped to 0..2000 ms, so 3500 becomes 2000 and -10 becomes 0.
                            val delay = pair.second
                                .coerceAtMost(2000)
                                .coerceAtLeast(0)
                            val curEditor = editorInfo
                            if (curEditor != null) {
                                val areaRect: RectF
                                // The animation's start rect is the bounds of the clip path in the
                                // bitmap, or of the clip rect when no path is available.
                                val clipPath =
                                    CanvasInfoCalculator.getClipPathInBitmap(curEditor)
                                        ?: Path().apply { addRect(curEditor.inputState.clipBitmapRect, Path.Direction.CW) }
                                areaRect = RectF()
                                clipPath.computeBounds(areaRect, true)
                                showSaveAnimation(
                                    areaRequest,
                                    areaRect,
                                    areaBgRect,
                                    cropBitmap,
                                    delay
                                )
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Cropping runs on IO, and afterSave is posted to the view's handler so UI work in it happens
     * on that handler's thread.
     */
    fun saveAfter(afterSave: (Bitmap?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            saveInner {
                handler.post {
                    afterSave.invoke(it)
                }
            }
        }
    }

    /**
     * A null request or one without a capture uri leaves the current registration unchanged. The
     * observed URI keeps only the scheme and authority of the capture uri plus one fixed segment,
     * so captures under the same authority share one registration.
     */
    override fun onRequestChange(request: ScreenshotRequest?) {
        LogHub.i(TAG, "onRequestChange: index:" + (request?.requestId?.toString() ?: "null"))
        if (request == null) {
            return
        }
        val pureFile = request.capture?.uri?.toString() ?: return
        val uri = Uri.parse(pureFile)
        val observerFileUri = Uri.Builder()
            .scheme(uri.scheme)
            .authority(uri.authority)
            .appendPath(METHOD_DISMISS_AREA_SCREENSHOT)
            .build()
        if (curObserverUri == observerFileUri) {
            LogHub.i(TAG, "onRequestChange: is already observer")
            return
        }
        // When the authority or scheme changes, the old registration is removed before the new URI
        // is registered.
        if (curObserverUri != observerFileUri && curObserverUri != null) {
            LogHub.i(TAG, "onRequestChange: cur uri is diff with last")
            context.applicationContext.contentResolver.unregisterContentObserver(observer)
        }
        curObserverUri = observerFileUri
        context.applicationContext.contentResolver.registerContentObserver(curObserverUri!!, false, observer)
    }

    override fun onAllFingerLeave() {
        LogHub.i(TAG, "onAllFingerLeave")
        // Pending timed messages are cancelled whether or not an editor exists.
        timeHandler?.removeCallbacksAndMessages(null)
        val curEditor = editorInfo ?: return
        pressTipsCanvas.setTipsVisible(false)
        handleSystemGestureExclusion()
        // animState moves from 0 to 1, so the editor is started at most once per press. Full mode
        // is chosen when maxMoveDistance exceeds scale, for example 3 against 1.
        if (editHandler != null && curEditor.pressInfo.animState == 0) {
            curEditor.pressInfo.animState = 1
            val showRect = curEditor.pressInfo.maxMoveDistance
            startAreaEditor(showRect > curEditor.scale)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregisters the observer only if onRequestChange registered one.
        if (curObserverUri != null) {
            LogHub.d(TAG, "onDetachedFromWindow: unregisterContentObserver")
            context.applicationContext.contentResolver.unregisterContentObserver(observer)
        }
    }

}
