/*
 * Turns the end of an area-screenshot press into either a starting-edit guide or an editor launch.
 * The mode depends on how far the press moved: a maximum move distance below editorInfo.scale
 * gives area mode on frameRect, and anything else gives full-screenshot mode on drawRect.
 * startEdit cancels pending timer callbacks, marks the press as moving on, and posts
 * startEditInner to the UI thread. That method skips animation while checkKeyGuard reports true,
 * and otherwise replaces any running AreaEditAnimHandler. All of this reads the shared editorInfo,
 * which detaching clears after checkBitmaps.
 */
package com.oplus.screenshot.area.widget

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import com.oplus.screenshot.ui.area.AreaEditAnimHandler
import app.screenshot.editor.EditorMode
import log.LogHub
import screenshot.editor.EditorScreenshotReporter
import app.feedback.threading.ThreadUtils

class AreaGestureScreenshotView : AbsAreaGestureScreenshotView {
    companion object {
        private const val TAG = "AreaGestureScreenshotView"
    }

    constructor(context: Context) :
            this(context, null)

    constructor(context: Context, attrs: AttributeSet?) :
            this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            this(context, attrs, defStyleAttr, 0)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    private fun noAnimToStartEdit(editBorder: RectF, mode: EditorMode) {
        // Begins and ends the edit back to back, with direction 0 and no folds, so nothing
        // animates between the two calls.
        beginStartingEdit(editBorder, 0, null, mode)
        endStartingEdit()
    }

    private fun startEditInner(mode: EditorMode, isAnim: Boolean) {
        // Returns silently once editorInfo is null, for example after detaching, because the
        // posted call can run late.
        val editorInfo = editorInfo ?: return
        val bound = RectF()
        // Full-screenshot mode starts from drawRect, and every other mode first shows the prompt
        // and starts from frameRect.
        if (mode == EditorMode.EDITOR_SCREENSHOT) {
            bound.set(editorInfo.displayState.drawRect)
        } else {
            startPrompt()
            bound.set(editorInfo.displayState.frameRect)
        }
    
        if (checkKeyGuard()) {
            noAnimToStartEdit(bound, mode)
            return
        }
    
        // Cancels the previous handler before replacing it, so only one animation drives
        // updateCanvas at a time.
        releasableAnimHandler?.cancel()
        releasableAnimHandler =
            AreaEditAnimHandler(context, this, viewHandler?.getAreaRootView(), editorInfo, bound) {
                updateCanvas()
            }.apply {
                start(isAnim, null, mode)
            }
    }

    /**
     * Returns true when the guide took over, which makes callers skip launching the editor, and
     * false when editorInfo or guideHandler is null.
     */
    private fun startGuide(): Boolean {
        val editorInfo = editorInfo ?: return false
        val guideHandler = guideHandler ?: return false
        LogHub.debugMessage(
            "AreaGestureScreenshotView",
            "mMoveDistance:${editorInfo.pressInfo.moveDistance}" +
                    "mMaxMoveDistance:${editorInfo.pressInfo.maxMoveDistance}"
        )
        if (!editorInfo.pressInfo.isInitial) {
            onHandleInitBorder(editorInfo.pressInfo.operationBorder.exactCenterY())
        }
        // Worked example: with scale 3, a maxMoveDistance of 2 shows the area guide on a copy of
        // frameRect, and a distance of 5 shows the screenshot guide on drawRect.
        if (editorInfo.pressInfo.maxMoveDistance < editorInfo.scale) {
            pressTipsCanvas.postToFrame {
                guideHandler.onStartingEditGuide(
                    RectF(editorInfo.displayState.frameRect),
                    EditorMode.EDITOR_AREA_SCREENSHOT
                )
            }
        } else {
            pressTipsCanvas.postToFrame {
                guideHandler.onStartingEditGuide(
                    RectF(editorInfo.displayState.drawRect),
                    EditorMode.EDITOR_SCREENSHOT
                )
            }
        }
        return true
    }

    override fun beginStartingEdit(
        rect: RectF,
        direction: Int,
        folds: List<Float>?,
        type: EditorMode,
    ) {
        LogHub.i(TAG, "beginStartingEdit:$rect")
        editHandler?.beginStartingEdit(rect, direction, folds, type)
        // Hides the press tips once editing begins.
        pressTipsCanvas.setTipsVisible(false)
    }

    override fun endStartingEdit() {
        LogHub.i(TAG, "endStartingEdit:${editorInfo?.maskInfo}")
        editHandler?.endStartingEdit()
    }

    override fun onAllFingerLeave() {
        LogHub.i(TAG, "onAllFingerLeave")
        pressTipsCanvas.setHighLightAlpha(0f)
        handleSystemGestureExclusion()
        // The guide takes precedence, so the editor does not open on this release when a guide is
        // shown.
        if (startGuide()) {
            return
        }
        val editorInfo = editorInfo ?: return
        // animState 0 gates the launch, and setting it to 1 keeps a repeated release from starting
        // the editor twice.
        if (editHandler != null && editorInfo.pressInfo.animState == 0) {
            if (!editorInfo.pressInfo.isInitial) {
                onHandleInitBorder(editorInfo.pressInfo.operationBorder.exactCenterY())
            }
            editorInfo.pressInfo.animState = 1
            // Uses the same threshold as startGuide, with scale read again from the field and
            // falling back to 0 when it is null.
            if (editorInfo.pressInfo.maxMoveDistance < (this.editorInfo?.scale ?: 0f)) {
                pressTipsCanvas.postToFrame {
                    startEdit(EditorMode.EDITOR_AREA_SCREENSHOT, false)
                    EditorScreenshotReporter.openEditor(
                        context,
                        editorInfo.pressInfo.maxMoveDistance,
                        EditorMode.EDITOR_AREA_SCREENSHOT
                    )
                }
            } else {
                pressTipsCanvas.postToFrame {
                    startEdit(EditorMode.EDITOR_SCREENSHOT, false)
                    EditorScreenshotReporter.openEditor(
                        context,
                        editorInfo.pressInfo.maxMoveDistance,
                        EditorMode.EDITOR_SCREENSHOT
                    )
                }
            }
        }
    }

    override fun onAreaEdit() {
        // Unlike a finger release, an area-edit request ignores the move distance and always opens
        // area mode unless the guide takes over.
        if (startGuide()) {
            return
        }
        val editorInfo = editorInfo ?: return
        startEdit(EditorMode.EDITOR_AREA_SCREENSHOT, false)
        EditorScreenshotReporter.openEditor(
            context,
            editorInfo.pressInfo.maxMoveDistance,
            EditorMode.EDITOR_AREA_SCREENSHOT
        )
    }

    /**
     * Recycle bitmaps that have been copied
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Checks the bitmaps before dropping the reference, so later posted work finds editorInfo
        // null and returns.
        editorInfo?.checkBitmaps()
        editorInfo = null
        LogHub.i(TAG, "onDetachedFromWindow : recycle the copy")
    }

    fun startEdit(type: EditorMode, isAnim: Boolean) {
        LogHub.i(TAG, "startEdit: ${type.name}")
        // Clears queued timer work so it cannot fire after editing starts, and does nothing when
        // timeHandler is null.
        timeHandler?.removeCallbacksAndMessages(null)
        editorInfo?.pressInfo?.isStartNext = true
        // The work is posted to the UI thread because startEditInner touches views and animation
        // handlers.
        ThreadUtils.runOnUi {
            startEditInner(type, isAnim)
        }
    }
}
