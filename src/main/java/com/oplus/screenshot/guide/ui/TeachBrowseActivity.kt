/*
 * Runs the gesture-teaching screen. It takes its page list from the intent or the saved state and
 * hands it to a TeachStateController. Each step the controller shows comes back through showTeach,
 * which swaps the background, plays an EffectiveAnimationView and animates a fake panel.
 * Screenshot-side events arrive through the GuideBridgeCallback methods, which mostly post work to
 * a main-looper handler so the controller runs on the UI thread. The static instance exposes this
 * activity as the listener from onStart until onStop or beforeFinish. Leaving goes through exit(),
 * and cleanup runs in beforeFinish, called from finish() or, if finish() never ran, from
 * onDestroy.
 */
package com.oplus.screenshot.guide.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.guide.DimenIds
import app.guide.GuideBridgeCallback
import app.guide.GuideBridgeFacade
import com.oplus.screenshot.ScreenshotViewIds as ResId
import app.guide.ResLayout
import app.guide.state.TeachStateInfo
import app.guide.state.TeachType
import app.guide.sound.GuideSoundManager
import app.device.utils.DeviceUtils
import app.longshot.overlay.ScreenshotPreview
import app.teach.TeachStateController
import com.oplus.anim.EffectiveAnimationView
import com.oplus.screenshot.common.anim.CommonAnimUtils
import com.oplus.screenshot.common.graphics.DisplayUtils
import com.oplus.screenshot.guide.anim.PanelAnimHandler
import com.oplus.screenshot.guide.ui.base.TeachBaseActivity
import com.oplus.screenshot.guide.widget.TeachPanelLayout
import com.oplus.screenshot.setting.SettingDataManager
import log.LogHub
import screenshot.extend.setMarginsSafely

class TeachBrowseActivity : TeachBaseActivity(), PanelAnimHandler.AnimEndCallback, GuideBridgeCallback {

    private var anim: EffectiveAnimationView? = null
    private var fakePanel: TeachPanelLayout? = null
    private var panelAnim: PanelAnimHandler? = null
    private var bgView: View? = null
    private val bgAnim = CommonAnimUtils()
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Starts as the default pages. A non-empty intent extra replaces it in initExtra, and a saved
     * array replaces it again in initView.
     */
    private var pages: IntArray = TeachType.defaultPages
    private var controller: TeachStateController = TeachStateController()
    private var settingDataManager: SettingDataManager? = null
    private var guideBridgeContainer: FrameLayout? = null

    private var startFrom = "startFromSetting"
    private var isUnfold = false
    private var isFinish = false
    /**
     * When set, onSaveInstanceState writes no step data and leaves the controller alive.
     */
    private var realFinish = false // 用于标识是否真正退出Activity，而不是因为配置改变导致的退出
    private var isPrefinishDone = false
    /**
     * Set only just before recreate(), so the onStop that follows does not treat the recreation as
     * leaving the screen.
     */
    private var isConfigChange = false
    /**
     * Raised by the delayed task in finishTeach; exit() consumes it to schedule a teaching reset.
     */
    private var finish = false
    private var animItem: TeachStateInfo? = null
    private var hasAddListener: Boolean = false
    /**
     * Starts at -1, so the first initBackGround(0) from initView cannot match it and always
     * applies the layout.
     */
    private var gravity = -1
    private var animPause: Boolean = false

    /**
     * Cleanup runs before super.finish(), and isPrefinishDone then stops onDestroy from running
     * beforeFinish a second time.
     */
    override fun finish() {
        beforeFinish()
        isPrefinishDone = true
        super.finish()
    }

    override fun getContentRes(): Int {
        return ResLayout.guide_gestures_teach_activity_browse
    }

    override fun getVisibleRange(): Rect {
        // Uses the background view's current size when the view exists, which can be zero before
        // layout. Otherwise it falls back to the real display bounds.
        bgView?.run {
            return Rect(0, 0, bgView!!.width, bgView!!.height)
        }
        return DisplayUtils.getRealBounds(this)
    }

