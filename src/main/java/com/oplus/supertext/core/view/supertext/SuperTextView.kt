/*
 * Draws OCR-recognised text over the screen with selection, highlight and link support, and
 * manages the popups that go with it: two drag handles, a magnifier, a floating text toolbar and a
 * link menu. Touches go to a touch controller, selection and coordinate mapping live in a shared
 * model, and drawing goes through a renderer; all three are built with this view as their host.
 * Handle drags come back through HandlerCallback, which maps finger offsets into text space and
 * feeds them to the controller. The controller and model then call back into showMagnifier,
 * showOrUpdateTextHandler, showTextTool and showLinkMenu. mIsViewVisible gates every popup, so
 * nothing is shown until the view is attached and its window is visible.
 */
package com.oplus.supertext.core.view.supertext

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Magnifier
import android.widget.PopupWindow

import androidx.core.view.ViewCompat

import com.oplus.supertext.core.view.InvokeTextView
import com.oplus.supertext.core.view.supertext.view.HandlerMoveCallBack
import com.oplus.supertext.core.view.supertext.view.HandlerView
import deeplink.DeepLinkManager
import app.deeplink.DeepLinkItemClickListener
import textui.SuperTextEventListener
import menu.CustomMenu
import g3.b_2 as OcrResult2
import app.refresh.RefreshMode
import com.oplus.screenshot.CouiDimenResourceIds as DimenRes
import app.screenshot.ocr.LinkTextData
import app.screenshot.ocr.TextPointData
import app.textselect.DeepLinkAction
import app.textselect.TextSelectionPanel
import app.ocr4.PointDistanceUtils
import app.ocr4.SuperTextLogger
import app.ocr4.TranslateUtils

/**
 * Host view that ties together the model, the touch controller and the renderer, and owns all of
 * the popups. Most SuperTextHost overrides are callbacks that the controller and model use to show
 * or hide UI. The public setters only forward configuration to those collaborators.
 */
class SuperTextView : View, SuperTextHost {

    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    companion object {
        private const val TAG = "SuperTextView"
    }

    /**
     * Set in showMagnifierInner when the magnifier rectangle covers handle 1's screen rect.
     * setTextHandlerVisibility passes it to showHandler so the overlapped handle is hidden;
     * dismissMagnifier clears it.
     */
    private var mIsHandler1OverLap: Boolean = false
    private var mIsHandler2Overlap: Boolean = false

    /**
     * handler 是否正在拖动
     */
    @Volatile
    private var mIsHandlerMoving: Boolean = false

    /**
     * Tracks attach state and window visibility. Only setViewVisible changes it, and it gates the
     * magnifier, the handles and the text tool.
     */
    private var mIsViewVisible: Boolean = false
    /**
     * When true, showHandler also hides a handle whose top-left falls outside mCheckHandlerRect.
     */
    private var mLimitHandlerPosition: Boolean = false
    /**
     * When true, dismissTextTool does nothing, and showTextTool never shows the toolbar.
     */
    private var mLimitTextToolShow: Boolean = false
    /**
     * Set through setLinkMenuStatus after the deep-link menu is shown, and cleared by
     * dismissLinkMenu.
     */
    private var mLinkMenuShowing: Boolean = false

    /**
     * 放大镜移动时的动画
     */
    private var mMagnifierAnim: ValueAnimator? = null
    /**
     * Set only inside the main-thread posts and in showMagnifierInner. showMagnifier reads it to
     * decide whether to animate from the last point.
     */
    private var mMagnifierIsShowing: Boolean = false

    /**
     * 传给 InvokeTextView 的菜单切换标志
     */
    private var mMenuChange = false
    /**
     * Parent FrameLayout captured on attach. It hosts the link anchor view, and it hosts the
     * toolbar when no toolbar container is set. While it is null, no handles are shown.
     */
    private var mRootView: FrameLayout? = null
    private var mSuperTextGuide: SuperTextGuide? = null
    private val mSuperTextTouchListener: SuperTextTouchListener? = null
    private var mToolBarContainer: FrameLayout? = null

    @Suppress("PrivatePropertyName")
    private val mContext: Context = context
    /**
     * Starts as Uninitialized; setSceneState accepts only the first value.
     */
    private var mState: RefreshMode = RefreshMode.Uninitialized
    /**
     * Listener list shared with InvokeTextView and the deep-link callback. Handle drags, touches
     * and the toolbar toggle its panels' visibility.
     */
    private val mSuperTextEventListeners: MutableList<TextSelectionPanel> = mutableListOf()
    /**
     * The model, controller and renderer are built in this order because the controller and
     * renderer both take the model.
     */
    private val mModel: SuperTextModel = SuperTextModelImpl(this)
    private val mController: SuperTextCallback = SuperTextTouchHandler(mContext, mModel, this)
    private val mRender: SuperTextRender = SuperTextRender(this, context, mModel)
    /**
     * Global visible rect of this view. Several methods refresh it in place and reuse it, and
     * getViewGlobalRect returns this same instance.
     */
    private val mViewRect: Rect = Rect()
    /**
     * Bounds that a handle's top-left must fall inside when mLimitHandlerPosition is on;
     * measureViewRectAndHandlerRect derives it from mViewRect.
     */
    private val mCheckHandlerRect: Rect = Rect()
    /**
     * Side length in pixels of each square handle popup.
     */
    private val mHandlerSize: Int = mContext.resources.getDimensionPixelSize(DimenRes.dp_40)

    /**
     * Created on first access through the provider classes below, so the first read of these
     * properties builds the view or manager.
     */
    private val mInvokeTextView: InvokeTextView by lazy(InvokeTextViewProvider(this))
    private val mLinkAnchorView: View by lazy(LinkAnchorViewProvider(this))

    /**
     * 按下 handler 之后指针是否还在 View 内
     */
    private var mIsHandlerDownPointerInView = true

