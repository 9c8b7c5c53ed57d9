/*
 * A panel that lets the user pick one of five stroke weights and set opacity with a seek bar,
 * showing a floating percentage popup above the thumb while dragging. changeTo loads a Paint's
 * stroke images, selected stroke, opacity and color into the controls. Taps and drags are reported
 * through two single-slot lambdas that callers install. The seek bar's listener moves, relabels
 * and retints the popup, while a show animator and a dismiss animator share one update listener
 * that fades, scales and lifts it.
 */
package com.valberen.vfxsdk.doodleengine.toolkit.internal

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.garberex.appcompat.uiutil.i_2
import com.valberen.vfxsdk.doodleengine.AnimResources
import com.valberen.vfxsdk.doodleengine.DimenResources
import com.valberen.vfxsdk.doodleengine.DoodleEngineDrawableIds
import com.valberen.vfxsdk.doodleengine.IdRes
import com.valberen.vfxsdk.doodleengine.LayoutIds
import com.valberen.vfxsdk.doodleengine.Paint
import com.valberen.vfxsdk.doodleengine.StringRes
import com.valberen.vfxsdk.doodleengine.toolkit.rgbOf
import com.valberen.vfxsdk.doodleengine.toolkit.withAlpha
import com.valberen.vfxsdk.doodleengine.util.RoundFrameLayout
import com.valberen.vfxsdk.doodleengine.util.WindowUtils

import app.log2.Loggers

import kotlin.math.roundToInt