    override fun initExtra() {
        startFrom = intent.getStringExtra("startFrom") ?: "startFromSetting"
        // Each extra is removed after it is read, so a later read of this intent finds nothing. A
        // recreated activity gets its pages from the saved state instead.
        intent.removeExtra("startFrom")

        val extraPages = intent.getIntArrayExtra("PanelGuidePages")
        intent.removeExtra("PanelGuidePages")
        LogHub.logLazy(TAG) {
            "initExtra:extraPages =" + extraPages.contentToString()
        }
        // A null or empty extra keeps the current pages.
        if (extraPages != null && extraPages.isNotEmpty()) {
            this.pages = extraPages
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        bgView = findViewById<View?>(ResId.content)
        anim = findViewById<EffectiveAnimationView>(ResId.guide_anim)
        fakePanel = findViewById<TeachPanelLayout>(ResId.guide_panel)
        guideBridgeContainer = findViewById<FrameLayout?>(ResId.guide_bridge_container)

        anim?.setForceDarkAllowed(false)
        fakePanel?.setExitListener {
            LogHub.log(TAG, "initView :click exit btn[fake]")
            realFinish = true
            exit()
        }
        // Gravity 0 applies the centered layout with no side margin.
        initBackGround(0)
        panelAnim = PanelAnimHandler(fakePanel, this)

        // Saved state wins over the intent pages. Without saved state the controller starts from
        // step index -1, and its actions are set before create and onResume are called.
        val currentPages: IntArray? = savedInstanceState?.getIntArray(CURRENT_ARRAY)
        this.pages = currentPages ?: pages
        controller.setActions(pages, savedInstanceState?.getInt(CURRENT_STEP, -1) ?: -1)
        controller.create(this)
        controller.onResume(this, 1)
        // Without a saved bundle the success flags reset to 0.
        controller.successFlags = savedInstanceState?.getInt(SUCCESS_TYPES) ?: 0
    }

    override fun onBackPressed() {
        realFinish = true
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        LogHub.log(TAG, "onConfigurationChanged: ")
        super.onConfigurationChanged(newConfig)
        val newIsUnfold = DeviceUtils.isUnfolded(this)
        // A fold/unfold switch closes the guide. Any other configuration change rebuilds the
        // activity in place.
        if (newIsUnfold != isUnfold) {   // 折叠屏状态变化，Activity切换成大屏或小屏
            LogHub.logLazy(TAG) { "onConfigurationChanged: unfold change $isUnfold -> $newIsUnfold" }
            exit()
            return
        }
        isConfigChange = true
        recreate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Ends any running guide before publishing this screen's guide state.
        GuideBridgeFacade.exitGuide()
        GuideBridgeFacade.setGuideState(null, 1024)
        settingDataManager = SettingDataManager.getInstance()
        GuideSoundManager.instance.load(this)
        isUnfold = DeviceUtils.isUnfolded(this)
    }

    override fun onDestroy() {
        // Covers destruction that did not come through finish(), so the sound release and the
        // callback cancel still happen.
        if (!isPrefinishDone) {
            beforeFinish()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Without window focus the restore waits for onWindowFocusChanged(true), which also
        // restores.
        if (hasWindowFocus()) {
            controller.onRestore(this)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        LogHub.logLazy(TAG) { "onSaveInstanceState :" + controller.lastIndex }
        // A real exit saves nothing, so a relaunch starts from the beginning. Otherwise the step,
        // success index, pages and flags are saved, and then the controller is destroyed.
        if (!realFinish) {
            outState.putInt(CURRENT_STEP, controller.curIndex)
            outState.putInt(CURRENT_SUCCESS, controller.lastIndex)
            outState.putIntArray(CURRENT_ARRAY, controller.actionIds)
            outState.putInt(SUCCESS_TYPES, controller.successFlags)
            LogHub.logLazy(TAG) {
                "onSaveInstanceState: curIndex:" + controller.curIndex +
                    ",success:" + controller.lastIndex +
                    ",pagesSize:" + controller.actionIds?.size
            }
            controller.destroy()
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Registers this activity as the bridge listener that getTeachListener() returns while it
        // is visible.
        instance = this

        settingDataManager?.run {
            setThreeFingersCapture(true)
            setAreaScreenshotEnabled(true)
        }
    }

    override fun onStop() {
        super.onStop()
        instance = null
        controller.onStop(this)
        // Becoming invisible ends the guide unless a recreate is under way.
        if (!isConfigChange) {
            realFinish = true
            exit()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        LogHub.logLazy(TAG) { "onWindowFocusChanged,$hasFocus;" }
        if (!hasFocus) {
            controller.onPause(this)
        }
        if (hasFocus) {
            controller.onRestore(this)
        }
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Once beforeFinish has set isFinish, late panel animations no longer report success to the
     * controller.
     */
    override fun panelAnimEnd(step: Int) {
        if (isFinish) {
            LogHub.logWithSubTag(TAG, TAG, "animEnd：is finish")
            return
        }
        controller.onTeachSuccess(this, step)
    }

    override fun exit() {
        LogHub.log(TAG, "exit")
        controller.detachView(this)
        // If finishTeach raised the flag and the activity is not already finishing, the flag is
        // cleared. A reset is then posted 350 ms later under the RESET_TEACH token; it
        // re-registers the listener, updates the guide state and resets the controller.
        // beforeFinish cancels this token.
        finishAndRemoveTask()
        if (finish && !isFinishing) {
            finish = false
            handler.postDelayed({
                instance = this
                GuideBridgeFacade.setGuideState(null, 1088)
                controller.onReset(this)
            }, RESET_TEACH, TEACH_TEXT_SHOW_OR_HIDE)
        }
    }

    override fun finishTeach() {
        // Waits TEACH_TEXT_SHOW_OR_HIDE (350 ms) before exiting, with the reset flag raised.
        handler.postDelayed({
            finish = true
            exit()
        }, TEACH_TEXT_SHOW_OR_HIDE)
    }

    override fun resumeTeach() {
        playAnim("resumeTeach")
    }

    override fun screenshotStart() {
        // Two posts run in order on the main looper, so the animation is stopped before the
        // controller hears about the screenshot.
        handler.post { stopTeachAnim() }
        handler.post { controller.onScreenshotStart(this) }
    }

    override fun teachFail() {
        handler.post { controller.onRestore(this) }
    }

    override fun teachSuccess() {
        handler.post { controller.onOperationResult(this) }
    }

    override fun showTeach(info: TeachStateInfo, tag: String) {
        LogHub.logLazy(TAG) { "showTeach by $tag" }
        // Background, animation and panel are all driven by the same state info. The panel
        // animation is keyed by its step, which later comes back through panelAnimEnd.
        bgAnim.setBackground(bgView, info.bgRes)
        playAnim(tag, info)
        panelAnim?.createPanelAnim(info.step)
    }

    override fun addGuideBridgeView(view: ScreenshotPreview?, viewMode: Boolean) {
        LogHub.logLazy(TAG) {
            "addGuideBridgeView:$view,$viewMode"
        }
        // In view mode the container is emptied first. Otherwise the new view is inserted at index
        // 0, behind the existing children.
        if (viewMode) {
            guideBridgeContainer?.removeAllViews()
        }
        // Previews that are not Views cannot be placed in the container and are ignored.
        if (view !is View) { return }
        LogHub.logLazy(TAG) {
            "guideBridgeContainer->${guideBridgeContainer?.width};${guideBridgeContainer?.height}"
        }
        guideBridgeContainer?.addView(view, 0)
    }

    override fun removeGuideBridgeView(view: ScreenshotPreview?) {
        LogHub.logLazy(TAG) {
            "removeGuideBridgeView:$view"
        }
        // A null preview means remove everything.
        if (view == null) {
            guideBridgeContainer?.removeAllViews()
            return
        }
        if (view !is View) { return }
        // The view is hidden at once, and removal waits for the next loop pass. The index check
        // skips the removal if the view is already gone.
        view.alpha = 0f
        handler.post {
            val index = guideBridgeContainer?.indexOfChild(view) ?: -1
            if (index >= 0) {
                guideBridgeContainer?.removeViewAt(index)
            }
        }
    }

    private fun addAnimListener() {
        // When the animation ends, the view waits TEACH_TEXT_STEP_DELAY (900 ms) and plays it
        // again unless it is already running. This makes the teaching animation loop.
        anim?.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                LogHub.log(TAG, "teachAnim:End")
                anim?.postDelayed({
                    anim?.run {
                        if (isAnimating()) {
                            return@postDelayed
                        }
                        playAnimVisible()
                    }
                }, TEACH_TEXT_STEP_DELAY)
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // Each start clears the pause flag set by stopTeachAnim and makes the view
                // visible.
                animPause = false
                LogHub.log(TAG, "teachAnim:Start")
                anim?.visibility = View.VISIBLE
            }
        })
        // Tells replayAnim that a listener is already attached.
        hasAddListener = true
    }

    private fun beforeFinish() {
        // Passes the launch source to the controller, then unregisters the listener, cancels any
        // pending reset and releases the sounds.
        controller.start(startFrom)
        isFinish = true
        instance = null
        handler.removeCallbacksAndMessages(RESET_TEACH)
        GuideSoundManager.instance.release()
    }
    private fun initBackGround(gravity: Int) {
        // An unchanged gravity leaves the size and margins untouched.
        if (gravity == this.gravity) {
            LogHub.log(TAG, "same gravity")
            return
        }
        LogHub.logLazy(TAG) { "initBackGround:new gravity=$gravity" }
        this.gravity = gravity
        val visibleRange: Rect = DisplayUtils.getRealBounds(this)
        val max: Int = maxOf(visibleRange.height(), visibleRange.width())
        val deviceWidth: Int = visibleRange.width()
        // The width keeps the animation's 2569:2400 ratio against the longer screen side. For
        // example, a longest side of 1200 gives 1200 / 2400 * 2569 = 1284.5, which truncates to
        // 1284.
        val newWidth = (max / ANIM_HEIGHT * ANIM_WIDTH).toInt()
        val layoutParams = anim?.layoutParams
        layoutParams?.width = newWidth
        layoutParams?.height = max
        anim?.layoutParams = layoutParams
        anim?.translationY = resources.getDimension(DimenIds.guide_gestures_panel_guide_anim_y)
        // Gravity 1 shifts the animation left by a quarter of the display width and gravity 2
        // shifts it right. With a width of 1080 the margins are -270 and 270.
        when (gravity) {
            1 -> layoutParams.setMarginsSafely(-deviceWidth / 4, 0, 0, 0)
            2 -> layoutParams.setMarginsSafely(deviceWidth / 4, 0, 0, 0)
            else -> layoutParams.setMarginsSafely(0, 0, 0, 0)
        }
    }

    private fun playAnim(from: String?, animItem: TeachStateInfo? = null) {
        LogHub.logLazy(TAG) { "playAnim:$from" }
        // Without new state info, the current animation is resumed instead of loaded.
        if (animItem == null) {
            resumeAnim()
            return
        }

        playTeachAnim(animItem)
    }

    private fun playAnimVisible() {
        anim?.visibility = View.VISIBLE
        anim?.playAnimation()
    }

    private fun playTeachAnim(animItem: TeachStateInfo) {
        // The same animation resource skips reloading. Only the gravity is re-applied before
        // resuming.
        if (this.animItem != null && this.animItem?.animRes == animItem.animRes) {
            LogHub.logLazy(TAG) { "playTeachAnim same anim " }
            this@TeachBrowseActivity.initBackGround(animItem.gravity)
            resumeAnim()
            return
        }
        this@TeachBrowseActivity.animItem = animItem
        anim?.run {
            this@TeachBrowseActivity.initBackGround(animItem.gravity)
            setAnimation(animItem.animRes)
            setImageAssetsFolder(ASSETS_PATH)
            // Clearing all listeners before addAnimListener keeps exactly one end/start listener
            // on the view.
            removeAllAnimatorListeners()
            addAnimListener()
            // Playback starts TEACH_ANIM_PLAY_DELAY (333 ms) after the new animation is set.
            postDelayed({
                playAnimVisible()
            }, TEACH_ANIM_PLAY_DELAY)
        }
    }

    private fun replayAnim(replay: Boolean) {
        val delay = if (replay) TEACH_ANIM_PLAY_DELAY else 0L // 再次执行效果时，需要一点延迟时间
        anim?.run {
            if (!this@TeachBrowseActivity.hasAddListener) {
                this@TeachBrowseActivity.addAnimListener()
            }
            // Rewinds to the start. The delayed callback then skips playing if something else has
            // already started the animation.
            progress = 0f
            postDelayed({
                LogHub.logLazy(TAG) { "replayAnim:$isAnimating" }
                if (isAnimating) return@postDelayed
                playAnimVisible()
            }, delay)
        }
    }

    private fun resumeAnim() {
        anim?.run {
            LogHub.logLazy(TAG) {
                "resumeAnim pauseAnim:$animPause;$isAnimating"
            }
            // After stopTeachAnim (animPause true) the replay starts with no delay. Otherwise it
            // waits 333 ms.
            replayAnim(!animPause)
        }
    }

    fun stopTeach(info: TeachStateInfo) {
        // Unlike stopTeachAnim, this leaves animPause unchanged, so the next resume still uses the
        // delayed replay.
        anim?.post {
            if (anim == null) return@post
            anim!!.cancelAnimation()
            anim!!.visibility = View.INVISIBLE
        }
    }

    fun stopTeachAnim() {
        anim?.post {
            LogHub.log(TAG, "stopTeachAnim:")
            // The pause flag makes the next resumeAnim replay at once, and onAnimationStart clears
            // it.
            animPause = true
            anim?.cancelAnimation()
            anim?.visibility = View.INVISIBLE
        }

    }

    companion object {
        const val TAG = "TeachBrowseActivity"
        /**
         * Serves as the handler token for the posted reset, not as a delay.
         */
        private const val RESET_TEACH = 1000
        private const val FOUR = 4
        private const val TEACH_TEXT_SHOW_OR_HIDE = 350L
        private const val TEACH_ANIM_PLAY_DELAY = 333L
        private const val TEACH_TEXT_STEP_DELAY = 900L
        private const val CURRENT_STEP = "current_step"
        private const val CURRENT_SUCCESS = "current_success"
        private const val CURRENT_ARRAY = "current_array"
        private const val SUCCESS_TYPES = "success_types"
        private const val ASSETS_PATH = "images/"
        /**
         * Together with ANIM_WIDTH this gives the aspect ratio that initBackGround uses to size
         * the animation view.
         */
        private const val ANIM_HEIGHT = 2400f
        private const val ANIM_WIDTH = 2569f

        @JvmStatic
        var instance: GuideBridgeCallback? = null

        @JvmStatic
        fun getTeachListener(): GuideBridgeCallback? = instance
    }

}
