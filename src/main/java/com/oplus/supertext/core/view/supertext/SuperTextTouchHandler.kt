/*
 * Turns raw touch events on a text host into text selection, link actions and gesture
 * notifications. onTouchEvent is the entry point. ACTION_DOWN resets the flags and posts a delayed
 * long-press task on a main-thread Handler. ACTION_MOVE past the touch slop cancels that task and
 * drags one edge of the selection. ACTION_UP commits a handle drag, starts or completes a tap or
 * double tap, or finishes a swipe. Every selection change goes through the model's
 * updateSelectTextIndex, and gesture kinds are broadcast to the host's event listeners; the
 * boolean flags are shared between the touch path and the posted tasks.
 */
package com.oplus.supertext.core.view.supertext

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.ViewConfiguration
import app.ocr4.SuperTextLogger
import app.ocr4.VibrateUtils2
import app.textselect.TextGesture
import app.launcher.ActivityLauncher
import app.stats.LinkStats
import kotlin.math.abs

/**
 * Holds per-gesture state for one host and model, and also serves as their SuperTextCallback for
 * selection, vibration, launch and timeout settings.
 */
class SuperTextTouchHandler(
    private val context: Context,
    private val textModel: SuperTextModel,
    private val textView: SuperTextHost
) : SuperTextCallback {
    /**
     * Log tag for SuperTextLogger calls.
     */
    private val tag: String = SuperTextTouchHandler::class.java.simpleName
    /**长按任务执行后为true，触摸状态重置时为false
     *处于此状态时，滑动会移动选择范围*/
    private var isDragging = false
    /**开启swipeEnabled时按下即为true，触摸状态重置时为false
     *处于此状态时，滑动会移动选择范围*/
    private var isLongPressActive = false
    /**按下开始选择后为true，首次移动选择时发送SWIPE事件并置为false*/
    private var isSwipeStarted = false
    /**为true时，长按或按下开始选择前会先隐藏文本手柄*/
    private var isTextHandlerShowing = false
    //长按选中单词后为true，此时移动不再调整选择
    private var isLongPressTriggered = false
    //当前事件的坐标
    private val downPoint = PointF()
    // 传给模型的当前坐标
    private val currentPoint = PointF()
    //按下时的坐标
    private val pressPoint = PointF()
    /**
     * Pixel distance from pressPoint a pointer must exceed before a move counts as a drag; smaller
     * moves keep the pending long press and tap alive.
     */
    private val touchSlop: Int = android.view.ViewConfiguration.get(context).scaledTouchSlop
    private var  isHandleTouch:Boolean = false
    /**按压时间上限，超过该时间为长按,来源 ViewConfiguration.getLongPressTimeout()*/
    private var longPressTimeout: Int = ViewConfiguration.getLongPressTimeout() - 100
    /**
     * Set true by resetTouchState at the start of each gesture and cleared by a move past the slop
     * or by the long-press task, so ACTION_UP treats the gesture as a tap only if neither
     * happened.
     */
    private var isTapPending: Boolean = false// 标记可能的点击
    /**
     * elapsedRealtime of the previous tap's ACTION_UP, updated on every tap so that the next tap
     * can be paired with it.
     */
    private var lastClickTime: Long = 0
    /**
     * Main-looper handler, so tasks and magnifier updates run on the UI thread after the current
     * event has returned.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One reused instance each, so removeCallbacks cancels exactly the pending run; posting again
     * overwrites its position.
     */
    private val longPressTask = LongPressTask()
    private val clickTask = ClickTask()

    /**
     * Applies only when a long press lands on a link; toggled through setLinkVibrationEnabled.
     */
    private var hapticOnLongPress = true //长按选中单词时振感开启
    /**
     * Applies to long presses on non-blank plain text; toggled through setTextVibrationEnabled.
     */
    private var hapticOnTouch = true //长按未选中单词时振感开启
    /**长按延时任务入口*/
    private fun scheduleLongPress(position: Int) {
        longPressTask.position = position
        // The delay is the system long-press timeout minus 100 ms unless setLongPressTimeout
        // overrode it, e.g. a system value of 500 ms fires the task 400 ms after the down.
        handler.postDelayed(longPressTask, longPressTimeout.toLong())
    }

    /**按下时开始选择的准备工作*/
    private fun onPressStart(position: Int) {
        // Clears any existing selection with -1, -1 so the swipe starts from nothing.
        selectRange(-1, -1, false)
        if (isTextHandlerShowing) {
            this.textView.dismissTextHandler()
        }
        // Makes the first moveSelectionHandle call emit SWIPE exactly once.
        isSwipeStarted = true
        isLongPressActive = true
        isTextHandlerShowing = false
    }
    /**长按任务调用的入口*/
    private fun runLongPress(position: Int) {
        handleLongPress(position)
    }
    /**延时单击任务调用的入口*/
    private fun runDelayedClick(position: Int) {
        handleLinkClick(position)
    }

    /**用于选择范围的显示/隐藏*/
    private fun selectRange(startIndex: Int, endIndex: Int, sync: Boolean): Boolean {
        if (!textModel.isSelectable) {
            textView.getSuperTextTouchEventCallback()
        }
        return textModel.updateSelectTextIndex(startIndex, endIndex, sync)
    }

    /*用于onTouchEvent连续调用的移动位置更新*/
    private fun moveSelectionHandle(point: PointF, enableMove: Boolean) {
        // True keeps the current selection end and moves the start to the pointer; false keeps the
        // start and moves the end, e.g. selection 3..8 with the pointer at index 12 and false
        // gives selectRange(3, 12).
        val moveEnd = enableMove
        if (isSwipeStarted) {
            isSwipeStarted = false
            for (listener in textView.getSuperTextEventListeners()) {
                listener.onGesture(TextGesture.SWIPE)
            }
        }
        var index = textModel.getTextIndexAt(point)
        if (index < 0) {
            // Off the glyphs, falls back to the nearest index for the edge being moved; if that is
            // still negative nothing changes.
            index = textModel.getNearestIndex(point, moveEnd)
        }
        if (index >= 0) {
            val shouldScroll = if (moveEnd) {
                var endValue = textModel.getSelectionEnd()
                // With no selection yet, the anchor equals the pointer index, giving a
                // one-position range.
                if (endValue < 0) {
                    endValue = index
                }
                // A blank range leaves the selection as it was.
                if (textModel.isRangeBlank(index, endValue)) {
                    return
                }
                selectRange(index, endValue, false)
            } else {
                var startValue = textModel.getSelectionStart()
                if (startValue < 0) {
                    startValue = index
                }
                if (textModel.isRangeBlank(startValue, index)) {
                    return
                }
                selectRange(startValue, index, false)
            }
            // shouldScroll is the model's result from selectRange; the magnifier update is
            // deferred to the handler and only happens when that result is true.
            if (shouldScroll) {
                handler.post { moveSelectionTo(point, index) }
            }
        }
    }

    /**选择范围更新后，按移动位置调整显示*/
    private fun moveSelectionTo(point: PointF, index: Int) {
        val xPos = point.x
        textModel.showMagnifierAt(xPos, index)
    }

    private fun postLongPressSelect(index: Int) {
        // Uses the x of the latest mapped pointer, not the press position.
        textModel.showMagnifierAt(currentPoint.x, index)
    }

    private fun postSelectAllRefresh() {
        textModel.showTextTool()
    }

    ///重置触摸状态
    private fun resetTouchState() {
        isDragging = false
        isLongPressTriggered = false
        isLongPressActive = false
        // Every gesture begins as a tap candidate until a move or a long press clears this.
        isTapPending = true
        isSwipeStarted = false
    }

    ///延时链接点击执行
    private inner class ClickTask : Runnable {
        var position = -1
        override fun run() {
            runDelayedClick(position)
        }
    }

    private inner class LongPressTask : Runnable {
        var position = -1
        override fun run() {
            // handleLongPress runs first so it still sees the old isTextHandlerShowing; afterwards
            // the tap is disabled and dragging is on even if the long press hit blank text, so
            // moves extend the selection and ACTION_UP calls finishSwipe.
            runLongPress(position)
            setTapPending(false)
            setDragging(true)
            setTextHandlerShowing(false)
        }
    }

    private fun setDragging(isDragging: Boolean) {
        this.isDragging = isDragging
    }

    private fun setTextHandlerShowing(isTextHandlerShowing: Boolean) {
        this.isTextHandlerShowing = isTextHandlerShowing
    }

    private fun setTapPending(isTapPending: Boolean) {
        this.isTapPending = isTapPending
    }


    /**取消单击任务入口
     */
    private fun cancelDelayedClick() {
        handler.removeCallbacks(clickTask)
    }

    private fun cancelLongPress() {
        handler.removeCallbacks(longPressTask)
    }

    /**按下时获取触摸事件回调
     * */
    private fun onTouchDown(position: Int) {
        textView.getSuperTextTouchEventCallback()
    }

    private fun finishSwipe() {
        // Ends a drag: clears both drag flags, shows or updates the handles and opens the text
        // tool on the final selection.
        isDragging = false
        isLongPressActive = false
        this.textView.showOrUpdateTextHandler(true)
        textView.getSuperTextTouchEventCallback()
        textModel.showTextTool()
    }
    ///单击链接执行
    private fun handleLinkClick(position: Int) {
        // Taps off a link do nothing here.
        if (textModel.isLinkAt(position)) {
            textView.setLinkMenuStatus(true)
            val selection = textModel.getLinkRange(position)
            if (selection.first != -1 && selection.second != -1) {
                selectRange(selection.first, selection.second, true)
                for (listener in textView.getSuperTextEventListeners()) {
                    listener.onGesture(TextGesture.CLICK_LINK)
                }
            }
            // The link menu is shown even when the link range came back invalid.
            textModel.showLinkMenuAt(position)
        }
    }

    private fun handleDoubleClick(position: Int) {
        // A link range takes precedence over the word range at the same position.
        val rangePair = if (textModel.isLinkAt(position)) {
            textModel.getLinkRange(position)
        } else {
            textModel.getWordRange(context, position)
        }
        if (rangePair.first != -1 && rangePair.second != -1) {
            selectRange(rangePair.first, rangePair.second, true)
        } else {
            // If no range is found, an empty selection at the tapped position is made.
            selectRange(position, position, true)
        }
        textView.getSuperTextTouchEventCallback()
        textModel.showTextTool()
        for (listener in textView.getSuperTextEventListeners()) {
            listener.onGesture(TextGesture.DOUBLE_CLICK)
        }
    }

    private fun handleLongPress(position: Int) {
        val linkRange = textModel.getLinkRange(position)
        if (linkRange.first != -1 && linkRange.second != -1) {
            // Marks the gesture so later ACTION_MOVE events leave the selected link untouched.
            isLongPressTriggered = true
            if (this.hapticOnLongPress) {
                VibrateUtils2.vibrate(context)
            }
            selectRange(linkRange.first, linkRange.second, false)
        }else{
            if (textModel.isRangeBlank(position, position)) {
                // Blank text returns before LONG_PRESS is dispatched.
                return
            }
            if (isTextHandlerShowing) {
                this.textView.dismissTextHandler()
            }

            if (this.hapticOnTouch) {
                VibrateUtils2.vibrate(context)
            }
            selectRange(position, position, false)
            handler.post { postLongPressSelect(position) }
        }

        for (listener in textView.getSuperTextEventListeners()) {
            listener.onGesture(TextGesture.LONG_PRESS)
        }
    }

    //region Interface Callback
    override fun startActivityForLink(context: Context, intent: Intent) {
        // Text comes from the intent extra, else from the current selection.
        val inputText = intent.getStringExtra("intent_extra_select_text") ?: textModel.getSelectionText()
        SuperTextLogger.info("$tag", "action = ${intent.action}, message = true")
        LinkStats.onAction(
            intent.action.toString(),
            textView.getDeepLinkManager().parse(inputText)
        )
        when (intent.action) {
            "com.oplus.intent.action.SEARCH_FOR_TEXT_SWIPE_VIEW" -> {
                val searchIntent = Intent(Intent.ACTION_WEB_SEARCH)
                SuperTextLogger.info("$tag", "searchText = $inputText")
                // An empty text falls back to the selected text, or to an empty query when that is
                // null.
                if (TextUtils.isEmpty(inputText)) {
                    val selection = textModel.getSelectedText()
                    searchIntent.putExtra("query", selection ?: "")
                } else {
                    searchIntent.putExtra("query", inputText)
                }
                searchIntent.addFlags(0x20000000)
                // Launches only if some activity resolves the search intent; the selection and UI
                // are cleared either way.
                val component: ComponentName? = searchIntent.resolveActivity(this.context.packageManager)
                if (component != null) {
                    if (useSafeLaunch) {
                        ActivityLauncher.startActivity(context, searchIntent)
                    } else {
                        context.startActivity(searchIntent)
                    }
                }
                selectRange(-1, -1, false)
                textView.dismissTextHandler()
                textView.dismissTextTool()
            }

            "com.oplus.intent.action.COPY_FOR_TEXT_SWIPE_VIEW", "com.oplus.intent.action.SHARE_FOR_TEXT_SWIPE_VIEW" -> {
                // Copy and share only clear the selection, handles and tool here.
                selectRange(-1, -1, false)
                textView.dismissTextHandler()
                textView.dismissTextTool()
            }
            "com.oplus.intent.action.SELECT_ALL_FOR_TEXT_SWIPE_VIEW" -> {
                textView.dismissTextTool()
                // Selects from 0 to the model's last index.
                val progressEnd = textModel.getLastTextIndex()
                selectRange(0, progressEnd, false)
                textView.showOrUpdateTextHandler(true)
                // The text tool reappears 300 ms after the handles are updated.
                handler.postDelayed({ postSelectAllRefresh() }, 300)
            }
        }
    }

    override fun setLinkVibrationEnabled(enabled: Boolean) {
        this.hapticOnLongPress = enabled
    }

    override fun setSwipeEnabled(enabled: Boolean) {
        this.swipeEnabled = enabled
    }

    override fun isEnabled(): Boolean {
        // True while a long-press drag or a swipe is in progress.
        return isDragging || isLongPressActive
    }


    override fun setUseSafeLaunch(enabled: Boolean) {
        this.useSafeLaunch = enabled
    }

    override fun selectTextAt(x: Int, y: Int) {
        downPoint.set(x.toFloat(),y.toFloat())
        // Only currentPoint is mapped to text coordinates; downPoint stays in view coordinates.
        currentPoint.set(downPoint)
        textModel.mapViewToText(currentPoint)

        val selection = textModel.getTextIndexAt(currentPoint)
        // A programmatic selection is treated exactly as a double click at that index.
        handleDoubleClick(selection)
    }

    override fun onDownPoint(point: PointF) {
        // Moves the selection start to the point.
        moveSelectionHandle(point,true)
    }

    override fun setLongPressTimeout(time: Long) {
        // Non-positive values are ignored, and the Long is truncated to Int.
        if (time > 0) {
            longPressTimeout = time.toInt()
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event is reported as consumed.
        if (event == null) return true
        // 1. 保存事件点击在View上的点坐标
        downPoint.set(event.x, event.y)
        // 当前点击点默认等于按下点
        currentPoint.set(downPoint)
        textModel.mapViewToText(currentPoint)
        // On a static, selectable host, touches off the text in view coordinates are not consumed.
        if (textView.isStatic() && textModel.isSelectable && !textModel.isPointOnText(downPoint)) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val position = textModel.getTextIndexAt(currentPoint)
                //是否点击在文字上
                val touchCallback = position >= 0
                onTouchDown(position)

                if (textModel.isSelectable && touchCallback) {
                    // A down on text in a selectable model becomes a handle touch: it returns
                    // early without resetting state or scheduling a long press, and ACTION_UP
                    // later commits the result.
                    isHandleTouch = textModel.isPointOnText(currentPoint)
                    isTextHandlerShowing = !isHandleTouch
                    if (isHandleTouch) {
                        return touchCallback
                    }
                }
                resetTouchState()
                // 启动安排长按事件
                if (touchCallback) {
                    // pressPoint is updated only for downs on text; the slop check measures from
                    // it.
                    pressPoint.set(downPoint)
                    scheduleLongPress(position)
                    // With swipe enabled, dragging starts at once instead of waiting for the long
                    // press.
                    if (swipeEnabled) {
                        onPressStart(position)
                    }
                }
                // Reports whether the down hit text.
                return touchCallback
            }
            //按压滑动超过 TouchSlop 时认为是滑动，滑动时取消长按
            MotionEvent.ACTION_MOVE -> {
                // Compares this event's view coordinates with the press point on each axis
                // separately.
                if (abs(downPoint.x - pressPoint.x) > touchSlop || abs(downPoint.y - pressPoint.y) > touchSlop) {
                    cancelLongPress()
                    isTapPending = false
                    // 已经触发长按则不做处理
                    if (isLongPressTriggered) {
                        return true
                    }
                    // 处于滑动中则执行移动任务
                    if (isDragging || isLongPressActive) {
                        // Drags the selection end to the mapped pointer.
                        moveSelectionHandle(currentPoint,false)

                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                // The magnifier is hidden and the long press cancelled on every release.
                textView.dismissMagnifier()
                cancelLongPress()
                if (isHandleTouch){
                    isHandleTouch = false
                    // Commits the dragged range synchronously, then shows the link menu if the
                    // selection contains a link, otherwise the text tool.
                    selectRange(textModel.getSelectionStart(), textModel.getSelectionEnd(), true)
                    textView.getSuperTextTouchEventCallback()
                    if (textModel.containsLink(textModel.getSelectionText())) {
                        textModel.showLinkMenuAt(textModel.getTextIndexAt(currentPoint))
                    }else{
                        textModel.showTextTool()
                    }
                } else {
                    if (isTapPending) {
                        val now = SystemClock.elapsedRealtime()
                        val position = textModel.getTextIndexAt(currentPoint)
                        // Two taps under 200 ms apart form a double click, e.g. ups at 1000 and
                        // 1150 cancel the first tap's pending click; otherwise the click is posted
                        // to run after 200 ms.
                        if (abs(now - lastClickTime) < 200) {
                            cancelDelayedClick()
                            if (textView.getDoubleClickEnable()) {
                                handleDoubleClick(position)
                            }
                        } else {
                            clickTask.position = position
                            handler.postDelayed(clickTask, 200)
                        }
                        lastClickTime = now
                    } else if (isDragging || isLongPressActive) {
                        // A release after a long press or swipe finalizes the selection.
                        finishSwipe()
                    }
                }
                resetTouchState()
            }
            else -> {
                // Covers cancel and every other action, including extra pointers: commits or hides
                // the selection UI, cancels both pending tasks and resets state.
                textView.dismissMagnifier()
                if (textModel.isSelectable) {
                    selectRange(textModel.getSelectionStart(), textModel.getSelectionEnd(), true)
                } else {
                    textView.dismissTextTool()
                }
                cancelDelayedClick()
                cancelLongPress()
                resetTouchState()
            }
        }
        return true
    }

    override fun onMovePoint(point: PointF) {
        // Moves the selection end to the point.
        moveSelectionHandle(point,false)
    }

    override fun setTextVibrationEnabled(enabled: Boolean) {
        this.hapticOnTouch = enabled
    }
    //endregion

    //region variable
    /**为true时通过ActivityLauncher启动搜索*/
    private var useSafeLaunch: Boolean = false
    private var swipeEnabled: Boolean = false
    //endregion
}
