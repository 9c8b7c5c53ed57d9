/*
 * Connects the editor's top bar buttons (delete, undo, redo, share and save) to a bound editor and
 * to one integer action listener. bind stores the editor, registers this object for step changes,
 * installs throttled click handlers and then calls updateLayout, so the enabled state and the
 * margins depend on the editor being bound first. Each click passes a fixed code to the listener,
 * and undo and redo run their menu action before doing so. Step changes then refresh which of undo
 * and redo are enabled.
 */
package com.oplus.screenshot.editor.menu.topmenu

import app.editor.action.RedoMenuAction
import app.editor.action.UndoMenuAction
import android.graphics.Rect
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import app.editor.BaseEditorInfo
import app.geometry.toRect
import log.LogHub
import app.operation.Operation
import app.operation.StepMoveListener
import app.dimens2.ViewIds

class TopMenuManagerLayout(val topMenu: ViewGroup) : StepMoveListener {
    private var actionListener: ((Int) -> Unit)? = null
    val deleteView: View = topMenu.findViewById(ViewIds.delete)
    val stepLayout: View = topMenu.findViewById(ViewIds.step_layout)
    /**
     * Undo and redo start disabled and stay so until onStepMove reads history from the step
     * manager.
     */
    val undoView: View = topMenu.findViewById<View>(ViewIds.undo).apply {
        isEnabled = false
    }
    val redoView: View = topMenu.findViewById<View>(ViewIds.redo).apply {
        isEnabled = false
    }
    val shareView: View = topMenu.findViewById(ViewIds.share)
    val saveView: View = topMenu.findViewById(ViewIds.save)

    private var layoutMode: Int = 1

    var editorInfo: BaseEditorInfo? = null
        private set

    private fun redo() {
        editorInfo?.let { RedoMenuAction(it).startAction(topMenu.context, true) }
    }

    private fun undo() {
        editorInfo?.let { UndoMenuAction(it).startAction(topMenu.context, true) }
    }


    private fun onDeleteClick(view: View) {
        actionListener?.invoke(8)
    }

    /**
     * Runs the undo action before notifying the listener with code 256; redo follows the same
     * order with 128.
     */
    private fun onUndoClick(view: View) {
        undo()
        actionListener?.invoke(256)
    }

    private fun onRedoClick(view: View) {
        redo()
        actionListener?.invoke(128)
    }

    private fun onShareClick(view: View) {
        actionListener?.invoke(4)
    }

    private fun onSaveClick(view: View) {
        actionListener?.invoke(2)
    }

    fun setViewsEnabled(enabled: Boolean, vararg views: View) {
        views.forEach { it.isEnabled = enabled }
    }

    fun setToolsVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        deleteView.visibility = visibility
        stepLayout.visibility = visibility
        shareView.visibility = visibility
        saveView.visibility = visibility
    }

    /**
     * Ignores the step arguments and asks the step manager directly; with no editor bound, both
     * buttons end up disabled.
     */
    override fun onStepMove(oldStep: Operation<*>?, newStep: Operation<*>, position: Int) {
        undoView.isEnabled = editorInfo?.stepManager?.hasPrevious() ?: false
        redoView.isEnabled = editorInfo?.stepManager?.hasNext() ?: false
    }

    fun setActionListener(listener: ((Int) -> Unit)?) {
        actionListener = listener
    }

    fun updateEnabledState() {
        setViewsEnabled(editorInfo != null, deleteView)
        setViewsEnabled(false, shareView, saveView)
    }

    /**
     * Sets the step layout's left and right margins to the crop rect's left and right values, or
     * to zero when there is no editor or crop rect. It then enables delete, share and save only
     * when an editor is bound.
     */
    fun updateStepLayoutMargins() {
        val layoutParams = stepLayout.layoutParams as ViewGroup.MarginLayoutParams
        val cropRect = editorInfo?.cropRect?.toRect() ?: Rect()
        layoutParams.setMargins(cropRect.left, 0, cropRect.right, 0)
        stepLayout.layoutParams = layoutParams
        setViewsEnabled(editorInfo != null, deleteView, shareView, saveView)
    }

    fun bind(editorInfo: BaseEditorInfo?, layoutMode: Int) {
        this.layoutMode = layoutMode
        this.editorInfo = editorInfo
        this.editorInfo?.stepManager?.addListener(this)
        deleteView.setOnClickListener(BlockOnClickListener({ onDeleteClick(it) }))
        undoView.setOnClickListener(BlockOnClickListener({ onUndoClick(it) }))
        redoView.setOnClickListener(BlockOnClickListener({ onRedoClick(it) }))
        // Share uses a one-second window; the other buttons use the 500 ms default.
        shareView.setOnClickListener(BlockOnClickListener({ onShareClick(it) }, 1000))
        saveView.setOnClickListener(BlockOnClickListener({ onSaveClick(it) }))
        updateLayout()
    }

    /**
     * When the frame is ready, the enabled-state path runs, and it always disables share and save.
     * Otherwise the margins are refreshed, and those buttons follow whether an editor is bound.
     */
    fun updateLayout() {
        if (editorInfo?.isFrameReady == true) updateEnabledState() else updateStepLayoutMargins()
    }

    /**
     * Drops any click that comes less than interval milliseconds after the last accepted one. With
     * 500, clicks at 10000, 10300 and 10600 ms pass, drop and pass, because a dropped click leaves
     * the timestamp unchanged.
     */
    class BlockOnClickListener @JvmOverloads constructor(
        val listener: View.OnClickListener,
        val interval: Long = 500
    ) : View.OnClickListener {
        private var timeStamp: Long = 0
        override fun onClick(v: View?) {
            val time = SystemClock.uptimeMillis()
            if (time - timeStamp < interval) {
                LogHub.printMessage("TopMenuManagerLayout", "click interval < $interval")
                return
            }
            timeStamp = time
            listener.onClick(v)
        }
    }

    companion object
}
