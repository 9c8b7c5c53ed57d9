/*
 * Hosts the area screenshot canvas for a teaching guide. The view acts as the area view's prompt,
 * guide and view handler, and as a ScreenshotPreview for whatever drives the capture. Construction
 * inflates the layout, wires the area view, then creates and starts the gesture service and hands
 * it the area view. By default any edit or longshot request is a failed step that dismisses the
 * guide, and subclasses override the request that is the right answer. startJump, canTouch and
 * isDismiss only move one way here: no method in this class sets them back.
 */
package com.oplus.screenshot.guide.bridge

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.screenshot.editor.EditorMode
import app.screenshot.util.VibrateUtils2
import app.longshot.overlay.ScreenshotPreview
import app.teach.PanelGuideController
import com.oplus.screenshot.R
import com.oplus.screenshot.area.gesture.GestureServiceConnector
import com.oplus.screenshot.area.gesture.GestureServiceProvider
import com.oplus.screenshot.area.widget.AreaGestureScreenshotView
import com.oplus.screenshot.area.widget.AreaViewProvider
import com.oplus.screenshot.area.widget.GuideListener
import com.oplus.screenshot.area.widget.StartPromptListener
import com.oplus.screenshot.common.anim.CommonAnimUtils
import log.LogHub

open class BaseAreaGuideBridgeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), ScreenshotPreview, GuideListener,
    AreaViewProvider, StartPromptListener {
    companion object {
        private const val TAG = "BaseAreaGuideBridgeLayout"
    }

    /**
     * Subclasses override this to tag their logs. startDismiss logs with TAG directly, so its
     * lines always carry the base name.
     */
    open val logTag = TAG
    var areaView: AreaGestureScreenshotView? = null
    /**
     * Holds -1 until setFakeRes stores a resource id, and getFakeBitmap hands back whatever is
     * stored.
     */
    var fakeBitmapRes = -1
    var gestureService: GestureServiceConnector? = null
    var startJump = false
    var canTouch = true
    var isDismiss = false

    init {
        val rootView = inflate(context, R.layout.fragment_area_screenshot_canvas, this)

        val areaView = rootView.findViewById<AreaGestureScreenshotView>(R.id.areaView)
        // initAreaView is an open call made during base construction. Subclass overrides therefore
        // run before the subclass's own properties are initialised and must not depend on them.
        areaView?.let { initAreaView(it) }
        this.areaView = areaView
        GestureServiceProvider.createService(context)
        GestureServiceProvider.start()
        // If no service comes back, the safe calls skip setAreaView and updateInitView, and
        // gestureService stays null.
        val service = GestureServiceProvider.getOrCreateService(context)
        service?.setAreaView(this.areaView)
        gestureService = service
        gestureService?.updateInitView()
        // Opting out of Android force-dark keeps the system from recolouring the canvas in dark
        // mode.
        rootView.isForceDarkAllowed = false
    }

    open fun initAreaView(view: AreaGestureScreenshotView) {
        view.areaStartPrompt = this
        view.guideHandler = this
        view.viewHandler = this
    }

    override fun onGuideAnimEnd() {

    }

    /**
     * The default answer to a longshot request is failure: the step is reported failed and the
     * guide is dismissed, once only.
     */
    override fun onStartLongshotGuide() {
        if (rejectStartJump()) return
        LogHub.debugWithThrowable(logTag, "onStartLongshotGuide:")
        PanelGuideController.onTeachStepFail()
        startDismiss()
    }

    override fun onStartingEditGuide(rect: RectF, type: EditorMode) {
        if (rejectStartJump()) return
        LogHub.infoLazy(logTag) { "onStartingEditGuide:with $type" }
        PanelGuideController.onTeachStepFail()
        startDismiss()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returning true consumes the event, so after the first accepted request or a dismissal,
        // touches go nowhere.
        if (!canTouch) {
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * The first call sets startJump, blocks touch and returns false so the caller proceeds. Every
     * later call returns true. For example, with two quick requests, only the first acts and the
     * second just logs.
     */
    fun rejectStartJump(): Boolean {
        if (startJump) {
            LogHub.debugWithThrowable(logTag, "rejectStartJump")
            return true
        } else {
            startJump = true
            canTouch = false
            return false
        }
    }


    override fun getAreaRootView(): View {
        return this
    }

    override fun getRootBackgroundView(): View {
        return this
    }

    override fun getFakeBitmap(): Int {
        return fakeBitmapRes
    }

    override fun getWindowView(): View? {
        return areaView
    }

    override fun setCapture(bitmap: Bitmap?) {
        areaView?.setGuideImageBitmap(bitmap)
    }

    override fun setFakeRes(fakeResId: Int) {
        fakeBitmapRes = fakeResId
    }

    override fun setFirstFrameCallBack(block: (() -> Unit)?) {

    }

    /**
     * canTouch is cleared before the isDismiss check, so even a repeated call blocks touch. The
     * service finish and hide animation run only on the first call.
     */
    override fun startDismiss() {
        LogHub.infoLazy(TAG) { "startDismiss: with $isDismiss" }
        canTouch = false
        if (isDismiss) return
        isDismiss = true
        finishService()
        fastDismiss()
    }

    private fun fastDismiss() {
        CommonAnimUtils.createBgHideAnim(this).start()
    }

    fun finishService() {
        GestureServiceProvider.finish()
    }

    /**
     * Entering only makes the press tips visible.
     */
    override fun startEnterAnim() {
        areaView?.pressTipsCanvas?.setTipsVisible(true)
    }

    /**
     * A start prompt gives haptic feedback rather than a visual cue.
     */
    override fun startPrompt() {
        VibrateUtils2.execVibrate(context)
    }

    override fun updateLayout(rect: Rect) {
        areaView?.updateOperationBorder(rect)
    }
}