    private val mToolbarHeight: Float = mContext.resources.getDimension(DimenRes.dp_90)

    /**
     * 是否接管双击事件
     */
    private var mDoubleClickEnable = true

    /**
     * 创建 DeepLinkManager 时使用的配置
     */
    private var mSuperTextConfig: LinkTypeFilter = LinkTypeFilter.createDefault()

    /**
     * One callback per handle: true marks handle 1, which follows the selection start, and false
     * marks handle 2, which follows the selection end.
     */
    private val mHandler1CallBack: HandlerCallback = HandlerCallback(true)
    private val mHandler2CallBack: HandlerCallback = HandlerCallback(false)
    private val mTextHandler1: PopupWindow = createPopWindow(mHandler1CallBack)
    private val mTextHandler2: PopupWindow = createPopWindow(mHandler2CallBack)

    private val mTextHandler1Rect: Rect = Rect()
    private val mTextHandler2Rect: Rect = Rect()

    /**
     * The popup currently drawn as the left-facing handle. It becomes handle 2 when the selection
     * end index is before the start index.
     */
    private var mLeftHandler = mTextHandler1

    /**
     * The magnifier is built once with a corner radius and a default upward source offset taken
     * from dimension resources.
     */
    private val mMagnifier = Magnifier.Builder(this)
        .setCornerRadius(mContext.resources.getDimensionPixelSize(DimenRes.dp_8).toFloat())
        .setDefaultSourceToMagnifierOffset(
            0,
            -mContext.resources.getDimensionPixelSize(DimenRes.dp_48),
        )
        .build()
    /**
     * Extra gap above the touch point used by the overlap check, so the computed magnifier rect
     * sits above the finger.
     */
    private val mMagnifierOffset =
        mContext.resources.getDimensionPixelSize(DimenRes.dp_27)
    /**
     * Main-looper handler used for magnifier dismissal and for the delayed re-show of handles
     * after matrix changes; handleBack clears all of its pending work.
     */
    private val mMainHandler: Handler = Handler(Looper.getMainLooper())
    private var mMagnifierEnable = true
    /**
     * Last point passed to showMagnifier. (0,0) is treated as "no previous point".
     */
    private val mMagnifierPoint = PointF()

    /**
     * An empty path means no clipping in onDraw.
     */
    private val mClipPath = Path()

    /**
     * 是否开启链接高亮动画
     */
    private var mShowLinkWithAnim: Boolean = true

    /**
     * The filter is read when the manager is first created, so a later setSuperTextConfig does not
     * change an existing manager.
     */
    private val mDeeplinkManager: DeepLinkManager by lazy(DeeplinkManagerProvider(this))

    init {
        // Keeps the system's forced dark mode from recolouring what this view draws.
        isForceDarkAllowed = false
    }

    /**
     * Wraps a HandlerView in a square popup of mHandlerSize pixels.
     */
    private fun createPopWindow(callback: HandlerMoveCallBack): PopupWindow {
        val handlerView = HandlerView(mContext, callback)
        val popupWindow = PopupWindow(
            handlerView,
            mHandlerSize,
            mHandlerSize,
        )
        // Clipping is disabled so a handle can be placed partly past the screen edges near text at
        // the border.
        popupWindow.isClippingEnabled = false
        return popupWindow
    }

    /**
     * Returns false for a destroyed or finishing Activity. Otherwise it needs a window token, a
     * parent and attachment, so popups are never shown against a dead window.
     */
    private fun isContextInAction(): Boolean {
        val activity = mContext
        if (activity is Activity) {
            if (activity.isDestroyed || activity.isFinishing) {
                return false
            }
        }
        return windowToken != null && parent != null && isAttachedToWindow
    }

    /**
     * Drag callback for one handle. onDown records the handle's anchor in view coordinates, and
     * each onMove adds the reported x,y offset to that anchor before mapping it back into text
     * space.
     */
    private inner class HandlerCallback(isFirstHandler: Boolean) : HandlerMoveCallBack {
        private val mIsFirstHandler = isFirstHandler
        private val dragOrigin = PointF()
        private val dragPoint = PointF()

        /**
         * Ending a drag clears the moving flag and dismisses the magnifier. It refreshes the
         * handles only if both are already showing, asks the model to show the toolbar, and hides
         * listener panels.
         */
        override fun onUp() {
            mIsHandlerMoving = false
            dismissMagnifier()
            showOrUpdateTextHandler(false)
            mModel.showTextTool()

            mSuperTextEventListeners.forEach {
                it.setVisible(false)
            }
        }

        /**
         * Starting a drag hides the toolbar and shows listener panels. It stores the centre of the
         * current selection endpoint, mapped from text to view space, as the drag origin.
         */
        override fun onDown() {
            mIsHandlerMoving = true
            dismissTextTool()
            val currentOffset = if (mIsFirstHandler) {
                mModel.getSelectionStartData()
            } else {
                mModel.getSelectionEndData()
            }

            // With no endpoint data the previous origin is kept.
            currentOffset?.let {
                dragOrigin.set(it.center)
                mModel.mapTextToView(dragOrigin)
            }

            mSuperTextEventListeners.forEach {
                it.setVisible(true)
            }
        }

        /**
         * Example: origin (300,500) and offset (12,-4) give view point (312,496), which is then
         * converted to text coordinates for the controller.
         */
        override fun onMove(x: Float, y: Float, pointerIsInView: Boolean) {
            mIsHandlerDownPointerInView = pointerIsInView
            dragPoint.set(dragOrigin.x + x, dragOrigin.y + y)
            mModel.mapViewToText(dragPoint)
            // Handle 1 is fed through onDownPoint and handle 2 through onMovePoint, so each handle
            // moves its own end of the selection.
            if (mIsFirstHandler) {
                mController.onDownPoint(dragPoint)
            } else {
                mController.onMovePoint(dragPoint)
            }
        }
    }

