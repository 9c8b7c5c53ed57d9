/*
 * Draws and drives the auto-mosaic menu button, which has three visual states: waiting for a
 * download, showing download progress, and download finished. updateEditInfo reads the editor's
 * privacy info to choose the waiting or finished state. updateProgress and endDown move the button
 * through progress to finished, and they marshal their work onto the main thread. onDraw paints
 * the custom background only while the download is unfinished; once it finishes, a drawable
 * background replaces it. Step-manager callbacks and loading updates set the item's select flag
 * and re-run updateLayout, and touches route through touchEvent to the group block.
 */
package com.oplus.screenshot.editor.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.garberex.appcompat.pressfeedback.c_2
import com.garberex.appcompat.roundRect.a_2
import com.oplus.screenshot.editor.anim.LoadingButtonAnim
import com.oplus.screenshot.editor.guide.TipsManager
import app.editor.EditorDataManager
import app.editor.ScreenshotEditor
import screenshot.extend.applyFontScale
import screenshot.extend.invalidateAnyThread
import screenshot.extend.isWideAspect
import app.privacy.ui.TipsView as IItemLayoutInner
import log.LogHub
import app.menu.MenuItemData
import app.operation.AutoMosaicOperation
import app.operation.Operation
import app.operation.StepMoveListener
import app.overlay.ActionInfo
import app.menu.MenuItemData as BaseItemData
import app.dimens2.ColorResources as ColorIds
import app.res3.DimenIds
import app.res3.DrawableIds
import com.oplus.screenshot.R.layout as LayoutIds
import app.res3.StringIds
import com.oplus.screenshot.ScreenshotViewIds as ViewIds
import app.dimens2.DimenIds as UiDimenIds
import java.util.Locale
import kotlin.math.roundToInt

/**
 * 自动打码菜单按钮，绘制等待下载与下载进度状态
 */
