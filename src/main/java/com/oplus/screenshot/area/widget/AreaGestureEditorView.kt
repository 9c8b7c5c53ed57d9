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
import areainfo.ScreenshotInfo
import areainfo.applyCropArea
import areainfo.applyFullArea
import areainfo.createScreenshotInfo
import request.ScreenshotRequest
import com.oplus.screenshot.R
import com.oplus.screenshot.area.canvas.AreaMaskCropImageCanvas
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import com.oplus.screenshot.editor.dispatcher.CaptureWindowDispatcher
import com.oplus.screenshot.editor.menu.CropMenuProvider
import com.oplus.screenshot.editor.menu.topmenu.TopMenuManagerLayout
import com.oplus.screenshot.editor.menu.widget.ItemSpacingDecoration
import com.oplus.screenshot.editor.menu.widget.MenuLinearLayoutManager
import com.oplus.screenshot.editor.widget.GuideContentLayout
import com.oplus.screenshot.ui.anim.ContentChangeAnim
import com.oplus.screenshot.ui.anim.startAnim
import com.oplus.screenshot.ui.area.AreaEditAnimHandler
import editor.menu.MenuAdapter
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
import stat.reportStartEditor
import step.CropStep
import step.EditStep
import step.StepChangeListener
import screenshot.extend.isLandscape
import util.mutableCopy
import java.util.ArrayList

open class AreaGestureEditorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : AbsAreaGestureScreenshotView(context, attrs, defStyleAttr, defStyleRes), StepChangeListener {
    companion object {
        private const val TAG = "AreaGestureEditorView"
        private const val FOOL_ROOF = "Fool-proof"
        private const val VALUE_DISMISS_AREA_FILE = "DismissAreaScreenshotValue"
        private const val METHOD_DISMISS_AREA_SCREENSHOT = "DismissAreaScreenshot"
        private const val MAX_DELAY_DISMISS = 5000L
    }


    var secondMenuDecoration: ItemSpacingDecoration = ItemSpacingDecoration(
        context.resources.getDimensionPixelSize(R.dimen.editor_tool_item_space),
        true
    )

    open val topMenuMarginH: Int =
        context.resources.getDimensionPixelSize(R.dimen.editor_top_menu_padding_horizontal)
    val rootLayout: View


    open val rootLayoutRes: Int
        get() = R.layout.area_editor_layout
    var movieAnimationView: MoveScreenShotToOtherAppAnimationView? = null
    private val observer: ContentObserver
    private var willDismissPath: String? = null
    private var curObserverUri: Uri? = null

    //动画满幅时候已经结束的
    var toEditorAnimEnd: Boolean = false

    //layout 发起的已经结束的
    var actAnimEnd: Boolean = false

    val guide: GuideContentLayout
    val topMenu: RelativeLayout
    val cropMenuList: COUIRecyclerView

    var cropMenuAdapter: MenuAdapter = MenuAdapter()
    val topMenuManager: TopMenuManagerLayout

    val changeAnim: ContentChangeAnim = ContentChangeAnim()
    var operationMenu: OperationMenuView? = null
    val areCropCanvas: AreaMaskCropImageCanvas = AreaMaskCropImageCanvas(context)
    var isEditLand: Boolean = isLandscape(context)

    var listOrientation: Int = if (isEditLand) {
        RecyclerView.VERTICAL
    } else {
        RecyclerView.HORIZONTAL
    }

    var areaEditorHandler: AreaEventListener? = null
    private val dismissMsgHandler: Handler = Handler(Looper.getMainLooper())

