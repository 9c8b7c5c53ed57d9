/*
 * Builds the eraser popup: it inflates a layout with five stroke-size icons, a point chip, a line
 * chip and a clear-all item, and keeps at most one icon and one chip checked at a time. A tap on a
 * stroke icon checks that icon and reports its Paint.StrokeType through the stroke listener. A tap
 * on an eraser item updates the checked chip, shows or hides the stroke row and divider, and
 * reports its EraserType through the eraser listener. changeTo copies an existing Paint's eraser
 * state into the views without calling either listener. A tap on the clear item sets a flag that
 * clearChecked reads and resets.
 */
package com.valberen.vfxsdk.doodleengine.toolkit.internal

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.log2.Loggers
import com.garberex.appcompat.chip.COUIChip
import com.garberex.appcompat.uiutil.i_2
import com.valberen.vfxsdk.doodleengine.IdRes
import com.valberen.vfxsdk.doodleengine.LayoutIds
import com.valberen.vfxsdk.doodleengine.Paint
import com.valberen.vfxsdk.doodleengine.StringRes
import com.valberen.vfxsdk.doodleengine.toolkit.internal.EraserType as EraserItem
import com.valberen.vfxsdk.doodleengine.util.RoundFrameLayout
import com.valberen.vfxsdk.doodleengine.util.WindowUtils

class DeToolkitEraserMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var strokeItems: ConstraintLayout
    /**
     * Links each stroke type to its icon. It is used to report the type when an icon is tapped,
     * and in changeTo to find the icon that matches a paint's stroke.
     */
    private val strokeViews: Map<Paint.StrokeType, DeToolkitCheckedImageView>

    private val divider: View

    private var eraserItems: ConstraintLayout
    private var pointEraser: COUIChip? = null
    private var lineEraser: COUIChip? = null
    private var clearEraser: DeToolkitCheckedTextView? = null

    /**
     * Both are null until the first selection. The clear item is never stored in currentEraser, so
     * that field only ever holds a chip or null.
     */
    private var currentStrokeView: DeToolkitCheckedImageView? = null
    private var currentEraser: COUIChip? = null

    private var mMainMenuWrapper: RoundFrameLayout? = null

    init {
        LayoutInflater.from(context).inflate(LayoutIds.de_toolkit_eraser_seeker, this, true)

        // Blur is set up only when the window supports it; otherwise mMainMenuWrapper stays null.
        if (WindowUtils.isBackgroundBlurAvailable()) {
            mMainMenuWrapper = findViewById(IdRes.coui_popup_wrapper)
            mMainMenuWrapper?.initUseBackgroundBlur(true, i_2.a)
        }

        Loggers.paintLogger.debug("DeToolkitStrokeSeeker", "seeker init")

        strokeItems = findViewById(IdRes.de_toolkit_eraser_strokes)
        strokeViews = mapOf(
            Paint.StrokeType.TYPE1 to findViewById<DeToolkitCheckedImageView>(IdRes.de_toolkit_stroke_1),
            Paint.StrokeType.TYPE2 to findViewById<DeToolkitCheckedImageView>(IdRes.de_toolkit_stroke_2),
            Paint.StrokeType.TYPE3 to findViewById<DeToolkitCheckedImageView>(IdRes.de_toolkit_stroke_3),
            Paint.StrokeType.TYPE4 to findViewById<DeToolkitCheckedImageView>(IdRes.de_toolkit_stroke_4),
            Paint.StrokeType.TYPE5 to findViewById<DeToolkitCheckedImageView>(IdRes.de_toolkit_stroke_5)
        )
        // Every icon starts unchecked. A tap first moves the checked state to the tapped icon,
        // then reports the type bound to that map entry.
        strokeViews.forEach { (type, view) ->
            view.checked = false
            view.contentDescription = context.getString(StringRes.de_toolkit_switch_erase_size)
            view.setOnClickListener {
                updateCurrentStrokeView(it)
                onStrokeChangedListener?.invoke(type)
            }
        }

        divider = findViewById(IdRes.de_toolkit_divider)

        eraserItems = findViewById(IdRes.de_toolkit_eraser_item)
        pointEraser = findViewById(IdRes.de_toolkit_eraser_point)
        lineEraser = findViewById(IdRes.de_toolkit_eraser_line)
        clearEraser = findViewById(IdRes.de_toolkit_eraser_all)
        Loggers.paintLogger.debug(
            "DeToolkitStrokeSeeker", "isSelected: ${pointEraser?.isSelected}, " +
                " ${lineEraser?.isSelected}, " +
                " ${clearEraser?.isSelected}"
        )

        pointEraser?.setUncheckedDisabledBackgroundColor(Color.TRANSPARENT)
        lineEraser?.setUncheckedDisabledBackgroundColor(Color.TRANSPARENT)
        // The tapped chip is made non-checkable so that a second tap cannot uncheck it, and the
        // other chip is made checkable again. The line handler below does the same with the roles
        // swapped.
        pointEraser?.setOnClickListener {
            pointEraser!!.isCheckable = false
            lineEraser!!.isCheckable = true

            updateCurrentEraserView(it)
            updateEraserItems(EraserItem.PointEraser)

            // If the point eraser is picked before any stroke has been chosen, the TYPE3 icon is
            // checked as a default. This default is not reported through the stroke listener.
            if (currentStrokeView == null) {
                Loggers.paintLogger.debug(TAG, "current stroke view is null")
                updateCurrentStrokeView(strokeViews[Paint.StrokeType.TYPE3])
            }
        }
        lineEraser?.setOnClickListener {
            pointEraser!!.isCheckable = true
            lineEraser!!.isCheckable = false

            updateCurrentEraserView(it)
            updateEraserItems(EraserItem.LineEraser)
        }
        clearEraser?.setOnClickListener {
            updateCurrentEraserView(it)
            updateEraserItems(EraserItem.ClearEraser)
            // The flag stays set until clearChecked is called.
            clearEraserClicked = true
        }
    }

    /**
     * Views are compared by hashCode, so tapping the chip that is already current does nothing.
     * Otherwise the previous chip is unchecked first. The clear item is never made current, so
     * after it is tapped no chip stays checked, while currentEraser still points to the previous
     * chip.
     */
    private fun updateCurrentEraserView(view: View?) {
        if (currentEraser?.hashCode() == view.hashCode()) {
            return
        }
        currentEraser?.isChecked = false
        if (view?.hashCode() != clearEraser?.hashCode()) {
            currentEraser = view as COUIChip?
            currentEraser?.isChecked = true
        }
    }

    private fun updateCurrentStrokeView(view: View?) {
        // Tapping the icon that is already current returns early, so it is not unchecked and
        // checked again.
        if (currentStrokeView.hashCode() == view.hashCode()) {
            return
        }
        currentStrokeView?.checked = false
        currentStrokeView = view as DeToolkitCheckedImageView?
        currentStrokeView?.checked = true
    }

    private var onEraserChangedListener: ((EraserItem) -> Unit)? = null
    fun setOnEraserChangeListener(block: (EraserItem) -> Unit) {
        onEraserChangedListener = block
    }

    private var onStrokeChangedListener: ((Paint.StrokeType) -> Unit)? = null
    fun setOnStrokeChangeListener(block: (Paint.StrokeType) -> Unit) {
        onStrokeChangedListener = block
    }

    private fun updateEraserItems(type: EraserItem) {
        Loggers.paintLogger.debug(
            "DeToolkitStrokeSeeker", "click type: $type, " +
                "${pointEraser?.isSelected}, " +
                " ${lineEraser?.isSelected}, " +
                " ${clearEraser?.isSelected}"
        )
        // This runs after updateCurrentEraserView, so currentEraser already reflects the tap. A
        // tap on the clear item leaves currentEraser on the previous chip, so the stroke row keeps
        // whatever visibility that chip set; for example, it stays hidden after the line chip.
        if (currentEraser == lineEraser) {
            divider.visibility = View.GONE
            strokeItems.visibility = View.GONE
        } else {
            divider.visibility = View.VISIBLE
            strokeItems.visibility = View.VISIBLE
        }
        onEraserChangedListener?.invoke(type)
    }

    private var currentPaint: Paint? = null

    /**
     * Animation and tint are turned off on every stroke icon while the state is applied, and
     * turned back on at the end. Chips change only when the paint is an eraser; for any other
     * paint type, only the current chip is checked again.
     */
    fun changeTo(paint: Paint) {
        Loggers.paintLogger.debug(TAG, "eraser menu change to")
        currentPaint = paint

        strokeViews.forEach {
            it.value.setNeedAnimator(false)
            it.value.setNeedTintColor(false)
        }
        if (paint.mType == Paint.PaintType.ERASER) {
            @Suppress("WHEN_ENUM_CAN_BE_NULL_IN_JAVA")
            when (paint.mEraserType) {
                Paint.EraserType.POINT -> {
                    divider.visibility = View.VISIBLE
                    strokeItems.visibility = View.VISIBLE

                    // This mirrors the point click handler: the stroke row is shown, and the point
                    // chip is checked and made non-checkable. The icon for the stroke type that
                    // eraserStrokeTransformer derives from the paint is then checked without
                    // notifying the stroke listener.
                    lineEraser!!.isCheckable = true
                    lineEraser!!.isChecked = false
                    pointEraser!!.isChecked = true
                    pointEraser!!.isCheckable = false
                    pointEraser!!.isChipIconVisible = true
                    currentEraser = pointEraser

                    val paintStrokeType = Paint.Companion.eraserStrokeTransformer().strokeTypeOf(paint)
                    val view = strokeViews[paintStrokeType]
                    updateCurrentStrokeView(view)
                }

                Paint.EraserType.LINE -> {
                    // For the line eraser, the stroke row is hidden and the stroke selection is
                    // left as it was.
                    divider.visibility = View.GONE
                    strokeItems.visibility = View.GONE

                    pointEraser!!.isCheckable = true
                    pointEraser!!.isChecked = false
                    lineEraser!!.isChecked = true
                    lineEraser!!.isCheckable = false
                    lineEraser!!.isChipIconVisible = true
                    currentEraser = lineEraser
                }
            }
        }
        // Checks the current chip again. For a paint that is not an eraser, this is whichever chip
        // earlier calls or taps left current, if any.
        currentEraser?.isChecked = true
        strokeViews.forEach {
            it.value.setNeedAnimator(true)
            it.value.setNeedTintColor(true)
        }
    }

    private var clearEraserClicked = false

    /** @return is clear eraser clicked. */
    fun clearChecked(need: Boolean): Boolean {
        // Returns true only when need is true and the clear item was tapped since the last call.
        // The flag is reset either way. For example, after a tap on clear, clearChecked(false)
        // returns false, and a later clearChecked(true) also returns false.
        val ret: Boolean = need && clearEraserClicked
        clearEraserClicked = false
        return ret
    }

    companion object {

        const val TAG = "DeToolkitEraserMenu"
    }
}