internal class DeToolkitStrokeSeeker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "DeToolkitStrokeSeeker"
    }

    /**
     * Half the popup width minus the track padding and half the thumb, so subtracting it from the
     * thumb distance centres the popup over the thumb.
     */
    private val popOffsetX by lazy {
        context.resources.getDimensionPixelSize(DimenResources.de_toolkit_seekbar_popup_size) / 2 -
                context.resources.getDimensionPixelSize(DimenResources.de_toolkit_seekbar_padding) -
                context.resources.getDimensionPixelSize(DimenResources.de_toolkit_seekbar_thumb_size) / 2
    }

    private val padding = context.resources.getDimensionPixelSize(DimenResources.de_toolkit_seekbar_padding)
    private val paddingOfHalf = context.resources.getDimensionPixelSize(DimenResources.de_toolkit_seekbar_padding_half)

    private val mDuration = 200L
    private val mInterpolator: Interpolator = AnimationUtils.loadInterpolator(
        context, AnimResources.curve_color_item_opacity_inout
    )
    private val mShowAnimator = ValueAnimator.ofInt(0, 255)
    private val mDismissAnimator = ValueAnimator.ofInt(255, 0)

    private val strokeViews: Map<Paint.StrokeType, DeToolkitCheckedImageView>
    private val pop: TextView
    private val popDrawable: Drawable?
    private val divider: View
    private val seekbar: SeekBar

    /**
     * A negative value means the popup's resting translationY has not been captured yet; the first
     * drag records it as the base for the lift.
     */
    private var mPopTranslateY = -99999f
    private var mStrokeSeeker: ConstraintLayout? = null
    private var mMainMenuWrapper: RoundFrameLayout? = null
    private var currentStrokeView: DeToolkitCheckedImageView? = null
    private var seekbarColor: Int? = null

    private var onAlphaChangedListener: ((Int) -> Unit)? = null
    private var onStrokeChangedListener: ((Paint.StrokeType) -> Unit)? = null

    /**
     * The animated value 0..255 is normalised to f in 0..1, giving alpha f, scale 0.9 + 0.1f and a
     * lift of up to 5% of the popup height; for example, 128 gives f ≈ 0.50 and a scale of about
     * 0.95.
     */
    private var mAnimatorListener = ValueAnimator.AnimatorUpdateListener {
        pop.alpha = it.animatedValue as Int / 255f
        pop.scaleX = 0.9f + 0.1f * (it.animatedValue as Int / 255f)
        pop.scaleY = 0.9f + 0.1f * (it.animatedValue as Int / 255f)
        pop.translationY = mPopTranslateY - pop.height * 0.05f * (it.animatedValue as Int / 255f)
    }

    init {
        LayoutInflater.from(context).inflate(LayoutIds.de_toolkit_stroke_seeker, this, true)
        mStrokeSeeker = findViewById(IdRes.stroke_seeker)
        Loggers.paintLogger.debug(TAG, "seeker init${WindowUtils.isBackgroundBlurAvailable()}mStrokeSeeker:$mStrokeSeeker")
        // With blur, the wrapper gets the blurred background and the seeker gets popup-window
        // paddings; otherwise changeTo pads this view itself.
        if (WindowUtils.isBackgroundBlurAvailable()) {
            mMainMenuWrapper = findViewById<RoundFrameLayout?>(IdRes.coui_popup_wrapper)
                ?.also { it.initUseBackgroundBlur(true, i_2.a) }
            mStrokeSeeker?.setPadding(0,
                resources.getDimensionPixelSize(DimenResources.de_toolkit_popup_window_seekbar_top_padding),
                0,
                resources.getDimensionPixelSize(DimenResources.de_toolkit_popup_window_seekbar_bottom_padding)
            )
        }
        Loggers.paintLogger.debug(TAG, "seeker init")
        strokeViews = mapOf(
            Paint.StrokeType.TYPE1 to findViewById<DeToolkitCheckedImageView>(IdRes.de_toolkit_stroke_1),
            Paint.StrokeType.TYPE2 to findViewById<DeToolkitCheckedImageView>(IdRes.de_toolkit_stroke_2),
            Paint.StrokeType.TYPE3 to findViewById<DeToolkitCheckedImageView>(IdRes.de_toolkit_stroke_3),
            Paint.StrokeType.TYPE4 to findViewById<DeToolkitCheckedImageView>(IdRes.de_toolkit_stroke_4),
            Paint.StrokeType.TYPE5 to findViewById<DeToolkitCheckedImageView>(IdRes.de_toolkit_stroke_5),
        )
        // Every stroke starts unchecked; a tap checks only the tapped view, then reports its
        // stroke type.
        strokeViews.forEach { (stroke, view) ->
            view.setChecked(false)
            view.setOnClickListener {
                updateCurrentStrokeView(it)
                onStrokeChangedListener?.invoke(stroke)
            }
        }
        // Accessibility labels carry the weight numbers 1 to 5.
        strokeViews[Paint.StrokeType.TYPE1]?.contentDescription = context.getString(StringRes.de_toolkit_stroke_weight, 1)
        strokeViews[Paint.StrokeType.TYPE2]?.contentDescription = context.getString(StringRes.de_toolkit_stroke_weight, 2)
        strokeViews[Paint.StrokeType.TYPE3]?.contentDescription = context.getString(StringRes.de_toolkit_stroke_weight, 3)
        strokeViews[Paint.StrokeType.TYPE4]?.contentDescription = context.getString(StringRes.de_toolkit_stroke_weight, 4)
        strokeViews[Paint.StrokeType.TYPE5]?.contentDescription = context.getString(StringRes.de_toolkit_stroke_weight, 5)
        pop = findViewById(IdRes.de_toolkit_seekbar_popup_text)
        popDrawable = ContextCompat.getDrawable(context, DoodleEngineDrawableIds.de_toolkit_seekbar_popup_indicator)
        // The indicator sits as the popup text's top compound drawable and is retinted on every
        // progress update.
        pop.setCompoundDrawablesRelativeWithIntrinsicBounds(null, popDrawable, null, null)
        divider = findViewById(IdRes.de_toolkit_divider)
        seekbar = findViewById(IdRes.de_toolkit_seekbar)
        // A maximum of 1000 gives the popup and the alpha callback a 0.1-per-step range that they
        // divide by 10 into whole percents.
        seekbar.max = 1000
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) =
                updateSeekbarPop(seekBar, progress)

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                updateSeekbarPop(seekBar, seekBar.progress)
                // The base is captured only once, before any animation has moved the popup.
                if (mPopTranslateY < 0f) mPopTranslateY = pop.translationY
                startShowAnimation()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) = startDismissAnimation()
        })
        mShowAnimator.duration = mDuration
        mShowAnimator.interpolator = mInterpolator
        mShowAnimator.addUpdateListener(mAnimatorListener)
        mDismissAnimator.duration = mDuration
        mDismissAnimator.interpolator = mInterpolator
        mDismissAnimator.addUpdateListener(mAnimatorListener)
    }

    /**
     * The track width, excluding padding, is scaled by progress / max with integer truncation; for
     * example, a width of 600 at progress 500 gives 300 px. It is 0 before the bar is measured.
     */
    private fun calculateDistanceByProgress(seekBar: SeekBar, progress: Int): Int {
        val seekBarWidth = seekBar.measuredWidth - seekBar.paddingStart - seekBar.paddingEnd
        return seekBarWidth * progress / seekBar.max
    }

    /**
     * Both animators are cancelled first, so only one drives the shared update listener at a time
     * and the new one starts from its own first value.
     */
    private fun startDismissAnimation() {
        mDismissAnimator.cancel()
        mShowAnimator.cancel()
        mDismissAnimator.start()
    }

    private fun startShowAnimation() {
        mDismissAnimator.cancel()
        mShowAnimator.cancel()
        mShowAnimator.start()
    }

    /**
     * Equal hash codes, including null and null, are treated as no change. Passing null unchecks
     * the current view and clears it, and a view that is not a DeToolkitCheckedImageView throws on
     * the cast.
     */
    private fun updateCurrentStrokeView(view: View?) {
        if (currentStrokeView.hashCode() == view.hashCode()) {
            return
        }
        currentStrokeView?.setChecked(false)
        currentStrokeView = view as DeToolkitCheckedImageView?
        currentStrokeView?.setChecked(true)
    }

    private fun updateSeekbarColor(color: Int) {
        // Storing the color also enables popup tinting and alpha callbacks in updateSeekbarPop.
        seekbarColor = color
        val bg = seekbar.background
        if (bg is LayerDrawable) {
            val secondaryLayer = bg.findDrawableByLayerId(IdRes.de_toolkit_seekbar_bg_secondary_layer)
            // Gradient runs from the fully transparent color (alpha bits cleared) to the opaque one
            if (secondaryLayer is GradientDrawable) secondaryLayer.colors = if (bg.layoutDirection == LAYOUT_DIRECTION_RTL) {
                // In RTL the colour order is reversed, so the transparent and opaque ends swap
                // sides; for example, 0xFF3366CC pairs with 0x003366CC.
                intArrayOf(color, color shl 8 ushr 8)
            } else {
                intArrayOf(color shl 8 ushr 8, color)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateSeekbarPop(seekBar: SeekBar, progress: Int) {
        // Progress is clamped to at least 10, so the popup never shows 0%; for example, progress 5
        // displays as "1%".
        val progress = if (progress < 10) {
            10
        } else {
            progress
        }
        // In RTL the distance is mirrored, so the popup moves leftward as progress grows.
        pop.translationX = if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            popOffsetX.toFloat() - calculateDistanceByProgress(seekBar, progress)
        } else {
            calculateDistanceByProgress(seekBar, progress) - popOffsetX.toFloat()
        }
        // Integer division truncates, so 999 shows "99%".
        pop.text = "${progress / 10}%"

        // Nothing is tinted or reported until changeTo has stored a color.
        seekbarColor?.let {
            // The tint alpha scales progress to 0..255; for example, 500 gives 127.
            val alpha = progress * 255 / seekBar.max
            popDrawable?.setTint(it.withAlpha(alpha))
            // The drawable is set again so the text view picks up the new tint.
            pop.setCompoundDrawablesRelativeWithIntrinsicBounds(null, popDrawable, null, null)
            // The same clamp is applied to the bar's current progress, so listeners receive a
            // whole percent from 1 to 100.
            val progress = if (seekBar.progress < 10) {
                10
            } else {
                seekBar.progress
            }
            onAlphaChangedListener?.invoke(progress / 10)
        }
    }

    /**
     * Stroke view animation and tinting are switched off during the bulk update and restored at
     * the end, so loading a paint does not animate the selection.
     */
    fun changeTo(paint: Paint) {
        // Stroke
        strokeViews.forEach { (_, view) ->
            view.setNeedAnimator(false)
            view.setNeedTintColor(false)
        }
        // Seekbar
        divider.visibility = VISIBLE
        seekbar.visibility = VISIBLE
        // Padding
        if (!WindowUtils.isBackgroundBlurAvailable()) {
            // Without blur, this view gets equal top and bottom padding.
            setPaddingRelative(paddingStart, padding, paddingEnd, padding)
        }
        // Stroke
        if ((paint.mType != Paint.PaintType.LASSO && paint.mType != Paint.PaintType.AILASSO) && paint.mType < Paint.PaintType.NONE) {
            Paint.stroke().imageResOf(paint).forEach { (s, res) ->
                strokeViews[s]?.setImageResource(res)
            }
            updateCurrentStrokeView(strokeViews[Paint.stroke().strokeOf(paint)])
        }
        // Seekbar
        seekbar.progress = paint.mAlpha.times(seekbar.max).roundToInt()
        updateSeekbarColor(paint.rgbOf())
        // Stroke
        strokeViews.forEach { (_, view) ->
            view.setNeedAnimator(true)
            view.setNeedTintColor(true)
        }
    }

    /**
     * Each call replaces the previous alpha listener; only one is held.
     */
    fun setOnAlphaChangeListener(block: (Int) -> Unit) {
        onAlphaChangedListener = block
    }

    /**
     * Each call replaces the previous stroke listener, which is invoked after the tapped view is
     * checked.
     */
    fun setOnStrokeChangeListener(block: (Paint.StrokeType) -> Unit) {
        onStrokeChangedListener = block
    }
}
