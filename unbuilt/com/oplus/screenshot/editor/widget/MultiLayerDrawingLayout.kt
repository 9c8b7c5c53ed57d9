/*
 * Stacks the inflated mask, canvas and guide layers with an optional paint host and OCR view over
 * one shared ScreenshotEditor held in canvasInfo, and keeps them in step. Child layers, the OCR
 * editor and the privacy animation report changes through updateLayout with a bit flag, and
 * updateLayoutInner then refreshes the paint host, copies editor state, redraws the layers and may
 * show the guide. initCanvas binds an editor and must come first, since layout, paint creation and
 * saving do nothing or return null without one. Saving copies the source bitmap and lets the
 * canvas, paint and mask layers draw their results onto it in turn.
 */
package com.oplus.screenshot.editor.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import canvas.CanvasHost
import capture.view.OcrController
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import app.editor.ScreenshotEditor
import extend.clearFlags
import extend.hasFlag
import extend.isUsable
import extend.toMutableBitmap
import app.drawable.OcrEditors
import app.drawable.PrivacyEditors
import app.drawable.ToolkitEditors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.LogHub
import app.privacy.ui.InteractionBuilder
import res.R
import result.doNothing
import app.device.utils.UriHelper

class MultiLayerDrawingLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "MultiLayerDrawingLayout"

        /**
         * 布局调整阻塞UI最高限制阈值
         */
        private const val BLOCK_LIMIT_TIME = 8L

        @Suppress("ConstPropertyName")
        private const val IS_VERBOSE = true
    }

    val guideLayout: GuideContentLayout
    val canvasLayout: CanvasLayout
    val maskLayout: EvfMaskLayout
    /**
     * Stays null until createPaint succeeds, and removePaint sets it back to null after tearing
     * the host down.
     */
    var paintLayout: CanvasHost? = null
    var ocrManager: OcrController? = null
    private var autoMosaicAnim: InteractionBuilder? = null
    val ocrContainer: FrameLayout
    val scanLineView: ScannerLineView

    /**
     * Shared editor state for every layer; set by initCanvas and cleared by clear or by
     * initCanvas(null).
     */
    var canvasInfo: ScreenshotEditor? = null

    /**
     * Called by updateInfoLayout only when updateInfoBounds reports that the bounds changed.
     */
    var boundBlock: (() -> Unit)? = null

    init {
        val view = View.inflate(context, R.layout.editor_multilayer, this)
        maskLayout = view.findViewById(R.id.editor_mask)
        canvasLayout = view.findViewById(R.id.editor_canvas)
        guideLayout = view.findViewById(R.id.editor_guide)
        ocrContainer = view.findViewById(R.id.tst_container)
        scanLineView = view.findViewById(R.id.scan_line)
        // Child layers route their flags through updateLayout, which posts by default, so a
        // callback fired during layout or drawing is applied on a later looper turn.
        maskLayout.setBlock { flag -> updateLayout(flag) }
        canvasLayout.setBlock { flag -> updateLayout(flag) }
        // The OCR editor may be absent; when it exists its view fills ocrContainer, and a finished
        // recognition asks for a flag 2 update.
        ocrManager = OcrEditors.createOcrEditor(context)?.also { ocr ->
            ocr.view.apply {
                ocrContainer.addView(this)
                this.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            }
            ocr.setOnFinished { updateLayout(2) }
            ocr.attachView(scanLineView)
        }

        autoMosaicAnim = PrivacyEditors.createPrivacyEditor()
        autoMosaicAnim?.setOnShowListener { updateLayout(2) }
    }

    /**
     * The paint host is removed before the editor finishes, and canvasInfo is cleared so later
     * saves hand back null.
     */
    fun clear() {
        removePaint()
        canvasInfo?.finishEditing()
        canvasInfo = null
    }

    /**
     * With force the existing host is torn down and rebuilt; without force an existing host is
     * kept as it is. With no editor bound, nothing is created, even after a teardown.
     */
    fun createOrRebuildPaint(force: Boolean = true) {
        if (paintLayout != null) {
            if (force) {
                removePaint()
            } else {
                return
            }
        }
        canvasInfo?.let { createPaint(it) }
    }

    fun createPaint(info: ScreenshotEditor) {
        LogHub.info(TAG, "createPaint")
        // When createToolkitView returns null, paintLayout becomes null and the safe call skips
        // setBlock.
        ToolkitEditors.createToolkitView(context, info, this).also {
            paintLayout = it
        }?.setBlock { flag -> updateLayout(flag) }
    }

    fun cropChange() {
        maskLayout.onCropChange()
    }

    fun getPaintView(): CanvasHost? = paintLayout

    fun hideGuide() {
        guideLayout.hideGuide()
    }

    /**
     * The same editor reference returns early. The old editor is finished through post, so it runs
     * after the updateLayout(1) runnable queued just before it, because posted runnables run in
     * order.
     */
    fun initCanvas(canvasInfo: ScreenshotEditor?) {
        if (canvasInfo == this.canvasInfo) {
            LogHub.info(TAG, "initCanvas:same info can't should update")
            return
        }
        LogHub.info(TAG, "initCanvas")
        val preInfo = if (canvasInfo != this.canvasInfo) {
            this.canvasInfo
        } else {
            null
        }
        removePaint()
        // Unbinding finishes the old editor at once instead of posting it.
        if (canvasInfo == null) {
            paintLayout?.visibility(false)
            this.canvasInfo = null
            preInfo?.finishEditing()
            return
        }
        this.canvasInfo = canvasInfo
        canvasLayout.initCanvas(canvasInfo)
        maskLayout.initCanvas(canvasInfo)
        guideLayout.initCanvas(canvasInfo)
        ocrManager?.bindTarget(canvasInfo)
        // The view's current bounds are used so an already laid-out view gets sizes without
        // waiting for another onLayout.
        val rect = Rect(left, top, right, bottom)
        updateInfoLayout(rect)
        updateLayout(1)
        post { preInfo?.finishEditing() }
    }

    fun onDestroy() {
        canvasLayout.onDestroy()
        paintLayout?.also {
            it.clearCanvas()
            it.onDestroy()
        }
        ocrManager?.reset()
    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(change: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(change, l, t, r, b)
        val rect = Rect(l, t, r, b)
        LogHub.debugLazy(TAG) { "onLayout:$change to $rect" }
        // Bounds are recomputed only when the layout actually changed.
        if (!change) {
            return
        }
        updateInfoLayout(rect)
    }

    fun onPause() {
        LogHub.info(TAG, "onPause")
        paintLayout?.onPause()
    }

    fun onResume() {
        LogHub.info(TAG, "onResume")
        CanvasInfoCalculator.resumeInfo(canvasInfo)
        paintLayout?.onResume()
        // 6 carries bits 2 and 4, so the display rect is refreshed and the guide may be shown.
        updateLayout(6)
    }

    fun onStart() {
        paintLayout?.onStart()
    }

    fun onStop() {
        LogHub.info(TAG, "onStop")
        // Running animations stop and the guide hides before the paint host is stopped.
        canvasInfo?.imageScaleAnim?.stopAllAnim()
        guideLayout.hideGuide()
        paintLayout?.onStop()
    }

    fun prepareOcrView(file: ScreenshotEditor?) {
        // Once recognition starts, the current composition is saved and handed to OCR as its
        // preview. That callback can run off the main thread.
        ocrManager?.startRecognition(file) {
            saveBitmap {
                it?.let { bm ->
                    ocrManager?.setPreview(bm)
                } ?: LogHub.warn(TAG, "saveBitmap return null.")
            }
        }
    }

    /**
     * The host goes through pause, stop and destroy before it is detached, and it is removed from
     * the hierarchy only if it is a View.
     */
    fun removePaint() {
        LogHub.info(TAG, "removePaint")
        paintLayout?.also {
            it.onPause()
            it.onStop()
            it.onDestroy()
            if (it is View) {
                removeView(it)
            }
        }
        paintLayout = null
    }

    fun saveBitmap(callback: (Bitmap?) -> Unit) {
        // Each call opens a new scope on Dispatchers.IO that is not tied to the view, so the
        // callback may arrive on a background thread.
        CoroutineScope(Dispatchers.IO).launch {
            saveBitmapImpl(callback)
        }
    }

    /**
     * Checks run in order: no editor gives null; an unusable source gives null; an undo history or
     * a rotation composes the layers; an available origin uri gives null; a non-empty step list
     * composes the layers; otherwise the callback gets a plain mutable copy of the source. For
     * example, a fresh screenshot with no steps and no available uri yields the copy.
     */
    internal suspend fun saveBitmapImpl(block: (Bitmap?) -> Unit) {
        val info =
            canvasInfo ?: let {
                LogHub.info(TAG, "saveBitmap with null bitmap")
                block(null)
                return
            }
        val bitmap = info.sourceImage.takeIf { it.isUsable() }
        if (bitmap == null) {
            LogHub.info(TAG, "saveBitmap with unAvailable bitmap")
            block(null)
            return
        }
        if (info.stepManager.hasPrevious() || info.isRotating()) {
            LogHub.info(TAG, "saveBitmap has undo step")
            saveInner(bitmap, block)
            return
        }
        val uri = info.imageStore.originUri
        val isSaving = UriHelper.checkBitmapUriAvailable(context, uri)
        if (isSaving) {
            LogHub.info(TAG, "can't saveBitmap with no undo step")
            block(null)
            return
        }
        when {
            info.stepManager.isNotEmpty() -> {
                LogHub.info(TAG, "saveBitmap with no undo step and no originUri")
                saveInner(bitmap, block)
            }

            else -> {
                LogHub.info(TAG, "saveBitmap with origin")
                block(bitmap.toMutableBitmap())
            }
        }
    }

    /**
     * The canvas layer draws into a mutable copy first. The paint host then renders
     * asynchronously, and its bitmap is drawn at 0,0 on top, after which the mask layer produces
     * the final bitmap. Without a paint host the callback gets null and the copy is dropped.
     */
    private fun saveInner(bitmap: Bitmap, block: (Bitmap?) -> Unit) {
        val paintBitmap =
            bitmap.toMutableBitmap() ?: let {
                LogHub.info(TAG, "savePaint can't create mutable bitmap")
                block(null)
                return
            }
        canvasLayout.onSaveBitmap(paintBitmap, null)
        paintLayout?.also {
            it.onSaveBitmap(paintBitmap) { bm2 ->
                LogHub.info(TAG, "save paint finish")
                bm2?.takeIf { it.isUsable() }?.also {
                    val canvas = Canvas(paintBitmap)
                    canvas.drawBitmap(bm2, 0f, 0f, null)
                }
                val bm = maskLayout.onSaveBitmap(paintBitmap, null)
                // The intermediate is recycled only when the mask returned a different bitmap, so
                // the callback never receives a recycled bitmap.
                if (bm != paintBitmap) {
                    paintBitmap.recycle()
                }
                block(bm)
            }
        } ?: let {
            LogHub.info(TAG, "saveInner:paintLayout is null")
            block(null)
        }
    }

    fun setCropSuccessListener(listener: (Boolean) -> Unit) {
        maskLayout.setCropSuccessListener(listener)
    }

    fun setOrcLoadingListener(listener: (Boolean) -> Unit) {
        ocrManager?.setOnStateChanged(listener)
    }

    fun startDownOcr(file: ScreenshotEditor?, block: (Int) -> Unit) {
        ocrManager?.startDownload(file) { block(it) }
    }

    /**
     * The view's system insets and bounds are updated first. Unless the settings state flag is
     * set, the display and clip rects are reset and a refresh is requested with updateFlag. A step
     * is always recorded and pending work applied.
     */
    fun updateInfoLayout(bound: Rect, updateFlag: Int = 6) {
        canvasInfo?.also { canvasInfo ->
            LogHub.debugLazy(TAG) { "onLayout:$bound" }
            CanvasInfoCalculator.updateSystemInsets(canvasInfo, context)
            if (CanvasInfoCalculator.updateInfoBounds(canvasInfo, bound)) {
                boundBlock?.invoke()
            }
            val state = canvasInfo.settingsState
            if (!state.isFlagK()) {
                CanvasInfoCalculator.resetDisplayRect(canvasInfo)
                CanvasInfoCalculator.resetClipRect(canvasInfo)
                updateLayout(flag = updateFlag)
            }
            canvasInfo.recordStep("onLayout")
            canvasInfo.runPendingApply()
        }
    }

    fun updateLayout(flag: Int, needPost: Boolean = true) {
        if (needPost) {
            // Posting defers the work to the main looper; with needPost false it runs on the
            // caller's thread at once.
            post { updateLayoutInner(flag) }
        } else {
            updateLayoutInner(flag)
        }
    }

    fun updateLayoutInner(flag: Int) {
        val startTime = System.currentTimeMillis()
        LogHub.getLogger(IS_VERBOSE).info(TAG, "updateLayoutInner:$flag")
        // Only the first matching branch runs, so flag 3 zooms but does not refresh the display
        // rect.
        when {
            flag.hasFlag(1) -> {
                paintLayout?.zooming()
            }

            flag.hasFlag(2) -> {
                paintLayout?.updateDisplayRect()
            }
        }
        val time = System.currentTimeMillis() - startTime
        if (time > BLOCK_LIMIT_TIME) {
            LogHub.warn(TAG, "updateLayout: wait $time ms to update Paint")
        }
        // Editor state is copied after the paint update and before the layers are invalidated, so
        // they redraw from the copied state.
        CanvasInfoCalculator.copyInfoState(canvasInfo)
        updateScanline()

        canvasLayout.invalidate()
        maskLayout.invalidate()
        paintLayout?.also { paint ->
            val visible = if (canvasInfo?.privacyInfo?.isFlagK() == true ||
                canvasInfo?.bitmapHolder?.isValid() == true
            ) {
                false
            } else {
                true
            }
            paint.visibility(visible)
        }
        when {
            flag.hasFlag(4) -> {
                guideLayout.showGuideIfNeed()
            }
        }
    }

    fun updateMenu() {
        paintLayout?.updatePaintInfo()
    }

    /**
     * Bit 2 wins over bit 4, so 6 starts the animation. A flag of exactly 1, or one with neither
     * bit, leaves the animation unchanged.
     */
    fun updateScanAnimState(tag: String, flag: Int, block: ((Boolean) -> Unit)?) {
        when {
            flag.hasFlag(2) -> {
                startMosaicAnim(tag, flag, block)
            }

            flag.hasFlag(4) -> {
                cancelMosaicAnim(tag, flag, block)
            }

            flag == 1 -> {
                doNothing()
            }
        }
    }

    fun updateScanline() {
        ocrManager?.updateScanline()
    }

    /**
     * In state type 10 this returns without registering afterAction, so afterAction is not called
     * from here. Otherwise afterAction replaces the hide listener and the scan is cancelled.
     */
    fun waitScanAnim(afterAction: () -> Unit) {
        canvasInfo?.privacyInfo?.run {
            if (isStateType10()) {
                return
            }
        }
        autoMosaicAnim?.setOnHideListener(afterAction)?.cancelScanAnim("waitScanAnim", 0)
    }

    /**
     * When hidden, the display rect is refreshed. With bit 64 set the callback reports whether the
     * step manager is busy; otherwise it gets false.
     */
    private fun cancelMosaicAnim(tag: String, flag: Int, block: ((Boolean) -> Unit)?) {
        autoMosaicAnim?.setConfig(canvasInfo)?.attachView(scanLineView)
            ?.setOnVisibilityChangeListener(block)
            ?.setOnHideListener {
                updateLayout(2)
                if (flag.hasFlag(64)) {
                    block?.invoke(canvasInfo?.stepManager?.isBusy() == true)
                } else {
                    block?.invoke(false)
                }
            }?.cancelScanAnim(tag, flag)
    }

    private fun startMosaicAnim(tag: String, flag: Int, block: ((Boolean) -> Unit)?) {
        // The scan area is the touch area clipped to the image rect. When they do not overlap,
        // setIntersect leaves the full touch area in place.
        val bounds = RectF(canvasInfo?.touchArea)
        canvasInfo?.stepState?.imageRect?.also { imageBound ->
            bounds.setIntersect(bounds, imageBound)
        }
        autoMosaicAnim?.setConfig(canvasInfo)?.attachView(scanLineView)
            ?.setOnVisibilityChangeListener(block)
            ?.setOnHideListener {
                updateLayout(6)
                block?.invoke(false)
            }?.startScanAnim(tag, bounds, flag.clearFlags(2))
    }

    fun checkWhetherExitOcr() {
        ocrManager?.release()
    }
}