    /**
     * Builds the magnifier's screen rect, horizontally centred on x with its bottom
     * mMagnifierOffset above y. Both x and y are view-local, so the view's screen location is
     * added.
     */
    private fun isHandlerIsOverLapWithMagnifier(x: Float, y: Float, rect: Rect): Boolean {
        val location = IntArray(2)
        getLocationOnScreen(location)
        val magnifierRect = Rect(0, 0, mMagnifier.width, mMagnifier.height)
        // Example: magnifier 200x100, offset 20, point (500,800), view at screen (0,100) gives
        // left 400 and top 800-100-20+100 = 780.
        magnifierRect.offsetTo(
            x.toInt() - magnifierRect.width() / 2 + location[0],
            y.toInt() - magnifierRect.height() - mMagnifierOffset + location[1],
        )
        // Rect.intersect also shrinks magnifierRect to the overlap, which is harmless because the
        // rect is local.
        return magnifierRect.intersect(rect)
    }

    /**
     * True only when both measured handle rects lie fully inside the view's visible rect.
     */
    private fun isHandlerShowingInScreen(): Boolean {
        return mViewRect.contains(mTextHandler1Rect) && mViewRect.contains(mTextHandler2Rect)
    }

    /**
     * The magnifier may show while a handle is dragged or while the controller reports itself
     * enabled.
     */
    private fun isMagnifierEnable(): Boolean {
        return mIsHandlerMoving || mController.isEnabled()
    }

    /**
     * Records the handle's screen rect into mTextHandler1Rect or mTextHandler2Rect, keyed by
     * identity with mTextHandler1.
     */
    private fun measureTextHandlerPosition(popupWindow: PopupWindow) {
        val handlerView = popupWindow.contentView
        val location = IntArray(2)
        handlerView.getLocationOnScreen(location)
        val handlerRect = if (popupWindow === mTextHandler1) {
            mTextHandler1Rect
        } else {
            mTextHandler2Rect
        }
        // The global visible rect supplies the size, and the offset then moves it to the true
        // on-screen location.
        handlerView.getGlobalVisibleRect(handlerRect)
        handlerRect.offsetTo(
            location[0],
            location[1],
        )
        // Insetting by 30% per side keeps only the central core. A 100x100 handle becomes 40x40,
        // so overlap tests and reported bounds ignore the edges.
        handlerRect.inset(
            (handlerRect.width() * 0.3f).toInt(),
            (handlerRect.height() * 0.3f).toInt(),
        )
    }

    /**
     * Refreshes mViewRect and derives the handle check rect from it. The check rect is shifted up
     * and left because handle positions are top-left corners.
     */
    private fun measureViewRectAndHandlerRect() {
        getGlobalVisibleRect(mViewRect)
        mCheckHandlerRect.set(mViewRect)
        // Example: handle size 100 and view (0,0,1000,2000) give a check rect of
        // (-30,-30,930,1930).
        mCheckHandlerRect.left -= (mHandlerSize * 0.3f).toInt()
        mCheckHandlerRect.top -= (mHandlerSize * 0.3f).toInt()
        mCheckHandlerRect.right -= (mHandlerSize * 0.7f).toInt()
        mCheckHandlerRect.bottom -= (mHandlerSize * 0.7f).toInt()
    }

    /**
     * Acts only on a real change. Going invisible dismisses the handles, the magnifier and the
     * toolbar, so no popup outlives the view's visibility.
     */
    private fun setViewVisible(visible: Boolean) {
        if (mIsViewVisible == visible) {
            return
        }

        if (!visible && mIsViewVisible) {
            dismissTextHandler()
            dismissMagnifier()
            dismissTextTool()
        }

        mIsViewVisible = visible
    }

    /**
     * Places one handle popup next to a selection endpoint in screen coordinates, then shows or
     * moves it. isDownPointerInView receives the magnifier-overlap flag and hides the handle's
     * content while true.
     */
    private fun showHandler(
        popupWindow: PopupWindow,
        offset: TextPointData,
        isLeftHandler: Boolean,
        isDownPointerInView: Boolean,
    ) {
        if (!isContextInAction()) {
            return
        }
        // The left handle anchors on offset.p4 and the right handle on offset.p3, mapped from text
        // to view space.
        val cumulativePoint = PointF()
        cumulativePoint.set(
            if (isLeftHandler) {
                offset.p4
            } else {
                offset.p3
            },
        )
        mModel.mapTextToView(cumulativePoint)
        // The left handle sits at x - 0.7·size and the right at x - 0.3·size, both shifted by the
        // view's left edge. Example: size 100, point x 500, left edge 0 gives 430 for the left
        // handle and 470 for the right.
        val cumulativePointFX =
            (cumulativePoint.x.toInt() + mViewRect.left - if (isLeftHandler) mHandlerSize else 0) +
                (if (isLeftHandler) mHandlerSize else -mHandlerSize) * 0.3f
        val x = cumulativePointFX.toInt()
        // y is moved up by 30% of the size. Example: point y 300 and top 0 give 270.
        val y =
            cumulativePoint.y.toInt() + mViewRect.top - mHandlerSize * 0.3f
        val talkBackView = popupWindow.contentView
        // With limiting on, a handle whose top-left leaves mCheckHandlerRect is hidden as well as
        // an overlapped one. Only the content view is hidden, so the popup stays shown.
        if (mLimitHandlerPosition) {
            if (!mCheckHandlerRect.contains(x, y.toInt()) || isDownPointerInView) {
                talkBackView.visibility = GONE
            } else {
                talkBackView.visibility = VISIBLE
            }
        } else {
            if (isDownPointerInView) {
                talkBackView.visibility = GONE
            } else {
                talkBackView.visibility = VISIBLE
            }
        }
        // A showing popup is only moved; otherwise it is shown against the Activity's decor view
        // when available, or this view.
        if (popupWindow.isShowing) {
            popupWindow.update(x, y.toInt(), mHandlerSize, mHandlerSize)
        } else {
            // The magnifier is dismissed before a handle is first shown.
            dismissMagnifier()

            val activity = mContext
            if (activity is Activity) {
                popupWindow.showAtLocation(
                    activity.window.decorView,
                    Gravity.NO_GRAVITY,
                    x,
                    y.toInt(),
                )
            } else {
                popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, x, y.toInt())
            }
        }
        // Measuring after the show or update keeps the stored rect current for overlap checks and
        // listener bounds.
        measureTextHandlerPosition(popupWindow)