    init {
        val parent = LayoutInflater.from(context).inflate(rootLayoutRes, this)
        movieAnimationView = parent.findViewById(R.id.move_animation_view)
        rootLayout = parent.findViewById(R.id.area_editor_layout)
        guide = parent.findViewById(R.id.editor_guide)
        cropMenuList = parent.findViewById(R.id.crop_menu)
        createOperation(parent)
        topMenu = parent.findViewById(R.id.top_menu)
        topMenuManager = createTopMenuManager(topMenu)
        setWillNotDraw(false)
        areCropCanvas.setOnChangeListener {
            updateCanvas()
        }
        initView()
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
                val curRequest = request ?: return
                val curPath = curRequest.saveInfo()?.path()
                if (curPath == null) {
                    LogHub.i(TAG, "onChange: cur request(${curRequest.index()}) has no path,will wait")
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
        toEditorAnimEnd = false
        actAnimEnd = false
        // 兜底：超时后强制结束编辑过渡
        HandlerCompat.postDelayed(handler, {
            toEditorAnimEnd = true
            actAnimEnd = true
            CaptureWindowDispatcher.clearOnActivityStartListener()
            tryToFinishEditor()
        }, FOOL_ROOF, 5000)
        CaptureWindowDispatcher.setOnActivityStartListener {
            onEditorActivityStart(it)
        }
        editHandler?.beginStartingEdit(rect, clipType, controlPoints, type)
        pressTipsCanvas.refreshPressMode(pressTipsCanvas.pressMode())
    }

    fun onEditorActivityStart(unUse: Int) {
        CaptureWindowDispatcher.clearOnActivityStartListener()
        LogHub.i(TAG, "onEditorActivityStart: $unUse")
        actAnimEnd = true
        tryToFinishEditor()
    }

    //注意：有可能action里也会调用
    private fun tryToFinishEditor() {
        if (actAnimEnd && toEditorAnimEnd) {
            handler.removeCallbacksAndMessages(FOOL_ROOF)
            editHandler?.endStartingEdit()
        }
    }

    override fun endStartingEdit() {
        val curEditor = editorInfo
        LogHub.i(TAG, "endStartingEdit:${curEditor?.cropInfo()}")
        toEditorAnimEnd = true
        tryToFinishEditor()
    }


    override fun onStepMove(lastStep: EditStep<*>?, step: EditStep<*>, action: Int) {
        val curEditor = editorInfo ?: return
        val parentStep = step as? CropStep ?: return

        if (action == 5 || action == 6) {
            val clipType = if (curEditor.stepManager().hasStep()) {
                parentStep.clipInfo().clipType()
            } else {
                curEditor.clipStatus().clipType()
            }
            LogHub.i(TAG) { "notifyByType: $clipType" }
            cropMenuAdapter.notifyAction(
                context,
                "ClipTypeChangeMenuAction",
                clipType
            )
        }
    }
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

    private fun postDismiss(areaRequest: ScreenshotRequest, delays: Long) {
        dismissMsgHandler.removeCallbacksAndMessages(METHOD_DISMISS_AREA_SCREENSHOT)
        HandlerCompat.postDelayed(dismissMsgHandler, {
            alphaDismiss {
                areaEditorHandler?.onDismiss(areaRequest)
            }
        }, METHOD_DISMISS_AREA_SCREENSHOT, delays)
    }

    private fun immediatelyDismiss(eRequest: ScreenshotRequest) {
        willDismissPath = null
        dismissMsgHandler.removeCallbacksAndMessages(METHOD_DISMISS_AREA_SCREENSHOT)
        alphaDismiss {
            areaEditorHandler?.onDismiss(eRequest)
        }
    }

    private fun alphaDismiss(onEnd: () -> Unit) {
        LogHub.i(TAG, "alphaDismiss: start")
        movieAnimationView?.startDismissAnim {
            onEnd()
        }
    }

    override fun updateCanvas() {
        super<AbsAreaGestureScreenshotView>.updateCanvas()
        guide.showGuideIfNeed()
    }

    fun updateMenu() {
        val windowRect = getAvailableRect(context)
        val availableRect = windowRect.toRect()
        val topMenuMarginH = topMenuMarginH
        val toolMenuTopMargin = context.resources
            .getDimensionPixelSize(R.dimen.editor_top_menu_margin_top)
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

        com.garberex.appcompat.uiutil.h_2.c(topMenuManager.startView(), 1)
        com.garberex.appcompat.uiutil.h_2.c(topMenuManager.endView(), 1)
        com.garberex.appcompat.uiutil.h_2.c(topMenuManager.closeView(), 1)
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

    open fun createTopMenuManager(topMenu: ViewGroup): TopMenuManagerLayout {
        val manager = TopMenuManagerLayout(topMenu)
        val closeView = manager.closeView()
        closeView.setBackgroundResource(R.drawable.editor_icon_close)
        closeView.contentDescription = context.resources
            .getString(R.string.cancel)
        return manager
    }


    open fun createOperation(root: View) {
        val afterMenu = root.findViewById<OperationMenuView>(R.id.operation_menu)
        afterMenu.showAllOperation(true)
        afterMenu.setItemClickBlock {
            onClickMenu(it)
        }
        operationMenu = afterMenu
    }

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
        if (menuValue != 2) {
            operationMenu?.hideOperation()
        }
    }


    override fun onDraw(canvas: Canvas) {
        areaImgCanvas.draw(canvas)
        if (editorInfo?.isCropMode() == true) {
            areCropCanvas.draw(canvas)
        } else {
            pressTipsCanvas.drawTips(canvas)
        }
    }


    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        if (editorInfo?.isTouchable() == false) {
            return true
        }
        if (editorInfo?.isCropMode() == true) {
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
        return true
    }


    fun setLongHandler(longHandler: LongshotEditHandler) {
        longshotHandler = longHandler
        editHandler = longHandler
        areaStartPrompt = longHandler
        viewHandler = longHandler
        pressTipsCanvas.longshotEnabled = true
    }


    open fun setScreenshotRequest(screenshotRequest: ScreenshotRequest) {
        request = screenshotRequest
        val editor = createScreenshotInfo(context, screenshotRequest)
        if (editor != null) {
            editorInfo = editor
            cropMenuAdapter.editorInfo = editor
            val menuList = CropMenuProvider.buildMenus(ArrayList(), editor)
            cropMenuAdapter.menuList = menuList
            guide.initCanvas(editor)
            areCropCanvas.setEditorInfo(editor)
            operationMenu?.editorInfo = editor
            editor.stepManager().addStepListener(this)
        }

        topMenuManager.bindEditorInfo(editorInfo, 2)
        topMenuManager.menuEnabled = false
    }

    fun startAreaEditor(fullGesture: Boolean) {
        val curEditor = editorInfo ?: return
        rootLayout.visibility = View.VISIBLE
        areaScreenshotGesture?.gestureEnabled = false
        updateMenu()
        if (fullGesture) {
            applyFullArea(curEditor)
            startMenuShowAnim(true)
            operationMenu?.showOperationIfNeed()
            guide.hideGuide()
        } else {
            applyCropArea(curEditor)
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
        val manager = MenuLinearLayoutManager(context, listOrientation)
        manager.setScrollEnabled(false)
        cropMenuAdapter.setOnItemClickListener { item, _ ->
            item.menu()?.onClick(context, true)
            operationMenu?.showOperationIfNeed()
            updateCanvas()
        }
        cropMenuList.addItemDecoration(secondMenuDecoration)
        cropMenuList.layoutManager = manager
        cropMenuList.adapter = cropMenuAdapter
        topMenuManager.setOnMenuClickListener {
            onClickMenu(it)
        }
        areCropCanvas.setOnCropStateListener { _: Boolean ->
            operationMenu?.showOperationIfNeed()
        }
    }


    override fun onAreaEdit() {
        LogHub.i(TAG, "onAreaEdit: ")
        startAreaEditor(false)
    }


    fun onClickEditor() {
        LogHub.i(TAG, "onClickEditor: ")
        val curEditor = editorInfo
        if (curEditor == null) {
            fastDismiss()
            return
        }
        curEditor.updateState("start editor")
        if (!curEditor.cropInfo().hasCrop()) {
            LogHub.w(TAG, "onClickEditor: no crop,can't start editor")
            return
        }
        val type = EditorMode.EDITOR_AREA_EDIT_SCREENSHOT

        startEdit(curEditor, type, false)
        reportStartEditor(context, curEditor.gestureInfo().progress(), type)
    }

    fun startEdit(info: ScreenshotInfo, type: EditorMode, startByKey: Boolean) {
        LogHub.i(TAG, "startEdit: ${type.name}")
        info.gestureInfo().setEditing(true)
        val positionRect = RectF()
        positionRect.set(info.cropInfo().cropRect())
        if (checkKeyGuard()) {
            noAnimToStartEdit(positionRect, info.clipStatus().clipType(), type)
            return
        }
        releasableAnimHandler?.release()
        val animHandler = AreaEditAnimHandler(
            context,
            this,
            viewHandler?.getAreaRootView(),
            info,
            positionRect,
            this::updateCanvas
        )
        val step =
            info.stepManager().currentStep()
        if (step is CropStep) {
            val areaEditorStep =
                step
            animHandler.startEditAnim(startByKey, areaEditorStep.clipInfo().controlPoints(), type)
        } else {
            animHandler.startEditAnim(startByKey, null, type)
        }
        changeAnim.reset().hide(
            arrayOf(
                topMenuManager.actionGroup(),
                topMenuManager.closeView(),
                cropMenuList,
            ),
            true
        ).startAnim()
        releasableAnimHandler = animHandler
    }


    private fun hideMenuAndOperation() {
        changeAnim.reset().hide(
            arrayOf(
                topMenuManager.actionGroup(),
                topMenuManager.closeView(),
                cropMenuList,
            ),
            true
        ).startAnim()
        operationMenu?.hideOperation()
    }

    private fun showMenuAndOperation() {
        changeAnim.reset().show(
            arrayOf(
                topMenuManager.actionGroup(),
                topMenuManager.closeView(),
                cropMenuList,
            ),
            true
        ).startAnim()
        operationMenu?.showOperationIfNeed()
    }

    open fun startMenuShowAnim(isShowOperate: Boolean) {
        if (isShowOperate) {
            changeAnim.reset().show(
                arrayOf(
                    cropMenuList,
                    topMenuManager.menuGroup(),
                    topMenuManager.closeView(),
                    guide,
                ),
                true
            ).start(CanvasInfoCalculator.getAnimDelay(editorInfo, "showMenu"))
        } else {
            changeAnim.reset().show(
                arrayOf(
                    cropMenuList,
                    topMenuManager.menuGroup(),
                    topMenuManager.closeView(),
                    guide,
                ),
                true
            ).addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    editorInfo?.menuShown = true
                }
            }).start(CanvasInfoCalculator.getAnimDelay(editorInfo, "showList"))
        }
    }

    internal fun moveAnimAlpha(alpha: Float) {
        cropMenuList.alpha = alpha
        topMenu.alpha = alpha
        editorInfo?.maskAlpha = alpha
        areaImgCanvas.refresh()
    }

    private fun onDismissAnimEnd(areaRequest: ScreenshotRequest, areaBgRect: RectF, delays: Long) {
        SaveAnimationHelper.onSaveToOtherAppAnimationEnd(
            areaRequest,
            areaBgRect.toRect()
        )
        synchronized(areaRequest) {
            if (areaRequest.isSaveFinished()) {
                //恰好已经触发
                val path = areaRequest.saveInfo()?.path()
                onDismissAnimEndInner(areaRequest, path, delays, "saveFinish")
            } else {
                postDismiss(areaRequest, delays)
                val info = areaRequest.saveInfo()
                info?.setOnSavedListener { uri ->
                    val path = uri?.path
                    onDismissAnimEndInner(areaRequest, path, delays, "saveFinishCallback")
                }
            }
        }
    }

    private fun noAnimToStartEdit(positionRect: RectF, clipType: Int, type: EditorMode) {
        beginStartingEdit(positionRect, clipType, null, type)
        endStartingEdit()
    }



    private fun onDismissAnimStart() {
        editorInfo?.updateState("Dismiss")
        editorInfo?.drawState()?.setEnabled(false)
        areCropCanvas.onDismissStart()
        operationMenu?.hideOperation()
        viewHandler?.getRootBackgroundView()?.setBackgroundColor(Color.TRANSPARENT)
    }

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

    fun saveInner(afterSave: (Bitmap?) -> Unit) {
        val curEditor = editorInfo ?: return
        val targetBitmap: Bitmap? = curEditor.sourceBitmap().mutableCopy()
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
                        areaRequest.menuIndex = 1
                        areaRequest.dispatchMenuAction()
                        areaEditorHandler?.fastDismiss(areaRequest)
                    }
                }
            }
        }
    }

    fun fastDismiss() {
        val viewRequest = request
        if (viewRequest != null) {
            SaveAnimationHelper
                .onScreenshotCancel(viewRequest)
            areaEditorHandler?.fastDismiss(viewRequest)
        }
    }

    private fun updateCapture(areaRequest: ScreenshotRequest, cropBitmap: Bitmap) {
        val screenshotStatus = editorInfo?.clipStatus()
        val isLongScreenshot = screenshotStatus?.clipType() == 2
                ||
                screenshotStatus?.clipType() == 1
        areaRequest.setCaptureBitmap(cropBitmap, isLongScreenshot)
    }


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
                        val info = areaRequest.saveInfo()
                        info?.setUserSave(true)
                        areaEditorHandler?.onSave(areaRequest)
                        GlobalScope.launch(Dispatchers.IO) {
                            val pair = SaveAnimationHelper
                                .loadShowArea(areaRequest)
                            val areaBgRect = pair.first
                            val delay = pair.second
                                .coerceAtMost(2000)
                                .coerceAtLeast(0)
                            val curEditor = editorInfo
                            if (curEditor != null) {
                                val areaRect: RectF
                                val clipPath =
                                    CanvasInfoCalculator.getClipPath(curEditor)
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


    fun saveAfter(afterSave: (Bitmap?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            saveInner {
                handler.post {
                    afterSave.invoke(it)
                }
            }
        }
    }

    override fun onRequestChange(request: ScreenshotRequest?) {
        LogHub.i(TAG, "onRequestChange: index:" + (request?.index()?.toString() ?: "null"))
        if (request == null) {
            return
        }
        val pureFile = request.notifyUri() ?: return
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
        if (curObserverUri != observerFileUri && curObserverUri != null) {
            LogHub.i(TAG, "onRequestChange: cur uri is diff with last")
            context.applicationContext.contentResolver.unregisterContentObserver(observer)
        }
        curObserverUri = observerFileUri
        context.applicationContext.contentResolver.registerContentObserver(curObserverUri!!, false, observer)
    }

    override fun onAllFingerLeave() {
        LogHub.i(TAG, "onAllFingerLeave")
        timeHandler?.removeCallbacksAndMessages(null)
        val curEditor = editorInfo ?: return
        pressTipsCanvas.tipsMode = 0
        handleSystemGestureExclusion()
        if (editHandler != null && curEditor.gestureInfo().gestureState() == 0) {
            curEditor.gestureInfo().setGestureState(1)
            val showRect = curEditor.gestureInfo().progress()
            startAreaEditor(showRect > curEditor.fullProgress())
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (curObserverUri != null) {
            LogHub.d(TAG, "onDetachedFromWindow: unregisterContentObserver")
            context.applicationContext.contentResolver.unregisterContentObserver(observer)
        }
    }

}
