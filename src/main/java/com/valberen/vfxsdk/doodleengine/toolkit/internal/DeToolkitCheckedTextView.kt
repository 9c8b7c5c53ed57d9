/*
 * A checkable, single-line, centred text view built on COUITextView that scrolls long text as a
 * repeating marquee. When its checked state changes, it fades its background alpha between 0 and
 * 255 and switches between checked and unchecked text appearance styles. When tint is enabled,
 * which is the default, it also animates the text colour. setChecked detects night mode from a
 * theme colour and then takes one of two paths. With animation on, the animators' update listeners
 * drive the fade and colour frame by frame. With animation off, it sets the final alpha, a theme
 * text colour and the matching style directly.
 */
package com.valberen.vfxsdk.doodleengine.toolkit.internal

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.Checkable
import com.garberex.appcompat.textview.COUITextView
import com.google.android.material.color.MaterialColors
import com.valberen.vfxsdk.doodleengine.AnimResources
import com.valberen.vfxsdk.doodleengine.AttrId
import com.valberen.vfxsdk.doodleengine.StyleIds

@SuppressLint("AppCompatCustomView")
internal class DeToolkitCheckedTextView : COUITextView, Checkable {

    private var mChecked = false
    private var mIsNight = false

    private val mCheckedDuration: Long = 280
    private val mUncheckedDuration: Long = 150
    private val mCheckedAnimator: ValueAnimator = ValueAnimator.ofInt(0, 255)
    private val mUncheckedAnimator: ValueAnimator = ValueAnimator.ofInt(255, 0)
    private val mInterpolator: Interpolator =
            AnimationUtils.loadInterpolator(context, AnimResources.curve_checked_imageview_background_opacity)

    private val mCheckedAnimatorListener = ValueAnimator.AnimatorUpdateListener { animation ->
        background.mutate().apply {
            this.alpha = animation.animatedValue as Int
            if (mNeedTintColor) {
                val value = if (mIsNight) (255 - animation.animatedValue as Int) else animation.animatedValue as Int
                // The arithmetic packs 0xE5 into the alpha byte and the value into each colour
                // byte. For example, a value of 128 gives 0xE5808080, and at night a checked end
                // frame of 255 becomes 0xE5000000.
                val whiteTintColor = (((((0x00E500 + value) shl 8) + value) shl 8) + value) // alpha 0xE5, gray with each channel = value
                setTextColor(whiteTintColor)
            }
        }
    }

    private val mUncheckedAnimatorListener = ValueAnimator.AnimatorUpdateListener { animation ->
        background.mutate().apply {
            this.alpha = animation.animatedValue as Int
            if (mNeedTintColor) {
                val value = if (mIsNight) (255 - animation.animatedValue as Int) else animation.animatedValue as Int
                val whiteTintColor = (((((0x00E500 + value) shl 8) + value) shl 8) + value) // alpha 0xE5, gray with each channel = value
                setTextColor(whiteTintColor)
            }
        }
    }

    private var mNeedAnimator = true
    private var mNeedTintColor = true

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setSingleLine(true)
        gravity = Gravity.CENTER
        isClickable = true
        // Being selected, together with isFocused always returning true, lets the MARQUEE
        // ellipsize actually scroll.
        isSelected = true
        setFocusable(View.FOCUSABLE)
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // A repeat limit of -1 makes the marquee repeat indefinitely.
        marqueeRepeatLimit = -1
        mCheckedAnimator.duration = mCheckedDuration
        mCheckedAnimator.interpolator = mInterpolator
        mCheckedAnimator.addUpdateListener(mCheckedAnimatorListener)
        mUncheckedAnimator.duration = mUncheckedDuration
        mUncheckedAnimator.interpolator = mInterpolator
        mUncheckedAnimator.addUpdateListener(mUncheckedAnimatorListener)
        // The background starts transparent to match the initial unchecked state.
        background.mutate().alpha = 0
    }

    private fun startCheckAnimation() {
        if (mChecked) {
            // The text weight switches as soon as the animation starts, not at its end.
            setTextAppearance(StyleIds.DeTextView_CheckedWeight)
            mCheckedAnimator.cancel()
            mCheckedAnimator.start()
        } else {
            setTextAppearance(StyleIds.DeTextView_UncheckedWeight)
            mCheckedAnimator.cancel()
            mUncheckedAnimator.cancel()
            mUncheckedAnimator.start()
        }
    }

    override fun isChecked(): Boolean {
        return mChecked
    }

    /**
     * Always reports focus, so TextView keeps the marquee running even when the view does not hold
     * input focus.
     */
    override fun isFocused(): Boolean {
        return true
    }

    override fun setChecked(checked: Boolean) {
        mIsNight = MaterialColors.getColor(this, AttrId.de_toolkit_stroke_size_tint) == Color.WHITE
        // An unchanged value returns early, leaving the style, colour and background untouched.
        if (mChecked != checked) {
            mChecked = checked
            refreshDrawableState()
            if (mNeedAnimator) {
                startCheckAnimation()
            } else {
                // Without animation, the text colour comes from the checked and unchecked theme
                // attributes rather than the computed gray that the animators use.
                if (mChecked) {
                    background.mutate().alpha = 255
                    setTextColor(MaterialColors.getColor(this, AttrId.de_toolkit_stroke_size_checked_tint))
                    setTextAppearance(StyleIds.DeTextView_CheckedWeight)
                } else {
                    background.mutate().alpha = 0
                    setTextColor(MaterialColors.getColor(this, AttrId.de_toolkit_stroke_size_unchecked_tint))
                    setTextAppearance(StyleIds.DeTextView_UncheckedWeight)
                }
            }
        }
    }

    override fun toggle() {
        setChecked(!isChecked)
    }

    internal fun setNeedAnimator(needAnimator: Boolean) {
        mNeedAnimator = needAnimator
    }

    /**
     * Defaults to true here, unlike the image view, so the text colour animates unless a caller
     * turns it off.
     */
    internal fun setNeedTintColor(needTintColor: Boolean) {
        mNeedTintColor = needTintColor
    }

    companion object {
        const val TAG = "DeToolkitCheckedTextView"
    }
}