        val handlerView = popupWindow.contentView
        // The handle artwork is flipped to match the left or right role chosen in
        // setTextHandlerVisibility.
        if (handlerView is HandlerView) {
            handlerView.switchHandlerSide(isLeftHandler)
        }
    }

    override fun refreshSuperTextView() {
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (parent is FrameLayout) {
            mRootView = parent as FrameLayout
        }
        setViewVisible(true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setViewVisible(false)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        setViewVisible(visibility == VISIBLE)
    }

    /**
     * The renderer draws inside save/restore with the clip path and the model's matrix. The guide
     * is drawn afterwards with the model's matrix set again, outside the clip.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.apply {
            save()
            if (!mClipPath.isEmpty) {
                clipPath(mClipPath)
            }
            // setMatrix replaces the canvas matrix rather than concatenating, so the model's
            // matrix fully defines the text-to-canvas mapping.
            setMatrix(mModel.getMatrix())
            mRender.draw(canvas)
            restore()
        }

        // The guide draws only after setEnableGuide(true) has created it.
        mSuperTextGuide?.apply {
            canvas.setMatrix(mModel.getMatrix())
            draw(canvas)
        }
    }

    /**
     * A new gesture first clears transient UI. Events are refused while rendering is disabled,
     * consumed while the guide is active, and otherwise passed to the controller.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            // On ACTION_DOWN, listener panels, the toolbar, the magnifier and the link menu are
            // all dismissed before the new gesture is handled.
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                mSuperTextEventListeners.forEach {
                    it.dismiss()
                }
                dismissTextTool()
                dismissMagnifier()
                dismissLinkMenu()
            }
        }

        // Returning false here lets touches fall through to views below.
        if (!mRender.isRenderEnabled()) {
            return false
        }
        // While the guide is active every touch is consumed and none reaches the controller.
        if (mSuperTextGuide?.isActive() == true) {
            return true
        }

        // With a handle showing, a null event is answered false without reaching the controller.
        if (isTextHandlerShowing()) {
            // 如果 event 为空，视为不处理
            return event != null && mController.onTouchEvent(event)
        }
        return mController.onTouchEvent(event)
    }

    fun isDynamic(): Boolean {
        return mState == RefreshMode.Dynamic
    }

    override fun isAttach(): Boolean {
        return isAttachedToWindow
    }

    override fun isStatic(): Boolean {
        return mState == RefreshMode.OStatic
    }

    fun setHandleBarLayoutType(windowType: Int) {
        mTextHandler1.windowLayoutType = windowType
        mTextHandler2.windowLayoutType = windowType
    }

    /**
     * The OCR result and optional matrix go straight to the model. The Delay variant posts the
     * same call to run after delayMs on the view's message queue.
     */
    fun setDataWithMatrix(ocrResult: OcrResult2, matrix: Matrix?) {
        mModel.setOcrResult(ocrResult, matrix)
    }

    /**
     * The model is updated when the posted runnable runs.
     */
    fun setDataWithMatrixDelay(ocrResult: OcrResult2, matrix: Matrix?, delayMs: Long) {
        postDelayed(
            { mModel.setOcrResult(ocrResult, matrix) },
            delayMs,
        )
    }

    fun setMatrix(matrix: Matrix?) {
        mModel.setMatrix(matrix)
    }

    fun setMagnifierEnable(enable: Boolean) {
        mMagnifierEnable = enable
    }

    fun setShowLinkWithAnim(showWithAnim: Boolean) {
        mShowLinkWithAnim = showWithAnim
    }

    fun getSuperTextFormatText(): String {
        return mModel.getText() ?: ""
    }

    fun getSelectedTextIndex(): Pair<Int, Int> {
        return mModel.getSelectionStart() to mModel.getSelectionEnd()
    }

    /**
     * Sets the selection by text index, forces both handles to show, then asks the model to show
     * the toolbar 50 ms later through the view's queue.
     */
    fun selectTextByIndex(firstTextIndex: Int, lastTextIndex: Int) {
        mModel.updateSelectTextIndex(firstTextIndex, lastTextIndex)
        showOrUpdateTextHandler(true)
        // The toolbar is requested 50 ms after the handles, through the view's message queue.
        postDelayed({ showTextTools() }, 50)
    }

    fun selectTextByPosition(x: Int, y: Int) {
        mController.selectTextAt(x, y)
    }

    /**
     * The path is copied into mClipPath and a redraw is requested; an empty path turns clipping
     * off in onDraw.
     */
    fun setClipPath(path: Path) {
        mClipPath.set(path)
        invalidate()
    }

    fun getSuperTextString(): String? {
        return mModel.getSelectedText()
    }

    fun getSelectedText(): String? {
        return mModel.getSelectionText()
    }

    fun setCustomMenu(
        customMenu: CustomMenu,
    ) {
        mInvokeTextView.setCustomMenu(customMenu)
    }

    fun setLightSwipeEnable(isEnable: Boolean) {
        mController.setSwipeEnabled(isEnable)
    }

    fun setSearchWithZoomWindow(isEnable: Boolean) {
        mController.setUseSafeLaunch(isEnable)
    }

    fun setLongPressLinkVibratorEnable(isEnable: Boolean) {
        mController.setLinkVibrationEnabled(isEnable)
    }

    fun setLongPressTextVibratorEnable(isEnable: Boolean) {
        mController.setTextVibrationEnabled(isEnable)
    }

    fun setLongPressTime(time: Long) {
        mController.setLongPressTimeout(time)
    }

    fun setTextLayoutEnable(enableTextLayout: Boolean) {
        mModel.setLinkEnabled(enableTextLayout)
    }

    fun setEnableHighlight(enableHighLight: Boolean) {
        mRender.showBackground = enableHighLight
    }

    fun setHighlightAnimTime(time: Long) {
        mRender.animDuration = time
    }

    fun setDoubleClickEnable(enable: Boolean) {
        mDoubleClickEnable = enable
    }

    /**
     * SuperText 关闭动画回调
     */
    fun dismissHighlightAnim() {
        mRender.animateHighlight(false, null)
        setDoubleClickEnable(false)
        disableLink(true)
        dismissTextTool()
    }

    /**
     * SuperText 开启动画回调
     */
    override fun showHighlightAnim() {
        mRender.animateHighlight(true, object : SuperTextRender.HighlightCallback {
            override fun onHighlightFinished(isDraw: Boolean) {
                mSuperTextGuide?.show()
            }
        }, mShowLinkWithAnim)
        setDoubleClickEnable(true)
        disableLink(false)
        dismissTextTool()
    }

    fun clearData() {
        mModel.clearSelection()
    }

    fun setSuperTextConfig(superTextConfig: LinkTypeFilter) {
        mSuperTextConfig = superTextConfig
    }

    fun setLimitTextToolShow(isLimit: Boolean) {
        mLimitTextToolShow = isLimit
    }

    fun setIsLimitHandlerPosition(isLimit: Boolean) {
        mLimitHandlerPosition = isLimit
    }

    fun setDebugMode(isEnable: Boolean) {
        mRender.drawDots = isEnable
        mModel.setTouchEnabled(isEnable)
    }

    /**
     * Returns early when the magnifier is disabled. Otherwise the dismissal is posted to the main
     * thread, while the overlap flags are cleared at once so the next handle layout shows both
     * handles.
     */
    override fun dismissMagnifier() {
        if (!mMagnifierEnable) {
            return
        }
        // The flag and the dismissal both change inside the post, so they stay in step on the main
        // thread.
        mMainHandler.post {
            mMagnifierIsShowing = false
            mMagnifier.dismiss()
        }
        // The overlap flags are cleared immediately, not in the post.
        mIsHandler1OverLap = false
        mIsHandler2Overlap = false
    }

    /**
     * Moves the magnifier to (x,y). A jump of 20 px or more from the last shown point is animated;
     * shorter moves go directly unless an animation is still running.
     */
    override fun showMagnifier(x: Float, y: Float) {
        if (!mMagnifierEnable) {
            return
        }
        if (!mIsViewVisible) {
            return
        }
        // Animation needs a previous point other than (0,0) and a magnifier that is already
        // showing; otherwise it shows at once.
        if (!mMagnifierPoint.equals(0f, 0f) && mMagnifierIsShowing) {
            val sourcePoint = PointF(
                mMagnifierPoint.x,
                mMagnifierPoint.y,
            )
            val targetPoint = PointF(x, y)
            val distance = PointDistanceUtils.distanceBetweenPoints(sourcePoint, targetPoint)
            // Small moves are dropped while an animation runs, so they do not fight the
            // interpolation.
            if (distance < 20) {
                if (mMagnifierAnim?.isRunning == true) {
                    return
                }
                showMagnifierInner(x, y)
            } else {
                // 如果已经在播放动画，清除
                mMagnifierAnim?.apply {
                    removeAllUpdateListeners()
                    if (isRunning) {
                        cancel()
                    }
                }
                // Any earlier animator is detached and cancelled first. The new one interpolates
                // linearly from the last point to the target.
                val animator = ValueAnimator.ofFloat(0f, 1f)
                // Duration equals the distance in ms, capped at 200: 150 px takes 150 ms and 500
                // px takes 200 ms.
                animator.duration = if (distance > 200) 200L else distance.toLong()
                animator.addUpdateListener { animation ->
                    val fraction = animation.animatedValue as Float
                    val currentX = sourcePoint.x + (targetPoint.x - sourcePoint.x) * fraction
                    val currentY = sourcePoint.y + (targetPoint.y - sourcePoint.y) * fraction
                    showMagnifierInner(currentX, currentY)
                }
                animator.start()
                mMagnifierAnim = animator
            }
        } else {
            showMagnifierInner(x, y)
        }
        // The target, not the animated position, becomes the start point for the next call.
        mMagnifierPoint.set(x, y)
    }

    /**
     * Shows the magnifier only on a live window, and only while a handle drag or controller
     * selection is active. It then refreshes both handle overlap flags against the new position.
     */
    private fun showMagnifierInner(x: Float, y: Float) {
        if (!isContextInAction()) {
            return
        }
        if (isMagnifierEnable()) {
            mMagnifierIsShowing = true
            mMagnifier.show(x, y)
            // These flags are used by the next setTextHandlerVisibility to hide a handle the
            // magnifier would cover.
            mIsHandler1OverLap = isHandlerIsOverLapWithMagnifier(x, y, mTextHandler1Rect)
            mIsHandler2Overlap = isHandlerIsOverLapWithMagnifier(x, y, mTextHandler2Rect)
        }
    }

    /**
     * Hides both handles' content while the matrix changes. Repeated calls keep pushing back the
     * re-show, which runs 200 ms after the last call.
     */
    override fun dismissHandlerOnMatrixChanging() {
        mTextHandler1.contentView.visibility = GONE
        mTextHandler2.contentView.visibility = GONE
        // Removing the pending runnable first debounces bursts of matrix changes into one re-show.
        mMainHandler.removeCallbacks(mShowHandlerOnMatrixChanged)
        mMainHandler.postDelayed(mShowHandlerOnMatrixChanged, 200L)
    }

    /**
     * 保证我们的 View 仅在可见时显示 Selection Handler
     */
    override fun showOrUpdateTextHandler(isNeedShow: Boolean) {
        if (!mIsViewVisible) {
            return
        }
        // 不强制显示时，只有两个 handler 都已显示才更新
        if (!isNeedShow && !(mTextHandler1.isShowing && mTextHandler2.isShowing)) {
            return
        }
        setTextHandlerVisibility(true)
    }

    /**
     * Dismisses both handles and resets the model selection to the empty range (-1,-1).
     */
    override fun dismissTextHandler() {
        setTextHandlerVisibility(false)
        mModel.updateSelectTextIndex(-1, -1)
    }

    /**
     * Delayed work from dismissHandlerOnMatrixChanging: it repositions the handles if both are
     * still showing, then makes their content visible again.
     */
    private val mShowHandlerOnMatrixChanged = Runnable {
        showOrUpdateTextHandler(false)
        mTextHandler1.contentView.visibility = VISIBLE
        mTextHandler2.contentView.visibility = VISIBLE
    }

    /**
     * Hides the toolbar unless toolbar limiting is on, in which case the toolbar is left alone.
     */
    override fun dismissTextTool() {
        if (mLimitTextToolShow) {
            return
        }
        mInvokeTextView.hideTextTool()
    }

    /**
     * Shows the toolbar anchored at (x,y) in the container's coordinates. It needs a visible view,
     * a live window and no limit; when the search menu is requested, the model must also be
     * selectable.
     */
    override fun showTextTool(x: Int, y: Int, text: String, isCollapose: Boolean, isSearchMenuEnable: Boolean) {
        if (mIsViewVisible && isContextInAction() && !mLimitTextToolShow && (!isSearchMenuEnable || mModel.isSelectable)) {
            var mainX = x

            // The toolbar container set through setToolBarContainer is preferred over the captured
            // parent.
            val parentViewGroup: FrameLayout? = if (mToolBarContainer != null) mToolBarContainer else mRootView

            parentViewGroup?.apply {
                // In RTL layouts the start margin counts from the right. Example: container width
                // 1080 and x 200 give a start margin of 880.
                if (ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL) {
                    mainX = width - x
                }

                // The toolbar view is added once as a 1x1 anchor, and later calls only update its
                // margins.
                if (mInvokeTextView.parent != null) {
                    val lp = mInvokeTextView.layoutParams
                    if (lp is FrameLayout.LayoutParams) {
                        lp.marginStart = mainX
                        lp.topMargin = y
                    }
                    updateViewLayout(mInvokeTextView, lp)
                } else {
                    // A new 1x1 anchor is used; the toolbar positions itself against it through
                    // the margins.
                    val lp =
                        FrameLayout.LayoutParams(1, 1)
                    lp.marginStart = mainX
                    lp.topMargin = y
                    addView(mInvokeTextView, lp)
                }
            }
            val context = mContext
            // When translation is supported, a translate menu for this text replaces the custom
            // menu each time.
            if (TranslateUtils.isSupportTranslate(context)) {
                val customMenu = TranslateUtils.createTranslateMenu(context, text)
                setCustomMenu(customMenu)
            }
            // Position comes from the layout margins, so zeros are passed. The collapse flag is
            // inverted, and the deep-link flag and label are computed from the text, with the
            // label using the trimmed text.
            mInvokeTextView.showTextTool(0f, 0f, text, !isCollapose, mDeeplinkManager.hasDeepLink(text), mDeeplinkManager.getDeepLinkLabel(text.trim()))

            mSuperTextEventListeners.forEach { it.show() }
        }
    }

    fun showTextTools() {
        mModel.showTextTool()
    }

    /**
     * Places the toolbar at the horizontal centre of this view. Its top is the view's y, raised to
     * minTop when smaller; example: y 40 and minTop 120 give top 120.
     */
    fun showTextToolsAsDefault(minTop: Int) {
        val viewY = y.toInt()
        val topMargin = if (viewY < minTop) minTop else viewY
        val centerX = (x + width / 2).toInt()
        val text = mModel.getSelectedText()
        showTextTool(centerX, topMargin, text ?: "", false, false)
    }

    fun isLinkMenuShowing(): Boolean {
        return mLinkMenuShowing
    }

    fun dismissLinkMenu() {
        mDeeplinkManager.dismiss()
        setLinkMenuStatus(false)
    }

    /**
     * Converts the view-local point to parent coordinates using the view's translation-aware x/y,
     * mirrors it in RTL, and moves an invisible 1x1 anchor view there.
     */
    override fun showLinkMenu(x: Int, y: Int, linkTextData: LinkTextData, selectedText: String) {
        if (!isContextInAction()) {
            return
        }
        SuperTextLogger.info(TAG, "showLinkMenu, x = $x, y = $y, view.x = ${getX()}, view.y = ${getY()}")
        // Example: x 100 on a view at x 50 gives 150 in the parent's coordinates.
        val lastX = (x + getX()).toInt()

        val lastY = (y + getY()).toInt()

        var mainX = lastX

        // Only the captured parent hosts the anchor. With no root view the anchor is never added,
        // but the menu post still runs.
        mRootView?.apply {
            if (ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL) {
                mainX = width - lastX
            }
            if (mLinkAnchorView.parent != null) {
                val anchorView = mLinkAnchorView
                val lp = mLinkAnchorView.layoutParams
                if (lp is FrameLayout.LayoutParams) {
                    lp.marginStart = mainX
                    lp.topMargin = lastY
                }
                updateViewLayout(anchorView, lp)
            } else {
                val anchorView = mLinkAnchorView
                val lp = FrameLayout.LayoutParams(1, 1)
                lp.marginStart = mainX
                lp.topMargin = lastY
                addView(anchorView, lp)
            }
        }
        // The menu is shown in a post on the anchor, so the new margins are laid out before the
        // menu reads its position.
        mLinkAnchorView.post {
            val type = linkTextData.linkType

            SuperTextLogger.info(TAG, "mx = $lastX, my = $lastY")
            mDeeplinkManager.showLinkMenu(type, selectedText, mLinkAnchorView)
            if (!mLinkMenuShowing) {
                setLinkMenuStatus(true)
            }
        }
    }

    /**
     * Both start coordinates return 0 while detached.
     */
    override fun getViewStartX(): Float {
        return if (isAttachedToWindow) x else 0f
    }

    override fun getViewStartY(): Float {
        return if (isAttachedToWindow) y else 0f
    }

    override fun getViewWidth(): Int {
        return measuredWidth
    }

    override fun getViewHeight(): Int {
        return measuredHeight
    }

    fun disableHighlightWhenSetData(disable: Boolean) {
        mModel.setHighlightAnimDisabled(disable)
    }

    /**
     * Refreshes and returns the shared mViewRect, so callers should copy it if they keep it.
     */
    override fun getViewGlobalRect(): Rect {
        getGlobalVisibleRect(mViewRect)
        return mViewRect
    }

    fun disableLink(disable: Boolean) {
        mModel.setLinkQueryLocked(disable)
    }

    override fun getToolBarHeight(): Float {
        return mToolbarHeight
    }

    fun isTextHandlerShowing(): Boolean {
        return mTextHandler1.isShowing || mTextHandler2.isShowing
    }

    fun isSelectedTextArea(x: Float, y: Float): Boolean {
        return mModel.isInSelection(x, y)
    }

    fun isTextArea(x: Float, y: Float): Boolean {
        return mModel.isInTextArea(x, y)
    }

    fun isTextToolShowing(): Boolean {
        return mInvokeTextView.visibility == View.VISIBLE
    }

    fun isSelectedText(): Boolean {
        return mModel.isSelectable
    }

    fun isSwipeText(): Boolean {
        return mController.isEnabled()
    }

    /**
     * Showing needs a root view and both selection endpoints. It decides which handle faces left,
     * refreshes the geometry, then places both handles and reports their measured rects to
     * listeners.
     */
    fun setTextHandlerVisibility(visible: Boolean) {
        if (visible) {
            if (mRootView == null) {
                return
            }
            val selectionRange = mModel.getSelectionStartData()
            val cursorRange = mModel.getSelectionEndData()
            if (selectionRange == null || cursorRange == null) {
                return
            }
            // If the end index is before the start index the selection runs backwards, so handle 2
            // takes the left role and handle 1 the right.
            val isStartHandlerRight = cursorRange.textIndex < selectionRange.textIndex
            mLeftHandler = if (isStartHandlerRight) {
                mTextHandler2
            } else {
                mTextHandler1
            }
            // The geometry is refreshed before placement, because showHandler reads mViewRect and
            // mCheckHandlerRect.
            measureViewRectAndHandlerRect()

            showHandler(mTextHandler1, selectionRange, isLeftHandler = mLeftHandler == mTextHandler1, isDownPointerInView = mIsHandler1OverLap)
            showHandler(mTextHandler2, cursorRange, isLeftHandler = mLeftHandler == mTextHandler2, isDownPointerInView = mIsHandler2Overlap)
            // Listeners receive bounds only after both handles have non-empty measured rects.
            if (mTextHandler1Rect.isEmpty || mTextHandler2Rect.isEmpty) {
                return
            }
            mSuperTextEventListeners.forEach { it.setSelectionBounds(mTextHandler1Rect, mTextHandler2Rect) }
        } else {
            // Hiding dismisses both popups together when either is showing.
            if (mTextHandler1.isShowing || mTextHandler2.isShowing) {
                mTextHandler1.dismiss()
                mTextHandler2.dismiss()
            }
        }
    }

    /**
     * Enabling creates a new guide each time. Disabling dismisses and drops it, which stops its
     * drawing and touch capture.
     */
    fun setEnableGuide(enableGuide: Boolean) {
        if (enableGuide) {
            mSuperTextGuide = SuperTextGuide(mModel, this)
        } else {
            mSuperTextGuide?.dismiss()
            mSuperTextGuide = null
        }
    }

    fun setDrawRectF(rect: RectF) {
        mModel.setClipRect(rect)
    }

    fun setGuideCallback(callback: SuperTextTouchListener) {
        mSuperTextGuide?.setCallback(callback)
    }

    fun setLinkLineVisible(isVisible: Boolean) {
        mRender.showOutline = isVisible
        mModel.setShowCursor(isVisible)
    }

    fun isSuperTextEnable(): Boolean {
        return mRender.isRenderEnabled()
    }

    fun setLinkMenuLayoutType(layoutType: Int) {
        mDeeplinkManager.setLayoutType(layoutType)
    }

    fun addSuperTextEventListener(superTextEventListener: SuperTextEventListener) {
        mSuperTextEventListeners.add(superTextEventListener)
    }

    fun removeSuperTextEventListener(superTextEventListener: SuperTextEventListener) {
        mSuperTextEventListeners.remove(superTextEventListener)
    }

    fun setTextToolVisible(isVisible: Boolean) {
        mModel.setToolEnabled(isVisible)
    }

    /**
     * Clears all pending main-handler work, including a queued handle re-show. It returns true
     * only if a selection existed, after clearing the toolbar, the magnifier and the selection.
     */
    fun handleBack(): Boolean {
        mMainHandler.removeCallbacksAndMessages(null)
        if (mModel.isSelectable) {
            dismissTextTool()
            dismissMagnifier()
            dismissAllSelect()
            return true
        }
        return false
    }

    /**
     * Always hides the toolbar, the handles and the link menu. With isNeedDismissAll it also
     * removes the toolbar and link anchor views from their container; reading the lazy properties
     * here creates them if needed.
     */
    fun dismissAllSelect(isNeedDismissAll: Boolean = true) {
        dismissTextTool()
        dismissTextHandler()
        dismissLinkMenu()

        if (isNeedDismissAll) {
            val parent: ViewGroup? = if (mToolBarContainer != null) mToolBarContainer else mRootView
            parent?.apply {
                if (mInvokeTextView.parent != null) {
                    mInvokeTextView.hideTextTool()
                    removeView(mInvokeTextView)
                }
                if (mLinkAnchorView.parent != null) {
                    removeView(mLinkAnchorView)
                }
            }
        }
    }

    /**
     * The scene state is write-once: later calls are ignored after the first state leaves
     * Uninitialized.
     */
    fun setSceneState(state: RefreshMode) {
        if (mState == RefreshMode.Uninitialized) {
            mState = state
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        setViewVisible(visibility == VISIBLE)
    }

    override fun getSuperTextTouchEventCallback(): SuperTextTouchListener? {
        return mSuperTextTouchListener
    }

    fun setSuperTextTouchEventCallback(superTextTouchEventCallback: SuperTextTouchListener) {
        // 回调不会被保存，getSuperTextTouchEventCallback 始终返回 null
    }

    fun cancelGuideAnim() {
        mSuperTextGuide?.dismiss()
    }

    fun setToolBarContainer(toolBarContainer: FrameLayout) {
        mToolBarContainer = toolBarContainer
    }

    override fun getSuperTextEventListeners(): List<TextSelectionPanel> = mSuperTextEventListeners

    /**
     * Returns the midpoint of the longest line's p1 and p2, or null without layout info or a line.
     * Example: (0,10) and (100,30) give (50,20).
     */
    fun getCenterPoint(): PointF? {
        val layoutInfo = mModel.getLayoutInfo()
        layoutInfo?.apply {
            val pair = findLongestLinePoint()
            pair?.let {
                return PointF((it.p1.x + it.p2.x) / 2f, (it.p1.y + it.p2.y) / 2f)
            }
        }
        return null
    }

    fun setMenuChange(isMenuChange: Boolean) {
        mMenuChange = isMenuChange
        mInvokeTextView.setMenuChange(isMenuChange)
    }

    /**
     * Double-click is reported enabled only while attached, and only if not turned off by
     * setDoubleClickEnable or dismissHighlightAnim.
     */
    override fun getDoubleClickEnable(): Boolean {
        return if (isAttachedToWindow) mDoubleClickEnable else false
    }

    override fun setLinkMenuStatus(isShowing: Boolean) {
        mLinkMenuShowing = isShowing
    }

    override fun getDeepLinkManager(): DeepLinkManager {
        return mDeeplinkManager
    }

    fun getTextHandler1(): PopupWindow {
        return mTextHandler1
    }

    fun getTextHandler2(): PopupWindow {
        return mTextHandler2
    }

    /**
     * Lazy initializer for an invisible plain View that anchors the deep-link menu.
     */
    private class LinkAnchorViewProvider(private val view: SuperTextView) : Function0<View> {
        override fun invoke(): View {
            return View(view.mContext).apply {
                visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Lazy initializer for the deep-link manager. It captures the filter current at first use, and
     * item clicks are sent to every event listener.
     */
    private class DeeplinkManagerProvider(private val view: SuperTextView) : Function0<DeepLinkManager> {
        override fun invoke(): DeepLinkManager {
            return DeepLinkManager(
                /* context = */ view.context,
                /* filter = */ view.mSuperTextConfig,
                /* itemClickListener = */ PopupItemCallback(view),
            )
        }

        /**
         * Forwards the chosen deep-link action to each listener through setMenuListener.
         */
        private class PopupItemCallback(private val view: SuperTextView) : DeepLinkItemClickListener {
            override fun onActionSelected(popupItem: DeepLinkAction) {
                view.getSuperTextEventListeners().forEach {
                    it.setMenuListener(popupItem)
                }
            }
        }
    }

    /**
     * Lazy initializer for the toolbar view. It is wired to the shared listener list, the model,
     * the current menu-change flag and the tool-item handler.
     */
    private class InvokeTextViewProvider(private val view: SuperTextView) : Function0<InvokeTextView> {
        override fun invoke(): InvokeTextView {
            return InvokeTextView(view.mContext).apply {
                // The toolbar starts fully transparent.
                alpha = 0f
                setSuperTextEventListeners(view.mSuperTextEventListeners)
                setModel(view.mModel)
                setMenuChange(view.mMenuChange)
                setOnClickToolItem(ToolItemClickHandler(view))
            }
        }

        /**
         * 全选、搜索、复制、分享的点击回调
         */
        private class ToolItemClickHandler(private val view: SuperTextView) : InvokeTextView.ToolItemClickListener {
            /**
             * Each toolbar action builds an Intent with its own action string and hands it to the
             * controller's startActivityForLink with this view's context.
             */
            override fun onSelectAllClick() {
                view.mController.startActivityForLink(
                    view.mContext,
                    Intent().apply {
                        action = "com.oplus.intent.action.SELECT_ALL_FOR_TEXT_SWIPE_VIEW"
                    },
                )
            }

            override fun onShareClick() {
                view.mController.startActivityForLink(
                    view.mContext,
                    Intent().apply {
                        action = "com.oplus.intent.action.SHARE_FOR_TEXT_SWIPE_VIEW"
                    },
                )
            }

            override fun onSearchClick(selectText: String?) {
                view.mController.startActivityForLink(
                    view.mContext,
                    Intent().apply {
                        action = "com.oplus.intent.action.SEARCH_FOR_TEXT_SWIPE_VIEW"
                        // Search also carries the selected text as an extra, which may be null.
                        putExtra("intent_extra_select_text", selectText)
                    },
                )
            }

            override fun onCopyClick() {
                view.mController.startActivityForLink(
                    view.mContext,
                    Intent().apply {
                        action = "com.oplus.intent.action.COPY_FOR_TEXT_SWIPE_VIEW"
                    },
                )
            }
        }
    }
}
