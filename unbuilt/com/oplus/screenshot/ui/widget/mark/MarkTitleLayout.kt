/*
 * Provides the draggable title bar of the mark screen, with exit, share and done buttons. Exit
 * goes straight to actionHandler. Share and done each open a two-item popup list, and the tapped
 * index goes to actionHandler. A touch that starts outside the three button rects drags the bar
 * sideways, clamped to stay on the display. After the first layout change the drag runs through a
 * DragAnimation. On each layout change updateHandlePosition recomputes the rects in this view's
 * own coordinates, centres the bar and sets the drag limit. Styling is reapplied on attach and
 * whenever the dark-mode state flips, and either event closes any open popup.
 */
package com.oplus.screenshot.ui.widget.mark

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.poplist.PopupListItem
import com.oplus.screenshot.R
import com.oplus.screenshot.common.graphics.DisplayUtils
import com.oplus.screenshot.ui.widget.anim.DragAnimation
import insets.InsetsUtils
import log.Logger
import style.ViewStyler
import theme.ThemeUtils
import window.WindowLayer
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * @ClassName: MarkTitleLayout
 */
class MarkTitleLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        private const val TAG = "MarkTitleLayout"
    }

    val handle: View
    private val title: TextView
    private val exit: View
    private val share: View
    private val done: View

    private val exitRect = Rect()
    private val shareRect = Rect()
    private val doneRect = Rect()
    /**
     * Filled by updateHandlePosition; a touch inside any of these rects does not start a drag, so
     * it reaches the buttons as a click.
     */
    private val notDragRects = arrayOf(exitRect, shareRect, doneRect)

    var actionHandler: MarkTitleActionHandler? = null
    /**
     * Set by a down outside the buttons and cleared by the next up or cancel; handleMove ignores
     * events while it is false.
     */
    var isDrag = false
    val handleRect = Rect()
    /**
     * Raw screen position of the down event; every move measures its distance from this point, not
     * from the previous move.
     */
    val dragPosition = Point()
    private var dragStartX = 0f
    /**
     * Largest allowed x, display width minus measured width; stays 0 until the first layout
     * change.
     */
    private var dragLimit = 0f

    /**
     * Null until updateHandlePosition runs; until then, moves set x directly instead of animating.
     */
    private var dragAnim: DragAnimation? = null

    init {
        val v = LayoutInflater.from(context).inflate(R.layout.mark_screen_title, this)

        handle = v.findViewById(R.id.mark_handle)
        title = v.findViewById(R.id.mark_title_tv)
        exit = v.findViewById(R.id.mark_btn_exit)
        share = v.findViewById(R.id.mark_btn_share)
        done = v.findViewById(R.id.mark_btn_done)

        exit.setOnClickListener { onExit() }
        share.setOnClickListener { onShare() }
        done.setOnClickListener { onDone() }
    }

    private fun createItem(titleId: Int): PopupListItem {
        return PopupListItem.Builder()
            .H(context.resources.getString(titleId))
            .z(0).build()
    }

    /**
     * Most recent popup from showPop; dismissPop closes it if it is showing and forgets it.
     */
    private var popupMenu: COUIPopupListWindow? = null

    private fun dismissPop() {
        popupMenu?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        popupMenu = null
    }

    /**
     * Theme recorded at attach; onConfigurationChanged compares against it so that styling is only
     * redone when dark mode actually changes.
     */
    private var isDarkMode = false
    private fun resetView() {
        title.setText(R.string.mark_title)
        exit.contentDescription = context.resources.getString(R.string.close)
        share.contentDescription = context.resources.getString(R.string.share)
        done.contentDescription = context.resources.getString(R.string.save)
        handle.background = ContextCompat.getDrawable(context, R.drawable.mark_handle_unselect)
        title.setTextColor(ContextCompat.getColor(context, R.color.mark_title_text_color))
        exit.background = ContextCompat.getDrawable(context, R.drawable.mark_title_btn_close)
        share.background = ContextCompat.getDrawable(context, R.drawable.mark_title_btn_share)
        done.background = ContextCompat.getDrawable(context, R.drawable.mark_title_btn_done)
        background = ContextCompat.getDrawable(context, R.drawable.mark_title_bg)
        ViewStyler.applyStyle(this, 1)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        resetView()
        dismissPop()
        isDarkMode = ThemeUtils.isDarkMode(context.resources)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        dismissPop()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        if (ThemeUtils.isDarkMode(context.resources) != isDarkMode) {
            // Only a change gets here, so flipping the flag matches the new state without reading
            // it again.
            isDarkMode = !isDarkMode
            resetView()
            dismissPop()
        }
    }

    /**
     * Coordinates are in this view's frame, the same frame the rects were shifted into.
     */
    private fun shallDrag(x: Int, y: Int): Boolean {
        notDragRects.forEach {
            if (it.contains(x, y)) {
                return false
            }
        }
        return true
    }

    fun createPopWindow(): COUIPopupListWindow {
        return COUIPopupListWindow(context)
    }

    fun showPop(
        anchor: View,
        itemList: List<PopupListItem>,
        block: (idx: Int, pop: COUIPopupListWindow) -> Unit
    ) {
        val pop = createPopWindow()
        pop.setWindowLayoutType(WindowLayer.MARK.layoutType())
        pop.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
        pop.setItemList(itemList)
        pop.setOnItemClickListener { _, _, i, _ ->
            block(i, pop)
        }
        val offset = context.resources.getDimensionPixelSize(R.dimen.mark_title_popup_offset)
        val offsetX = context.resources.getDimensionPixelSize(R.dimen.mark_title_popup_offset_x)
        // The top inset is subtracted from the y offset; for example, an offset of 20 px with a 30
        // px inset shows the popup at -10 px.
        val ttop = InsetsUtils.getInsets(context).top.roundToInt()
        if (ttop != 0) {
            pop.show(anchor, offsetX, offset - ttop)
        } else {
            pop.show(anchor, offsetX, offset)
        }
        popupMenu = pop
    }

    fun onExit() {
        actionHandler?.onExit()
    }

    fun onShare() {
        Logger.debug(TAG, "onShare: ")
        // List order sets the index passed to onShare: 0 for the image item and 1 for the PDF
        // item.
        val itemList = listOf(createItem(R.string.mark_share_img), createItem(R.string.mark_share_pdf))
        showPop(share, itemList) { idx, pop ->
            actionHandler?.onShare(idx)
            pop.dismiss()
        }
    }

    fun onDone() {
        Logger.debug(TAG, "onDone: ")
        // Same layout as share: index 0 is the image save and index 1 is the PDF save, both passed
        // to onDone.
        val itemList = listOf(createItem(R.string.mark_save_img), createItem(R.string.mark_save_pdf))
        showPop(done, itemList) { idx, pop ->
            actionHandler?.onDone(idx)
            pop.dismiss()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> if (handleDown(event)) return true
            MotionEvent.ACTION_MOVE -> if (handleMove(event)) return true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (handleCancel()) return true
            else -> {}
        }
        return super.onTouchEvent(event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            // A down outside the buttons is consumed here, before children see it, which makes
            // this view the target for the gesture. The later moves and the up then reach
            // onTouchEvent through super.dispatchTouchEvent. A down on a button falls through to
            // the children.
            MotionEvent.ACTION_DOWN -> if (handleDown(ev)) return true
            else -> {}
        }
        return super.dispatchTouchEvent(ev)
    }

    fun handleDown(ev: MotionEvent): Boolean {
        val x = ev.x.toInt()
        val y = ev.y.toInt()
        if (!shallDrag(x, y)) return false

        isDrag = true
        dragPosition.set(ev.rawX.toInt(), ev.rawY.toInt())
        // A negative starting x is treated as 0, so the drag range is measured from the left edge.
        dragStartX = max(getX(), 0f)
        // A drag can begin anywhere outside the buttons, but the handle is highlighted only when
        // the down lands on it.
        if (handleRect.contains(x, y)) {
            handle.setBackgroundResource(R.drawable.mark_handle_selected)
        }
        return true
    }

    fun handleMove(ev: MotionEvent): Boolean {
        if (!isDrag) return false

        var newX = 0f
        // Example: dragStartX 100, down at rawX 500 and a move to rawX 560 give tx 60 and newX
        // 160, capped at dragLimit. A move to rawX 400 gives -100 and is floored at 0.
        val tx = ev.rawX - dragPosition.x
        if (tx >= 0) {
            newX = dragStartX + tx
            newX = min(newX, dragLimit)
        } else {
            newX = dragStartX + tx
            newX = max(newX, 0f)
        }
        if (dragAnim != null) {
            dragAnim!!.animateTo(newX)
        } else {
            x = newX
        }
        return true
    }

    fun handleCancel(): Boolean {
        if (!isDrag) return false

        // The handle drawable is reset even when the drag did not start on the handle.
        isDrag = false
        handle.setBackgroundResource(R.drawable.mark_handle_unselect)
        return true
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Runs only when the bounds changed, so the bar is re-centred and the rects rebuilt only
        // then.
        if (changed) updateHandlePosition()
    }

    fun updateHandlePosition() {
        val r = Rect()
        // This view's own on-screen rect, whose left and top are subtracted from the child rects
        // below.
        getGlobalVisibleRect(r)
        handle.getGlobalVisibleRect(handleRect)
        exit.getGlobalVisibleRect(exitRect)
        share.getGlobalVisibleRect(shareRect)
        done.getGlobalVisibleRect(doneRect)
        // Shifted into this view's frame so shallDrag and handleDown can test them
        // against the touch coordinates.
        handleRect.offset(-r.left, -r.top)
        exitRect.offset(-r.left, -r.top)
        shareRect.offset(-r.left, -r.top)
        doneRect.offset(-r.left, -r.top)
        val displayRect = DisplayUtils.getDisplayRect(context)
        // Example: a 1080 px display and a 600 px bar give dragLimit 480, and the bar is centred
        // at x 240.
        dragLimit = displayRect.width().toFloat() - measuredWidth
        x = (displayRect.width() - measuredWidth) / 2.0f
        // A new animation is created on each layout change, starting from the centred x with the
        // new limit; its updates write x directly.
        dragAnim = DragAnimation(x, dragLimit)
        dragAnim?.setOnUpdateListener {
            this@MarkTitleLayout.setX(it)
        }
    }
}
