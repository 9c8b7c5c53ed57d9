/*
 * Shows and hides the drawing toolkit panel and keeps the bound editor's pen state in step with
 * the toolkit's paint. setPaintView must run before canShow, which refuses to show without a paint
 * view; canShow then refreshes paint info, creates the panel and animates it in. bindActionInfo
 * swaps the editor and can carry pen mode over from the previous one. When the panel hides,
 * syncPenColor copies the toolkit paint back into the editor and reports the colour and pen, and
 * onPanelHidden then clears pen editing.
 */
package app.dimens

import android.content.Context
import android.widget.RelativeLayout
import analytics2.EditDoodleEvent
import app.context.AppContext
import app.drawable.DimenResources
import app.editor.EditorState
import app.editor.ScreenshotEditor
import app.overlay.ActionInfo
import canvas.CanvasHost
import canvas.ToolkitPanel
import com.oplus.screenshot.editor.menu.BasePanelManager
import com.oplus.screenshot.editor.toolkit.widget.ToolKitPanelLayout
import com.oplus.screenshot.editor.toolkit.widget.TouchPaintLayout
import log.LogHub
import screenshot.extend.isWideAspect

internal class ToolkitManager : BasePanelManager<ToolKitPanelLayout>(), ToolkitPanel {
    /**
     * Set only through setPaintView.
     */
    private var paintView: CanvasHost? = null

    override fun createPanelView(context: Context): ToolKitPanelLayout? {
        // Yields no panel view when no paint view is set or it is not a TouchPaintLayout.
        return (paintView as? TouchPaintLayout)?.let {
            ToolKitPanelLayout(context, it, panelRect)
        }
    }

    /**
     * Wide mode pins the panel to the bottom-right and pushes it down by the top-margin dimension.
     * Otherwise it is centred along the bottom edge. Other margins keep the defaults of new
     * params, which are zero.
     */
    override fun bindPanelView(view: ToolKitPanelLayout, isWideMode: Boolean) {
        if (isWideMode) {
            val topMargin = view.context.resources.getDimensionPixelSize(
                    DimenResources.editor_panel_layout_top_margin
            )
            val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutParams.setMargins(
                    layoutParams.leftMargin,
                    topMargin,
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin
            )
            view.layoutParams = layoutParams
        } else {
            val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            view.layoutParams = layoutParams
        }
        // Starts fully transparent, so it stays invisible until something raises its alpha.
        view.alpha = 0f
        // The panel's own close action calls hidePanel.
        view.addCloseBlock(::hidePanel)
    }

    /**
     * The last flag is true only when an editor is bound and it reports a rect shape.
     */
    fun applyColorAndPen(colorName: String, penType: String?) {
        val application = AppContext.getApplication()
        // Local copy, so the null check holds while the mutable editor property is used.
        val editor = editor
        EditDoodleEvent.trackWithFlag(
                application,
                colorName,
                penType,
                editor != null && editor.isShapeRect()
        )
    }

    /**
     * Reads the toolkit paint back into the frame state first, so the pen colour compared here is
     * the current one. The first colour item with an equal colour gives the reported name. For
     * example, a pen colour that matches no item in colorItems is reported as customize. Does
     * nothing when no editor is bound.
     */
    fun syncPenColor() {
        val editor = editor
        if (editor != null) {
            ToolkitUtils.updateInfoFromPaint(editor)
            val penColor: Int = editor.frameState.penColor
            var colorItem: EditorState.ColorItem? = null
            for (item in editor.frameState.colorItems) {
                if (item.color == penColor) {
                    colorItem = item
                    break
                }
            }
            applyColorAndPen(
                    colorItem?.name ?: "customize",
                    editor.frameState.penTypeName
            )
        }
    }

    override fun bindActionInfo(actionInfo: ActionInfo?) {
        // Read from the previous editor before it is replaced. A missing previous editor counts as
        // true, so nothing is carried over.
        val clipEnabled: Boolean = editor?.frameState?.clipEnabled ?: true
        // Any action info that is not a ScreenshotEditor leaves no editor bound.
        editor = (if (actionInfo is ScreenshotEditor) actionInfo else null)
        // syncPenColor runs after the swap, so the paint is written into the new editor. Then the
        // new editor is also set to clip off.
        if (!clipEnabled) {
            syncPenColor()
            val frame: EditorState? = editor?.frameState
            frame?.clipEnabled = false
        }
        val frame: EditorState? = editor?.frameState
        // Pen editing is cleared on every bind, and the panel is reset even when no editor is
        // bound.
        frame?.isPenEditing = false
        resetPanel()
    }

    override fun setPaintView(view: CanvasHost): ToolkitPanel {
        paintView = view
        return this
    }

    /**
     * Shows the panel as a side effect and returns true. It refuses and returns false when the
     * context or paint view is missing, or when the panel is already showing, and it logs each
     * case.
     */
    override fun canShow(context: Context?): Boolean {
        if (context == null) {
            LogHub.warnWithThrowable(
                    TAG,
                    "showToolKit without context"
            )
            return false
        } else {
            if (paintView == null) {
                LogHub.warnWithThrowable(
                        TAG,
                        "showToolKit without paintView"
                )
                return false
            } else if (panelShowing) {
                LogHub.infoWithThrowable(
                        TAG,
                        "showToolKit: is show already"
                )
                return false
            } else {
                // paintView was checked non-null just above.
                paintView!!.updatePaintInfo()
                // The same wide-aspect flag drives both panel creation and the show animation.
                val isLandscape: Boolean = context.isWideAspect()
                createPanel(context, isLandscape)
                showAddAnim(isLandscape)
                return true
            }
        }
    }

    override fun onPanelHidden() {
        val frame: EditorState? = editor?.frameState
        frame?.isPenEditing = false
        paintView?.updatePaintInfo()
    }

    /**
     * Does nothing when no panel view exists.
     */
    override fun removeViews() {
        panelView?.clear()
    }

    override fun onPanelHiding() {
        // Sync runs before the dismiss callback, so the callback sees the editor's updated pen
        // state.
        syncPenColor()
        dismissCallback?.invoke()
    }

    override fun getHideTag(): String {
        return "hideToolkit"
    }

    override fun getShowTag(): String {
        return "showToolkit"
    }

    companion object {
        private const val TAG = "ToolkitManager"
    }
}
