/*
 * Builds a pop-up panel that offers four geometry stroke buttons and a size seek bar, and reports
 * the user's choices through two callbacks set by the host. Clicking a button moves the single
 * checked state to that view and passes its map key (0 to 3) to the geometry callback. The seek
 * bar reports its progress to the size callback only between calls to its c and a handlers, offset
 * by 100. `changeTo` pushes a paint's state back into the panel without firing either callback.
 */
package com.valberen.vfxsdk.doodleengine.toolkit.internal

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.garberex.appcompat.seekbar.COUISeekBar
import com.garberex.appcompat.uiutil.i_2
import com.valberen.vfxsdk.doodleengine.IdRes
import com.valberen.vfxsdk.doodleengine.LayoutIds
import com.valberen.vfxsdk.doodleengine.Paint
import com.valberen.vfxsdk.doodleengine.StringRes
import com.valberen.vfxsdk.doodleengine.util.RoundFrameLayout
import com.valberen.vfxsdk.doodleengine.util.WindowUtils

import kotlin.math.roundToInt

class DeToolkitGeometryMenu @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Keys 0 to 3 are the values sent to the geometry callback and are looked up by the paint's
     * geometry-type ordinal in `changeTo`.
     */
    private val strokeViews: Map<Int, DeToolkitCheckedImageView>
    private val seekbar: COUISeekBar

    private var currentStrokeView: DeToolkitCheckedImageView? = null
    private var onGeometryChangedListener: ((Int) -> Unit)? = null
    private var onSizeChangedListener: ((Int) -> Unit)? = null

    private var mMainMenuWrapper: RoundFrameLayout? = null

    /**
     * Set by the listener's c handler and cleared by a, so b forwards progress only in between.
     */
    private var seekbarStart = false

    init {
        LayoutInflater.from(context).inflate(LayoutIds.de_toolkit_geometry_stroke_seeker, this, true)
        if (WindowUtils.isBackgroundBlurAvailable()) {
            mMainMenuWrapper = findViewById(IdRes.coui_popup_wrapper)
            mMainMenuWrapper?.initUseBackgroundBlur(
                true,
                i_2.a
            )
        }

        strokeViews = mapOf(
            0 to findViewById<DeToolkitCheckedImageView>(IdRes.de_toolkit_geometry_stroke_0),
            1 to findViewById<DeToolkitCheckedImageView>(IdRes.de_toolkit_geometry_stroke_1),
            2 to findViewById<DeToolkitCheckedImageView>(IdRes.de_toolkit_geometry_stroke_2),
            3 to findViewById<DeToolkitCheckedImageView>(IdRes.de_toolkit_geometry_stroke_3),
        )
        // Disable default selected
        strokeViews.forEach { (type, view) ->
            view.isChecked = false
            view.setOnClickListener {
                updateCurrentStrokeView(it)
                onGeometryChangedListener?.invoke(type)
            }
        }

        strokeViews[0]?.apply {
            contentDescription = context.getString(StringRes.de_toolkit_geometry_line)
        }
        strokeViews[1]?.apply {
            contentDescription = context.getString(StringRes.de_toolkit_geometry_rectangle)
        }
        strokeViews[2]?.apply {
            contentDescription = context.getString(StringRes.de_toolkit_geometry_circle)
        }
        strokeViews[3]?.apply {
            contentDescription = context.getString(StringRes.de_toolkit_geometry_arrow)
        }

        seekbar = findViewById(IdRes.de_toolkit_seekbar)
        seekbar.max=100
        seekbar.setOnSeekBarChangeListener(object : COUISeekBar.l_2 {
            override fun a(seekBar: COUISeekBar?) {
                // Sends 0, which is below every value b can send, so the receiver can tell this
                // event apart from a progress report.
                onSizeChangedListener?.invoke(0)
                seekbarStart = false
            }

            override fun b(seekBar: COUISeekBar?, progress: Int, fromUser: Boolean) {
                var pro = progress
                // Progress 0 becomes 1 so the forwarded value stays in 101..200; for example
                // progress 0 sends 101 and progress 50 sends 150.
                if (pro == 0) pro = 1

                if (seekbarStart) {
                    onSizeChangedListener?.invoke(pro + 100)
                }
            }

            override fun c(seekBar: COUISeekBar?) {
                seekbarStart = true
            }
        })
    }

    /**
     * Keeps at most one view checked: it unchecks the previous view before checking the new one,
     * and returns early when the same view is passed again.
     */
    private fun updateCurrentStrokeView(current: View?) {
        if (currentStrokeView.hashCode() == current.hashCode()) {
            return
        }
        // Disable previous selected
        currentStrokeView?.isChecked = false
        currentStrokeView = current as DeToolkitCheckedImageView?
        // Enable current selected
        currentStrokeView?.isChecked = true
    }

    /**
     * Animation and tint are switched off while the selection and progress are set from code, then
     * switched back on so later user clicks get them.
     */
    fun changeTo(paint: Paint) {
        strokeViews.forEach { (_, view) ->
            view.setNeedAnimator(false)
            view.setNeedTintColor(false)
        }

        paint.apply {
            // Sync selected stroke
            updateCurrentStrokeView(strokeViews[mGeometryType.ordinal])
            // Sync stroke size
            seekbar.progress = (mSize * seekbar.max).roundToInt()
        }

        strokeViews.forEach { (_, view) ->
            view.setNeedAnimator(true)
            view.setNeedTintColor(true)
        }
    }

    fun setOnGeometryChangeListener(block: (Int) -> Unit) {
        onGeometryChangedListener = block
    }

    fun setOnSizeChangeListener(block: (Int) -> Unit) {
        onSizeChangedListener = block
    }
}