@SuppressLint("ClickableViewAccessibility", "CustomViewStyleable")
class LoadingItemLayout(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IItemLayoutInner, StepMoveListener {

    /**
     * ONE_HUNDRED turns a 0..1 progress fraction into a percent, and FULL_ALPHA is the maximum
     * Paint alpha that the alpha factors scale.
     */
    companion object {
        const val TAG = "LoadingItemLayout"
        const val DEFAULT_ALPHA = 0.35f
        const val UNAVAILABLE_ALPHA = 0.3f
        const val ONE_HUNDRED = 100
        const val FULL_ALPHA = 255
    }


    val bgStrokeColorRes =
        context.getColor(ColorIds.editor_tool_item_2nd_background_color)
    val progressStrokeColorRes =
        context.getColor(ColorIds.editor_stroke_color)
    val buttonAnim = LoadingButtonAnim()
    private var rootLayout: View
    val btnAutoMosaic: View
    val btnText: TextView
    val btnIcon: View
    /**
     * Shared by the dashed and solid stroke paints, and used to inset mStrokeRectF by half its
     * value so the whole stroke lies inside the view.
     */
    private var paintStrokeWidth: Float =
        context.resources.getDimension(DimenIds.editor_privacy_stroke_width)
    private var fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.FILL
    }
    private var progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.FILL
    }
    private val dashPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.STROKE
        it.strokeWidth = paintStrokeWidth
        val space = context.resources.getDimension(
            DimenIds.editor_privacy_stroke_line_space
        )
        // Equal dash and gap lengths, starting at phase 0, so the waiting outline alternates
        // evenly.
        it.pathEffect = DashPathEffect(floatArrayOf(space, space), 0f)
    }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.STROKE
        it.strokeWidth = paintStrokeWidth
    }

    /**
     * bgTmpRect is only ever given a right and bottom, so its left and top stay 0 and it spans the
     * view's own size.
     */
    private val bgTmpRect = Rect()
    private val bgTmpRectF = RectF()
    private val mStrokeRectF = RectF()
    private val bgTmpProgressRect = Rect()
    private var toolTips: TipsManager? = null

    var info: MenuItemData? = null
    /**
     * A fraction from 0 to 1 that sets how much of the width the progress fill covers; it stays
     * 1.0 until updateProgressInner is first called.
     */
    private var progress = 1.0
    /**
     * Multiplies FULL_ALPHA for the waiting fill, and is doubled for the dashed outline.
     */
    private var drawAlpha = DEFAULT_ALPHA
    private var showAlpha = 1f
    /**
     * onDraw checks these three flags in order: nothing is drawn once isDownFinish is set, and
     * isProgress takes priority over waitDown.
     */
    private var isProgress = false
    private var waitDown = false
    private var isDownFinish = false
    private var groupBlock: ((data: BaseItemData?, Int) -> Unit)? = null
    private var bgStyle: Int = 0
    private var bgRadius = 0f
    private var bgProgressColor = 0
    private var fgProgressColor = 0
    private var bgDrawableColor = 0
    private var bgRadiusOffset = 0.0f
    /**
     * Each assignment of a non-null editor registers this view as a step listener, so onStepMove
     * and onLoadingStateUpdate start arriving.
     */
    var editorInfo: ScreenshotEditor? = null
        set(value) {
            value?.stepManager?.addListener(this)
            field = value
        }
    private var tipsTextView: TextView? = null

    private val feedbackUtils: c_2

    init {
        val inflateView =
            LayoutInflater.from(context).inflate(
                LayoutIds.editor_menu_auto_mosaic,
                this
            )
        rootLayout = inflateView
        btnAutoMosaic = rootLayout.findViewById(ViewIds.btn_auto_masaic)
        btnIcon = rootLayout.findViewById(ViewIds.btn_icon)
        btnText = rootLayout.findViewById(ViewIds.btn_text)
        btnText.applyFontScale(context, 2)

        //获取属性
        val defaultStyle =
            if (attrs != null && attrs.styleAttribute != 0) {
                attrs.styleAttribute
            } else {
                defStyleAttr
            }
        this.bgStyle = defaultStyle
        com.garberex.appcompat.darkmode.b_2.b(this, false)
        // The attribute array is empty, so every value below is read straight from resources
        // rather than from the typed array.
        context.obtainStyledAttributes(
            attrs, intArrayOf(), defStyleAttr, 0
        ).apply {
            bgRadius =
                context.resources.getDimension(DimenIds.editor_second_menu_auto_mosaic_radius)
            bgProgressColor = ContextCompat.getColor(
                context,
                ColorIds.privacy_progress_color
            )
            fgProgressColor = ContextCompat.getColor(
                context,
                ColorIds.coui_color_background_top_dark
            )
            bgDrawableColor = ContextCompat.getColor(
                context,
                ColorIds.privacy_wait_bg_color
            )
            // Clears the background so that onDraw's custom shapes are the only backdrop until
            // setDownFinish(true) installs a drawable.
            background = null
            recycle()
        }
        bgRadiusOffset = resources.getDimension(UiDimenIds.coui_button_radius_offset)
        feedbackUtils = c_2(this, 2)

        fillPaint.isAntiAlias = true
        progressPaint.isAntiAlias = true
        // FrameLayout skips onDraw by default, so without this line neither the waiting state nor
        // the progress state would be painted.
        setWillNotDraw(false)
        btnText.isClickable = false
        // Returning true consumes every touch on this view, and touchEvent decides what each touch
        // does.
        setOnTouchListener { _, event -> touchEvent(event); true }
    }

    override fun getLoadView(): View? {
        return this
    }

    override fun updateShowState(show: Boolean) {
        info?.state?.apply {
            isShow = show
        }
    }

    fun setDrawableColor(color: Int) {
        bgDrawableColor = color
    }

    override fun onDetachedFromWindow() {
        LogHub.i(TAG, "onDetachedFromWindow")
        super.onDetachedFromWindow()
    }

    override fun setGroupBlock(block: (BaseItemData?, Int) -> Unit) {
        groupBlock = block
    }

    /**
     * Draws the full shape in bgProgressColor, then draws the same path in fgProgressColor clipped
     * to the left fraction. For example, a width of 200 and a progress of 0.42 give a clip right
     * edge of 84. It finishes with a solid outline on mStrokeRectF.
     */
    private fun drawProgress(canvas: Canvas) {
        fillPaint.color = bgProgressColor
        val path = bgTmpRect.let {
            a_2.a().b(bgTmpRect, getDrawableRadius())
        }
        canvas.drawPath(path, fillPaint)

        progressPaint.color = fgProgressColor
        progressPaint.alpha = FULL_ALPHA
        bgTmpProgressRect.set(bgTmpRect)
        bgTmpProgressRect.right =
            (bgTmpProgressRect.width() * progress).toInt() + bgTmpProgressRect.left
        // save/restore keeps the clip from leaking into the stroke drawn afterwards.
        canvas.save()
        canvas.clipRect(bgTmpProgressRect)
        canvas.drawPath(path, progressPaint)
        canvas.restore()

        strokePaint.color = progressStrokeColorRes
        val strokePath = a_2.a().c(
            mStrokeRectF,
            getDrawableRadius(Rect().also { mStrokeRectF.roundOut(it) }) + bgRadiusOffset - paintStrokeWidth
        )
        canvas.drawPath(strokePath, strokePaint)
    }

    /**
     * Waiting state: a translucent fill plus a dashed outline. With DEFAULT_ALPHA (0.35) the fill
     * alpha is 89 and the dash alpha is 178. With UNAVAILABLE_ALPHA (0.3) they are 76 and 153.
     */
    private fun drawWait(canvas: Canvas) {
        fillPaint.color = bgDrawableColor
        fillPaint.alpha = (FULL_ALPHA.toFloat() * drawAlpha).toInt()
        canvas.drawPath(a_2.a().b(bgTmpRect, getDrawableRadius()), fillPaint)
        dashPaint.color = bgStrokeColorRes
        dashPaint.alpha = (FULL_ALPHA.toFloat() * drawAlpha * 2f).toInt()
        val path = a_2.a().c(
            mStrokeRectF,
            getDrawableRadius(Rect().also { mStrokeRectF.roundOut(it) }) + bgRadiusOffset - paintStrokeWidth
        )
        canvas.drawPath(path, dashPaint)
    }

    private fun getDrawableRadius(): Float {
        return getDrawableRadius(bgTmpRect)
    }

    override fun onDraw(canvas: Canvas) {
        val i = canvas.save()
        // Offsets by the scroll position so that the shapes, which are laid out in 0-based
        // coordinates, stay fixed to the view's bounds.
        canvas.translate(scrollX.toFloat(), scrollY.toFloat())
        if (!isDownFinish) {
            if (isProgress) {
                drawProgress(canvas)
            } else if (waitDown) {
                drawWait(canvas)
            }
        }
        canvas.restoreToCount(i)
        // Runs after the custom background so that anything super draws sits on top of it.
        super.onDraw(canvas)
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        bgTmpRect.also {
            it.right = width
            it.bottom = height
        }
        bgTmpRectF.set(bgTmpRect)
        // Insets by half the stroke width on each side. With a 2px stroke, a 200x40 view gives the
        // stroke rect (1, 1, 199, 39).
        mStrokeRectF.also {
            it.top = bgTmpRect.top + paintStrokeWidth / 2f
            it.left = bgTmpRect.left + paintStrokeWidth / 2f
            it.right = bgTmpRect.right - paintStrokeWidth / 2f
            it.bottom = bgTmpRect.bottom - paintStrokeWidth / 2f
        }

    }

    /**
     * Always posted, even on the main thread, so it runs after any updateProgressInner calls
     * queued before it. The icon shows only on failure. When editorInfo or privacyInfo is null,
     * the alpha falls to the unavailable level.
     */
    override fun endDown(textRes: Int, success: Boolean) {
        post {
            isProgress = false
            setDownFinish(success)
            setText(textRes)
            if (!success) {
                btnIcon.visibility = View.VISIBLE
            } else {
                btnIcon.visibility = View.GONE
            }
            updateAlpha(editorInfo?.privacyInfo?.isStateType13()?.not() ?: false)
        }
    }

    /**
     * Guarded against repeated values, so the background is set or cleared only on a real change
     * between finished and unfinished.
     */
    private fun setDownFinish(isFinish: Boolean) {
        if (isFinish == isDownFinish) {
            return
        }
        if (isFinish) {
            setBackgroundResource(DrawableIds.editor_tool_2nd_background)
        } else {
            background = null
        }
        isDownFinish = isFinish
    }

    private fun touchEvent(event: MotionEvent) {
        // While isStateType13 reports true, touches get no press feedback and never reach
        // groupBlock, although the listener still consumes them.
        if (editorInfo?.privacyInfo?.isStateType13() == true) {
            return
        }
        val action = event.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                feedbackUtils.e(true)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            -> {
                LogHub.logLazy(TAG, msg = { "onTouchEvent: cancel${buttonAnim.running}" })
                feedbackUtils.e(false)
                // While the color animation runs, the release gives press feedback but neither
                // closes tips nor fires the click.
                if (buttonAnim.running) {
                    return
                }
                closeTipsIfNeed()
                // CANCEL only resets feedback and closes tips; only UP with a non-null info
                // invokes groupBlock, and it passes -1 as the int argument.
                info?.takeIf { action == MotionEvent.ACTION_UP }?.let {
                    LogHub.i(TAG, "onTouchEvent: invoker")
                    groupBlock?.invoke(it, -1)

                }
            }
        }
    }

    override fun updateProgress(progress: Double) {
        // Calls arriving off the main thread are posted, because updateProgressInner touches
        // views.
        if (Looper.getMainLooper().isCurrentThread) {
            updateProgressInner(progress)
        } else {
            post {
                updateProgressInner(progress)
            }
        }
    }

    /**
     * Available: icon and text are fully opaque and the waiting fill uses 0.35. Unavailable: all
     * three drop to 0.3.
     */
    private fun updateAlpha(isCanAnim: Boolean) {
        if (isCanAnim) {
            drawAlpha = DEFAULT_ALPHA
            showAlpha = 1f
        } else {
            drawAlpha = UNAVAILABLE_ALPHA
            showAlpha = UNAVAILABLE_ALPHA
        }
        btnIcon.alpha = showAlpha
        btnText.alpha = showAlpha
    }

    /**
     * Entering progress hides the icon and clears the finished state, so onDraw switches to
     * drawProgress. For example, a progress of 0.426 rounds to the label value 43.
     */
    private fun updateProgressInner(progress: Double) {
        btnIcon.visibility = View.GONE
        setDownFinish(false)
        this.isProgress = true
        this.progress = progress
        btnText.text = context.resources.getString(
            StringIds.download_progress,
            String.format(Locale.getDefault(), "%d", (progress * ONE_HUNDRED).roundToInt())
        )
        invalidate()
    }

    /**
     * A negative bgRadius means "derive from height": half the height minus bgRadiusOffset. For
     * example, a height of 40 with an offset of 2 gives 18. Otherwise bgRadius is returned
     * unchanged.
     */
    private fun getDrawableRadius(rect: Rect): Float {
        return if (bgRadius < 0) {
            (rect.bottom - rect.top) / 2.0f - bgRadiusOffset
        } else bgRadius
    }

    override fun setText(textRes: Int) {
        btnText.text = context.resources.getText(textRes)
    }

    /**
     * Data that is not a MenuItemData is ignored. The first layout is applied without animation,
     * then the guide tip may be shown.
     */
    override fun setItemInfo(data: BaseItemData?) {
        if (data is MenuItemData) {
            info = data
            updateLayout(data, false)
            showToolTips()
        }
    }

    override fun getTipsView(): View? {
        // A tips view exists only when mosaic is enabled and the context is wide-aspect; in every
        // other case this returns null.
        if (editorInfo?.mosaicEnabled == true) {
            val activity = context
            if (!activity.isWideAspect()) {
                return null
            }
            tipsTextView?.let {
                return it
            }

            // Built once and cached in tipsTextView. It starts at alpha 0 and is limited to two
            // lines, ending with an ellipsis.
            return TextView(context).apply {
                this.maxLines = 2
                setText(StringIds.tips_auto_mosaic_for_privacy_v2)
                this.setTextColor(
                    context.getColor(
                        ColorIds.editor_tool_item_text_color
                    )
                )
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    this.context.resources.getDimension(
                        DimenIds.editor_privacy_tips_text_size
                    )
                )
                ellipsize = TextUtils.TruncateAt.END
                alpha = 0f
            }.also {
                tipsTextView = it
            }
        }
        return null
    }

    fun showTipsInner(@StringRes id: Int) {
        // The TipsManager is created lazily on first use and then reused; the tip is anchored to
        // btnAutoMosaic.
        if (toolTips == null) {
            toolTips = TipsManager(this)
        }
        toolTips?.showTips(btnAutoMosaic, context.resources.getString(id), null)
    }

    override fun showToolTips() {
        val isEnabled = info?.state?.isEnabledState ?: false
        val isShow = info?.state?.isShow ?: false
        // A guide tip appears only when the item is both enabled and shown. Each variant's flag is
        // cleared after display, so it normally appears once. If EditorDataManager.getInstance()
        // returns null, the "== false" checks fail, so the tip shows and the flag is not stored.
        if (isEnabled && isShow) {
            val screenshotEditor = editorInfo
            // With mosaic enabled, the v4 text is shown under the V2 flag and the older guide is
            // skipped entirely.
            if (screenshotEditor?.mosaicEnabled == true) {
                if (EditorDataManager.getInstance()
                        ?.getShowAutoMosaicGuideV2() == false
                ) {
                    return
                }
                LogHub.i(TAG, "showToolTips:v2")
                showTipsInner(StringIds.tips_auto_mosaic_v4)
                EditorDataManager.getInstance()?.setShowAutoMosaicGuideV2(false)
                return
            }
            if (EditorDataManager.getInstance()?.getShowAutoMosaicGuide() == false) {
                return
            }

            LogHub.i(TAG, "showToolTips:v1")
            showTipsInner(StringIds.tips_auto_mosaic)
            EditorDataManager.getInstance()?.setShowAutoMosaicGuide(false)
        }
    }

    override fun closeTipsIfNeed() {
        toolTips?.clearTips()
    }

    override fun updateEditInfo(editInfo: ActionInfo?) {
        // A value that is not a ScreenshotEditor becomes null, and the download state is then left
        // as it was.
        editorInfo = editInfo as? ScreenshotEditor
        editorInfo?.privacyInfo?.let {
            // The button waits, with its icon visible and the custom background, only when a
            // download is needed and has not happened yet; otherwise it goes straight to finished.
            if (it.needDownload() && !it.isDownloaded()) {
                waitDown = true
                btnIcon.visibility = View.VISIBLE
                setDownFinish(false)
            } else {
                waitDown = false
                btnIcon.visibility = View.GONE
                setDownFinish(true)
            }
            updateAlpha(!it.isStateType13())
        }
    }

    override fun onStepMove(old: Operation<*>?, new: Operation<*>, mode: Int) {
        LogHub.logLazy(TAG, msg = { "onStepMove, mode= $mode,$old ==> $new " })
        // Modes 1 and 5 react when the incoming operation is AutoMosaicOperation, and mode 6
        // reacts when the outgoing one is. The select flag mirrors stepManager.isBusy(),
        // defaulting to false.
        when (mode) {
            1,
            5,
            -> {
                if (new is AutoMosaicOperation) {
                    info?.apply {
                        state.isSelect = editorInfo?.stepManager?.isBusy() ?: false
                        updateLayout(this)
                    }
                }

            }
            6 -> {
                if (old is AutoMosaicOperation) {
                    info?.apply {
                        state.isSelect = editorInfo?.stepManager?.isBusy() ?: false
                        updateLayout(this)
                    }
                }
            }
        }


    }

    override fun onLoadingStateUpdate(loading: Boolean) {
        LogHub.logLazy(TAG, msg = { "onLoadingStateUpdate : $loading" })
        info?.apply {
            state.isSelect = loading
            updateLayout(this)
        }
    }

    /**
     * With mosaic enabled, this only redraws and skips the color animation. Otherwise the button
     * animates from bgDrawableColor to the tint when selected and back when not; withAnim is false
     * only when the caller passes it, as setItemInfo does.
     */
    fun updateLayout(data: MenuItemData, withAnim: Boolean = true) {
        editorInfo?.let {
            if (it.mosaicEnabled) {
                setDrawableColor(bgDrawableColor)
                invalidateAnyThread()
                return
            }
        }
        LogHub.logLazy(
            "LoadingItemLayout", "updateLayout",
            msg = {
                "isSelect: ${data.state.isSelectState}, " +
                    "isLoading:${data.state.isLoadingState}, isEnable:${data.state.isEnabledState} , withAnim:$withAnim"
            }
        )
        //设置颜色渐变动画
        val curBgColor = context.getColor(ColorIds.couiBlueTintControlNormal)
        if (data.state.isSelectState) {
            buttonAnim.setButtonColor(this, bgDrawableColor, curBgColor, withAnim)
        } else {
            buttonAnim.setButtonColor(this, curBgColor, bgDrawableColor, withAnim)
        }
        // The invalidate helper is used because updateLayout can be reached from step callbacks on
        // any thread.
        invalidateAnyThread()
    }
}
