/*
 * Hosts a SuperTextView inflated from a layout and an externally assigned scanline view, and
 * controls how OCR text selection is shown over the editor image. prepareOcrView empties the text
 * view and makes it visible, showSuperText loads an OCR result with its matrix, and hideSuperText
 * clears and hides it. initCanvas registers this view as a step listener, so certain step moves
 * close the text tool, while updateInfo keeps the text matrix and scan area in line with the
 * editor's current step state. A touch-down closes the text tool at once and dismisses the text
 * handles after a delay through a main-looper Handler. Toolbar and popup actions from the text
 * view are reported to the analytics events.
 */
package com.oplus.screenshot.editor.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import app.editor.ScreenshotEditor
import analytics2.SuperTextDoEvent
import analytics2.SuperTextPathEvent
import app.geometry.toRect
import app.operation.GraphicsChangeOperation
import app.operation.Operation
import app.operation.StepMoveListener
import com.oplus.screenshot.ScreenshotViewIds as ResIds
import com.oplus.screenshot.R
import app.textselect.DeepLinkAction
import app.textselect.TextAction
import com.oplus.supertext.core.view.supertext.SuperTextView
import g3.b_2 as OcrResult2
import log.LogHub
import textui.SuperTextEventListener

class TouchSuperTextLayout @kotlin.jvm.JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr:Int = 0
) : FrameLayout(context, attrs, defStyleAttr), StepMoveListener {
  companion object {
    const val TAG: String = "TouchSuperTextLayout"
    /**
     * Message code for the delayed handle dismissal; DELAY is that wait in milliseconds.
     */
    const val DELAY_MSG: Int = 4
    const val DELAY: Long = 400L
  }

  private var canvasInfo: ScreenshotEditor? = null
  var superTextView:SuperTextView? = null
  var scanline:ScannerLineView? = null
  /**
   * Created in init on the main looper, so dismissals run on the UI thread.
   */
  private var delayHandler: Handler? = null


  init {
    val root = inflate(context, R.layout.editor_super_text_layout, this)
    superTextView = root.findViewById(ResIds.super_text_view)
    delayHandler = object : Handler(Looper.getMainLooper()) {
      // msg.what is not checked, so every message this handler receives dismisses the handles.
      override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        dismissTextHandler()
      }
    }
    initSuperTextEventListener()
  }

  fun onDestroy() {
    dismissTextTool()
    dismissTextHandler()
    superTextView?.clearData()
    // Drops a pending dismissal so it cannot fire after the data has been cleared.
    delayHandler?.removeMessages(DELAY_MSG)
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent?): Boolean {
    LogHub.debugLazyWithSubTag(TAG) { "event:" + event?.action }
    when (event?.action) {
      MotionEvent.ACTION_DOWN ->  {
        // The tool goes at once while the handles stay for 400 ms, e.g. a down at t=0 dismisses
        // them at t=400 ms.
        dismissTextTool()
        delayDismissTextHandler()
      }
    }
    // Only ACTION_DOWN gets extra handling; the return value comes from FrameLayout.
    return super.onTouchEvent(event)
  }

  fun initCanvas(canvasInfo: ScreenshotEditor) {
    this.canvasInfo = canvasInfo
    hideSuperText()
    canvasInfo.stepManager.addListener(this)
  }

  private fun delayDismissTextHandler() {
    // Removing first keeps at most one pending message, so each new touch-down restarts the 400 ms
    // wait.
    delayHandler?.removeMessages(DELAY_MSG)
    delayHandler?.sendEmptyMessageDelayed(DELAY_MSG, DELAY)
  }

  fun dismissTextHandler() {
    if (superTextView?.isTextHandlerShowing() == true) {
      superTextView?.dismissTextHandler()
    }
  }

  fun dismissTextTool() {
    if (superTextView?.isTextToolShowing() == true) {
      superTextView?.dismissTextTool()
    }
  }

  fun initSuperTextEventListener() {
    superTextView?.addSuperTextEventListener(object : SuperTextEventListener() {
      override fun onAction(toolbarItem: TextAction) {
        LogHub.debugLazyWithSubTag(TAG) { "onClickToolBarItem" + toolbarItem.name }
        // Toolbar actions are tracked with first = false and popup actions with first = true; both
        // end the path page that show() starts.
        SuperTextDoEvent.track(name = canvasInfo?.imageStore?.componentName,
          first = false, pathEnd = toolbarItem.name)
        SuperTextPathEvent.endPage(canvasInfo?.imageStore?.componentName, toolbarItem.name)
      }

      override fun show() {
        LogHub.debugWithSubTag(TAG, "onSuperTextOnTouch")
        SuperTextPathEvent.startPage()
      }

      override fun setMenuListener(popupItem: DeepLinkAction?) {
        LogHub.debugLazyWithSubTag(TAG) { "onClickPopupItem" + popupItem?.name }
        // With a null popupItem, name is null and toString() yields the text "null".
        SuperTextDoEvent.track(name = canvasInfo?.imageStore?.componentName,
          first = true, pathEnd = popupItem?.name.toString())
        SuperTextPathEvent.endPage(canvasInfo?.imageStore?.componentName, popupItem?.name.toString())
      }
    })
  }

  fun hideSuperText() {
    superTextView?.apply {
      setDebugMode(false)
      setEnableHighlight(false)
      clearData()
      invalidate()
      if (visibility == VISIBLE) {
        visibility = GONE
      }
    }
  }

  fun prepareOcrView() {
    superTextView?.apply {
      dismissTextTool()
      dismissTextHandler()
      clearData()
      invalidate()
      if (visibility == GONE) {
        visibility = VISIBLE
      }
    }
  }

  fun showSuperText(ocrResult: OcrResult2, matrix: Matrix?, drawRect: RectF?) {
    superTextView?.apply {
      setEnableHighlight(true)
      setDebugMode(false)
      clearData()
      // A null drawRect leaves the view's earlier draw rect unchanged.
      drawRect?.let {setDrawRectF(it)}
      setDataWithMatrix(ocrResult, matrix)
    }
  }

  fun showScanline(clipRect:RectF?) {
    // Posted so it runs later on the UI thread; if scanline is still null by then, nothing
    // happens.
    post {
      scanline?.apply {
        setScanArea(clipRect?.toRect())
        keepDrawing(true)
      }
    }
  }

  fun hideScanline() {
    post {
      scanline?.apply {
        if (visibility == VISIBLE) {
          visibility = GONE
        }
        keepDrawing(false)
      }
    }
  }

  override fun onStepMove(
    stepState: Operation<*>?,
    fromStepState: Operation<*>,
    moveType: Int
  ) {
    // Only move types 5 and 6 are passed on; all other values are ignored.
    if (moveType == 5 || moveType == 6) {
       stepMove(stepState)
    }
  }

  fun stepMove(stepState: Operation<*>?) {
    // A null step, or any operation that is not a GraphicsChangeOperation, returns without closing
    // the tool.
    stepState as? GraphicsChangeOperation ?: return
    LogHub.debugWithSubTag(TAG, "onStepMove")
    dismissTextTool()
  }

  fun updateInfo(info: ScreenshotEditor?) {
    canvasInfo = info
    updateMatrix()
    // Reads the clip rect from the newly set info, so a null info skips the scan update.
    updateScanRect(canvasInfo?.stepState?.clipRectInDisplay)
  }

  fun updateMatrix() {
    LogHub.debugWithSubTag(TAG, "updateMatrix")
    superTextView?.setMatrix(canvasInfo?.stepState?.matrix)
  }

  fun updateScanRect(clipRectInDisplay: RectF?) {
    // Only a visible scanline that is still drawing is updated.
    if (scanline?.visibility != VISIBLE || scanline?.isKeepDrawing() != true) {
      return
    }
    val newDrawRect = clipRectInDisplay ?: return
    if (newDrawRect.isEmpty) return
    // Rects are compared after toRect(), so a change smaller than the rounding does not restart
    // the animation.
    if (newDrawRect.toRect() == scanline?.scanRect) return
    scanline?.apply {
      // Drawing stops before the area changes and starts again afterwards.
      keepDrawing(false)
      setScanArea(newDrawRect.toRect(), false)
      keepDrawing(true)
    }
  }
}
