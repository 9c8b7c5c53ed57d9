/*
 * Hosts the image canvas of the editor and links it to the shared editor state. startObserve takes
 * the activity-scoped EditorViewModel: each new ScreenshotEditor it emits goes to bindEditor,
 * which wires it into the canvas, the crop mask, the text recognition layer, the pen layer, the
 * privacy panel and the top menu, while menu data fills the two menu lists and scan flags drive
 * the privacy scan line. Undo and redo arrive through onStepMove, which restores the clip of the
 * current step. Save, share and "Edit in Photos" each build a fresh edited bitmap with
 * createEditedBitmap. onDestroyView unregisters from the step manager and drops the view
 * references.
 */
package com.oplus.screenshot.editor.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.drawable.ToolkitEditors
import app.editor.ScreenshotEditor
import app.editor.action.DeleteMenuAction
import app.editor.action.SaveMenuAction
import app.editor.action.SaveToWorkProfileMenuAction
import app.editor.action.SendMenuAction
import app.editor.action.EditInGalleryMenuAction
import com.oplus.screenshot.editor.activity.EditorActivity
import com.oplus.screenshot.editor.common.EditorUtils
import com.oplus.screenshot.editor.guide.GuideManager
import app.drawable.OcrEditors
import app.drawable.PrivacyEditors
import app.privacy.ui.EditView
import app.privacy.ui.TipsView
import android.view.Gravity
import android.widget.FrameLayout
import android.graphics.RectF
import screenshot.extend.clearFlags
import screenshot.extend.hasFlag
import app.geometry.BitmapClipUtil
import app.menu.MenuItemData
import app.mosaic.MosaicImageCanvas
import app.operation.Operation
import app.operation.StepMoveListener
import canvas.CanvasHost
import canvas.ToolkitPanel
import com.oplus.screenshot.R
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import com.oplus.screenshot.editor.widget.ScannerLineView
import capture.view.OcrController
import com.oplus.screenshot.editor.menu.PanelActions
import com.oplus.screenshot.global.utils.GalleryStartHelper
import com.oplus.screenshot.editor.menu.topmenu.TopMenuManagerLayout
import com.oplus.screenshot.editor.menu.widget.MenuLinearLayoutManager
import com.oplus.screenshot.editor.widget.EvfMaskLayout
import editor.menu.MenuAdapter
import editor.viewmodel.EditorViewModel
import log.LogHub

/**
 * The editor page inside [com.oplus.screenshot.editor.activity.EditorActivity]: the canvas with the
 * image being edited, the top menu (delete, undo, redo, share, save), the bottom menu of tools with the
 * secondary menu of the chosen tool, and the enter animation.
 */
class EditCanvasFragment : BaseEditFragment(), StepMoveListener {

    /**
     * Set in startObserve; its source, scan state and menu data drive this page.
     */
    private var viewModel: EditorViewModel? = null
    private var canvasView: ImageLayer? = null
    private var maskLayout: EvfMaskLayout? = null
    private var topMenu: TopMenuManagerLayout? = null
    /**
     * The editor currently wired into the views. bindEditor replaces it and onDestroyView clears
     * it, so most methods return early while it is null.
     */
    private var editorInfo: ScreenshotEditor? = null
    private var ocrManager: OcrController? = null
    private var paintLayout: CanvasHost? = null
    private var toolkitPanel: ToolkitPanel? = null
    private var privacyPanel: EditView? = null
    private var autoMosaicButton: TipsView? = null
    private var privacyScanLine: ScannerLineView? = null
    /**
     * Built on the first scan state change. It may be null, and then updateScanAnimState ignores
     * every flag.
     */
    private val autoMosaicAnim by lazy { PrivacyEditors.createPrivacyEditor() }
    /**
     * Bottom menu of tools; secondaryAdapter holds the children of the tool last tapped.
     */
    private val menuAdapter = MenuAdapter()
    private val secondaryAdapter = MenuAdapter()
    private val guideManager = GuideManager()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.editor_fragment_edit_canvas, container, false)

    /**
     * Views are added to the canvas container in drawing order: the image layer at the bottom,
     * then the crop mask, the recognized text and its scan line, and the privacy scan line on top.
     */
    override fun initView(view: View) {
        val canvasContainer = view.findViewById<ViewGroup>(R.id.canvas_container)
        canvasView = ImageLayer(view.context).also {
            // MATCH_PARENT gives the image layer the container's size, and its onSizeChanged fits
            // the image into that size.
            canvasContainer.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        maskLayout = EvfMaskLayout(view.context).also {
            canvasContainer.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // The recognized text and its scan line lie over the image
        ocrManager = OcrEditors.createOcrEditor(view.context)?.also { ocr ->
            canvasContainer.addView(ocr.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val scanLine = ScannerLineView(view.context)
            canvasContainer.addView(scanLine, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The text recognition controller gets the scan line added just above its own view.
            ocr.attachView(scanLine)
        }
        // The scan line of the automatic privacy mosaic
        privacyScanLine = ScannerLineView(view.context).also {
            canvasContainer.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // Top menu clicks arrive as int codes in onTopMenuAction.
        topMenu = TopMenuManagerLayout(view.findViewById(R.id.top_menu)).also {
            it.setActionListener { action -> onTopMenuAction(action) }
        }
        // Both lists share one setup; only the click handler differs.
        initMenuList(view.findViewById(R.id.bottom_menu), menuAdapter) { item -> onMenuClick(item) }
        initMenuList(view.findViewById(R.id.secondary_menu), secondaryAdapter) { item -> onSecondaryMenuClick(item) }
        // The auto mosaic button (the secondary menu's item of type 7), from the privacy module
        autoMosaicButton = PrivacyEditors.createPrivacyToolbar(view.context)?.also { button ->
            button.getLoadView()?.let {
                (view as ViewGroup).addView(it, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, resources.getDimensionPixelSize(R.dimen.editor_edit_tool_2nd_layout_height),
                    Gravity.BOTTOM or Gravity.START
                ).apply { bottomMargin = resources.getDimensionPixelSize(R.dimen.editor_edit_tool_item_layout_height) })
                // Starts hidden; showAutoMosaicButton shows it only while the chosen tool has a
                // shown item of type 7.
                it.visibility = View.GONE
            }
            // Clicks inside the auto mosaic toolbar take the same path as secondary menu clicks; a
            // null item is dropped.
            button.setGroupBlock { item, _ -> item?.let { onSecondaryMenuClick(it) } }
        }
    }

    private fun initMenuList(list: RecyclerView, adapter: MenuAdapter, onClick: (MenuItemData) -> Unit) {
        list.layoutManager = MenuLinearLayoutManager(list.context, LinearLayoutManager.HORIZONTAL)
        list.adapter = adapter
        // The adapter's second callback argument is ignored.
        adapter.itemClickListener = { item, _ -> onClick(item) }
    }

    /** A tool of the bottom menu: starts it and shows its own items in the secondary menu. */
    private fun onMenuClick(item: MenuItemData) {
        // The tool's own action runs first; the ALBUM_EDIT item then also opens the gallery
        // editor.
        item.menuView?.startAction(requireContext())
        if (item.menuView?.getType() == ALBUM_EDIT) activity?.let { openInAlbum(it) }
        // The secondary menu is replaced by the tool's children, and the auto mosaic button
        // follows the same list.
        secondaryAdapter.setItems(item.children)
        showAutoMosaicButton(item.children)
        // Lets the pen layer pick up the tool that was just chosen.
        paintLayout?.updatePaintInfo()
        // The crop frame shows and takes touches while the crop is the chosen tool
        maskLayout?.visibility = if (item.name == "crop" && item.state.isSelectState) View.VISIBLE else View.GONE
        canvasView?.invalidate()
    }

    private fun onSecondaryMenuClick(item: MenuItemData) {
        // The secondary item's menu view is run through PanelActions.
        item.menuView?.let { PanelActions.dispatch(it, requireContext()) }
        paintLayout?.updatePaintInfo()
        // A pen item sets frameState.isStrokeReady; the pens panel then opens. dismissToolkit
        // clears the flag again.
        if (editorInfo?.frameState?.isStrokeReady == true) showToolkit()
        // The privacy panel is asked to show again whenever the editor marks it as showing.
        if (editorInfo?.privacyInfo?.isPrivacyPanelShowing == true) privacyPanel?.canShow(requireContext())
        canvasView?.invalidate()
    }

    override fun startObserve() {
        // Scoped to the activity, so this fragment sees the same model as the activity.
        val model = ViewModelProvider(requireActivity())[EditorViewModel::class.java]
        viewModel = model
        // viewLifecycleOwner stops these observers at onDestroyView, so no callback reaches views
        // that were nulled there.
        model.observeSource(viewLifecycleOwner) { info -> bindEditor(info) }
        model.scanAnimState.observe(viewLifecycleOwner) { flag -> updateScanAnimState(flag) }
        // A new menu list replays the tap on the first selected tool; with none selected, the
        // secondary menu is emptied.
        model.menuData.observe(viewLifecycleOwner) { menus ->
            menuAdapter.setItems(menus.items)
            // The tool selected on entry starts as if tapped
            menus.items.firstOrNull { it.state.isSelectState }?.let { onMenuClick(it) } ?: secondaryAdapter.setItems(null)
            // Without a selected tool onMenuClick does not run, so the crop mask would keep its
            // last visibility; it is hidden here.
            if (menus.items.none { it.state.isSelectState }) maskLayout?.visibility = View.GONE
        }
    }

    private fun bindEditor(info: ScreenshotEditor?) {
        // A null editor or the same instance is ignored, so a repeated emission does not rebind
        // the views or add this listener twice.
        if (info == null || info === editorInfo) return
        LogHub.info(TAG, "bindEditor")
        // The previous editor's step manager stops calling this fragment before the new one is
        // registered.
        editorInfo?.stepManager?.removeListener(this)
        editorInfo = info
        info.stepManager.addListener(this)
        menuAdapter.touchState = info
        secondaryAdapter.touchState = info
        canvasView?.bind(info)
        maskLayout?.initCanvas(info)
        // A crop frame change repaints both the image under it and the mask itself.
        maskLayout?.setBlock {
            canvasView?.invalidate()
            maskLayout?.invalidate()
        }
        ocrManager?.bindTarget(info)
        // The pen layer over the image, from the toolkit module
        view?.findViewById<ViewGroup>(R.id.canvas_container)?.let { container ->
            paintLayout?.let { old -> old.onDestroy(); container.removeView(old as? View) }
            // Each editor gets a new pen layer; the old one was destroyed and removed from the
            // container just before.
            paintLayout = ToolkitEditors.createToolkitView(container.context, info, container)
        }
        // Runs when the image layer's size changes or its mosaic repaints, so the pen layer keeps
        // the image's display rectangle.
        canvasView?.onCanvasChanged = { paintLayout?.updateDisplayRect() }
        // The automatic privacy mosaic's panel, from the privacy module
        privacyPanel = PrivacyEditors.getMosaicPanel()?.also { panel ->
            view?.findViewById<ViewGroup>(R.id.editor_panel_container)?.let { panel.attachView(it) }
            panel.bindActionInfo(info)
        }
        // The view model's state is passed to the top menu; 1 is used when there is no view model.
        topMenu?.bind(info, viewModel?.getState() ?: 1)
    }

    /**
     * Called when undo or redo moves the current step. The clip type and clip path are reset to
     * those of the new step, then the image and crop mask repaint. The nodes and the move code are
     * not read.
     */
    override fun onStepMove(fromNode: Operation<*>?, curData: Operation<*>, stepMoveCode: Int) {
        val info = editorInfo ?: return
        CanvasInfoCalculator.syncClipState(info)
        canvasView?.invalidate()
        maskLayout?.invalidate()
    }

    /** Top menu clicks: 2 save, 4 share, 8 delete, 128 redo, 256 undo. */
    private fun onTopMenuAction(action: Int) {
        LogHub.info(TAG, "onTopMenuAction: $action")
        // Every action needs a host activity.
        val host = activity ?: return
        when (action) {
            2 -> PanelActions.dispatch(
                createSaveAction(host) {
                    // The finish is posted to the main thread, whichever thread the save callback
                    // comes from; the task stays in recents.
                    host.runOnUiThread { EditorUtils.finishEditor(host, false) }
                },
                host
            )
            4 -> PanelActions.dispatch(
                SendMenuAction(host, editorInfo, createEditedBitmap(), (host as? EditorActivity)?.editionStatistics).apply {
                    callback = { uri -> host.runOnUiThread { openInGallery(uri) } }
                },
                host
            )
            // Any other action code only repaints the canvas below.
            8 -> PanelActions.dispatch(DeleteMenuAction(host, editorInfo, viewModel?.actionHistory, null), host)
        }
        canvasView?.invalidate()
    }

    /** The save of the top menu: a screenshot taken in the work profile is saved back to it. */
    private fun createSaveAction(host: Activity, callback: (android.net.Uri?) -> Unit): SaveMenuAction {
        val statistics = (host as? EditorActivity)?.editionStatistics
        return if (editorInfo?.imageStore?.selectedFlag == true) {
            SaveToWorkProfileMenuAction(host, editorInfo, createEditedBitmap(), statistics, callback)
        } else {
            SaveMenuAction(host, editorInfo, createEditedBitmap(), statistics, callback)
        }
    }

    /** "Edit in Photos": the screenshot (saved first when it was edited) opens in the gallery's editor. */
    private fun openInAlbum(host: Activity) {
        val info = editorInfo ?: return
        val origin = info.imageStore.originUri
        // An unedited screenshot (no previous step) that already has an origin uri opens as it is;
        // nothing is saved first.
        if (origin != null && !info.stepManager.hasPrevious()) {
            GalleryStartHelper.createEditStarter(host).setUri(origin).setNewTaskEnabled(false).start()
            return
        }
        // Otherwise the edited image goes through EditInGalleryMenuAction.
        PanelActions.dispatch(EditInGalleryMenuAction(host, info, createEditedBitmap(), (host as? EditorActivity)?.editionStatistics, null), host)
    }

    /** Recognizes the text of the edited image and shows it over the canvas. */
    fun prepareOcrView(info: ScreenshotEditor) {
        val ocr = ocrManager ?: return
        // The preview is a fresh edited bitmap, so recognized text lines up with the crop and
        // strokes.
        ocr.startRecognition(info) { createEditedBitmap()?.let { ocr.setPreview(it) } }
    }

    /** Leaves the recognized text. */
    fun exitOcr() {
        ocrManager?.release()
    }

    /** The edited image (a new bitmap): the source bitmap with the mosaic and pen strokes, the clip applied. */
    fun createEditedBitmap(): Bitmap? {
        val info = editorInfo ?: return null
        // A mutable ARGB_8888 copy keeps the source bitmap unchanged while the mosaic and strokes
        // are drawn into it.
        val edited = info.sourceImage.copy(Bitmap.Config.ARGB_8888, true)
        canvasView?.mosaicCanvas?.onSaveBitmap(edited, null)
        // The stroke bitmap is drawn at (0, 0), on the same bitmap coordinates as the copy.
        paintLayout?.onSaveBitmap(edited) { strokes -> strokes?.let { Canvas(edited).drawBitmap(it, 0f, 0f, null) } }
        // With the clip disabled the whole edited copy is returned uncropped.
        val clipPath = CanvasInfoCalculator.getClipPathInBitmap(info) ?: return edited
        return BitmapClipUtil.clipCustomizeBitmap(edited, clipPath)
    }

    /**
     * Stores the system bar insets in displayRect, which CanvasInfoCalculator.availableRect takes
     * off the canvas. For example, a 1080x2400 canvas with a top bar of 100 and a bottom bar of
     * 50, and no menu padding, leaves 1080x2250 for the image.
     */
    fun applyInset() {
        val view = view ?: return
        val insets = ViewCompat.getRootWindowInsets(view)
            ?.getInsets(WindowInsetsCompat.Type.systemBars()) ?: return
        editorInfo?.displayRect?.set(
            insets.left.toFloat(), insets.top.toFloat(), insets.right.toFloat(), insets.bottom.toFloat()
        )
        updateLayoutInset()
    }

    /**
     * Fits the image again to the current canvas and insets, then lays out the layers that depend
     * on its place.
     */
    fun updateLayoutInset() {
        val info = editorInfo ?: return
        CanvasInfoCalculator.updateImageMatrixValues(info, "updateLayoutInset")
        canvasView?.invalidate()
        ocrManager?.updateScanline()
        topMenu?.updateLayout()
    }

    /**
     * Marks the first entry as done, so the enter state is not replayed, and then may show the
     * gesture guide.
     */
    fun playStartAnimAfterActivityEnterAnim() {
        val info = editorInfo ?: return
        info.updateAnimState(3, "playStartAnim")
        info.imageStore.isFirstEnter = false
        canvasView?.invalidate()
        // The editor is open: the gesture guide of the area screenshot may show once
        activity?.let { guideManager.tryShowGuide(it, info) }
    }

    fun resetEnterAnim() {
        editorInfo?.updateAnimState(1, "resetEnterAnim")
    }

    /**
     * Rotation, fold and unfold all only fit the layout again.
     */
    fun changeConfig() {
        updateLayoutInset()
    }

    fun reportFold() = changeConfig()

    fun reportUnfold() = changeConfig()

    fun closeTipsIfNeed() {
        autoMosaicButton?.closeTipsIfNeed()
    }

    /**
     * Only logs the index and repaints.
     */
    fun closeFloat(info: ScreenshotEditor?, index: Int) {
        LogHub.debugLazy(TAG) { "closeFloat: $index" }
        canvasView?.invalidate()
    }

    /** Leaving the screen (pause, rotation) cancels a running auto mosaic scan; the next start clears the cancel. */
    fun abortAutoMosaic() {
        val privacyInfo = editorInfo?.privacyInfo ?: return
        // Acts only while a scan is pending and scanning is enabled.
        if (!privacyInfo.pending || !privacyInfo.isScanEnabled()) return
        privacyInfo.isCancelAutoMosaicJob = true
        // The running tool is cancelled under this page's tag.
        privacyInfo.tool?.cancel(TAG, false)
    }

    /** The pens panel (pen types, sizes, eraser) of the toolkit module over the canvas. */
    private fun showToolkit() {
        val container = view?.findViewById<ViewGroup>(R.id.editor_panel_container) ?: return
        val paint = paintLayout ?: return
        // The panel is created once and reused; without one from the toolkit module, nothing
        // shows.
        val panel = toolkitPanel ?: ToolkitEditors.createToolkitSession()?.also { toolkitPanel = it } ?: return
        // The paint view and the editor are bound before the panel is attached and asked to show.
        panel.setPaintView(paint).bindActionInfo(editorInfo)
        panel.attachView(container)
        panel.canShow(container.context)
    }

    fun dismissToolkit(activity: Activity) {
        toolkitPanel?.hidePanel(activity)
        // Cleared so the next secondary click does not reopen the pens panel unless a pen item
        // sets it again.
        editorInfo?.frameState?.isStrokeReady = false
    }

    fun dismissPrivacyPanel(activity: Activity) {
        privacyPanel?.hidePanel(activity)
    }

    private fun showAutoMosaicButton(items: List<MenuItemData>?) {
        val button = autoMosaicButton ?: return
        val autoMosaic = items?.firstOrNull { it.type == 7 && it.state.isShow }
        // Visibility is set before the null check, so the button is hidden when the tool has no
        // such item.
        button.getLoadView()?.visibility = if (autoMosaic != null) View.VISIBLE else View.GONE
        autoMosaic ?: return
        button.updateEditInfo(editorInfo)
        button.setItemInfo(autoMosaic)
    }

    /** The scan of the automatic privacy mosaic over the image starts (flag 2) or ends (flag 4), then the mosaic shows. */
    private fun updateScanAnimState(flag: Int) {
        val info = editorInfo ?: return
        val anim = autoMosaicAnim?.setConfig(info)?.attachView(privacyScanLine)
            ?.setOnHideListener { canvasView?.invalidate() } ?: return
        // Flag 2 is checked first, so a value holding both 2 and 4 starts the scan and passes 4 on
        // with the other bits.
        when {
            flag.hasFlag(2) -> {
                val bounds = RectF(info.touchArea)
                // The scan covers only where the canvas and the shown image overlap. For example,
                // with a touch area of 0,0,1080,2400 and an image at 0,200,1080,2200, it spans
                // 0,200,1080,2200; with no overlap, setIntersect leaves the whole touch area.
                bounds.setIntersect(bounds, info.stepState.imageRect)
                anim.startScanAnim(TAG, bounds, flag.clearFlags(2))
            }

            flag.hasFlag(4) -> anim.cancelScanAnim(TAG, flag)
        }
    }

    override fun onDestroyView() {
        // Listeners are removed while editorInfo is still set; after it is nulled they could no
        // longer be reached.
        editorInfo?.stepManager?.removeListener(this)
        // The top menu is taken off the step manager as well.
        topMenu?.let { editorInfo?.stepManager?.removeListener(it) }
        editorInfo = null
        ocrManager?.reset()
        ocrManager = null
        // The pen layer is destroyed here, the same way bindEditor destroys it when it replaces
        // one.
        paintLayout?.onDestroy()
        paintLayout = null
        canvasView = null
        maskLayout = null
        topMenu = null
        super.onDestroyView()
    }

    /** Draws the image fitted into the canvas with its mosaic strokes, clipped to the user's crop. */
    private class ImageLayer(context: Context) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        private var info: ScreenshotEditor? = null
        val mosaicCanvas = MosaicImageCanvas(context)
        var onCanvasChanged: (() -> Unit)? = null

        fun bind(info: ScreenshotEditor) {
            this.info = info
            mosaicCanvas.updateCanvasInfo(info)
            mosaicCanvas.setInvalidateListener {
                invalidate()
                onCanvasChanged?.invoke()
            }
            // When the view is already laid out the image is fitted now; otherwise onSizeChanged
            // does it.
            if (width > 0 && height > 0) {
                CanvasInfoCalculator.updateInfoBounds(info, Rect(0, 0, width, height))
            }
            invalidate()
        }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            // Every size change refits the image, then the pen layer follows.
            info?.let { CanvasInfoCalculator.updateInfoBounds(it, Rect(0, 0, w, h)) }
            onCanvasChanged?.invoke()
        }

        /**
         * Touches go to the mosaic canvas; the view repaints only when it takes them.
         */
        override fun onTouchEvent(event: MotionEvent): Boolean = mosaicCanvas.dispatchTouch(event).also {
            if (it) invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val editor = info ?: return
            // A recycled source bitmap cannot be drawn, so nothing is painted.
            if (editor.sourceImage.isRecycled) return
            // Black fills the canvas around the fitted image.
            canvas.drawColor(Color.BLACK)
            canvas.save()
            canvas.concat(editor.inputState.matrix)
            // The clip is set before the bitmap and mosaic are drawn, so both are cut to the crop.
            CanvasInfoCalculator.getClipPathInBitmap(editor)?.let { canvas.clipPath(it) }
            canvas.drawBitmap(editor.sourceImage, 0f, 0f, paint)
            mosaicCanvas.drawMosaic(editor, canvas)
            // Restores the matrix and clip so that later drawing uses view coordinates again.
            canvas.restore()
        }
    }

    companion object {
        private const val TAG = "EditCanvasFragment"

        /** [com.oplus.screenshot.editor.menu.PanelActions.getType] of the "Edit in Photos" item. */
        private const val ALBUM_EDIT = 81
    }
}
