/*
 * A checkable ImageView that fades its background in and out when its checked state changes, and
 * can also tint its image with a gray that follows the fade. setChecked reads a theme colour to
 * decide whether night mode is active and stores the new state. It then refreshes the drawable
 * state, which adds state_checked through onCreateDrawableState. Next it either runs one of two
 * animators or sets the background alpha straight to 255 or 0. Both animators drive the same
 * update logic, and the view's own fields control whether tinting happens and how it is inverted.
 * setImageColor separately tints two layers of a layer drawable, falling back to a stock item
 * drawable when the view has none.
 */
package com.valberen.vfxsdk.doodleengine.toolkit.internal

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PaintFlagsDrawFilter
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.Checkable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.google.android.material.color.MaterialColors
import com.valberen.vfxsdk.doodleengine.AnimResources
import com.valberen.vfxsdk.doodleengine.AttrId
import com.valberen.vfxsdk.doodleengine.DoodleEngineDrawableIds
import com.valberen.vfxsdk.doodleengine.IdRes
import com.valberen.vfxsdk.doodleengine.toolkit.toOpaque

@SuppressLint("AppCompatCustomView")
internal class DeToolkitCheckedImageView : ImageView, Checkable {

    private var mChecked = false
    private var mIsNight = false
    private var mNeedTintColor = false
    private val mCheckedDuration: Long = 280
    private val mUncheckedDuration: Long = 150
    /**
     * Rises from transparent to opaque over mCheckedDuration (280 ms); its values feed both the
     * background alpha and the gray tint.
     */
    private val mCheckedAnimator: ValueAnimator = ValueAnimator.ofInt(0, 255)
    /**
     * Falls from opaque to transparent over the shorter 150 ms, so unchecking finishes faster than
     * checking.
     */
    private val mUncheckedAnimator: ValueAnimator = ValueAnimator.ofInt(255, 0)
    private val mInterpolator: Interpolator =
            AnimationUtils.loadInterpolator(context, AnimResources.curve_checked_imageview_background_opacity)

    private val mCheckedAnimatorListener = ValueAnimator.AnimatorUpdateListener { animation ->
        this.background?.mutate()?.let { drawable ->
            drawable.alpha = animation.animatedValue as Int
        }
        if (mNeedTintColor) {
            // At night the channel value is inverted. For example, a frame value of 255 (fully
            // checked) becomes 0, giving black 0xFF000000, while by day the same frame gives white
            // 0xFFFFFFFF.
            val value = if (mIsNight) (255 - animation.animatedValue as Int) else animation.animatedValue as Int
            val whiteTintColor = (((((0x00FF00 + value) shl 8) + value) shl 8) + value) // opaque gray, each channel = value
            setTintColor(whiteTintColor)
        }
    }

    private val mUncheckedAnimatorListener = ValueAnimator.AnimatorUpdateListener { animation ->
        this.background?.mutate()?.let { drawable ->
            drawable.alpha = animation.animatedValue as Int
        }
        if (mNeedTintColor) {
            val value = if (mIsNight) (255 - animation.animatedValue as Int) else animation.animatedValue as Int
            val whiteTintColor = (((((0x00FF00 + value) shl 8) + value) shl 8) + value) // opaque gray, each channel = value
            setTintColor(whiteTintColor)
        }
    }

    /**
     * When false, setChecked skips the animators and snaps the background alpha instead.
     */
    private var mNeedAnimator = true

    /**
     * Tints the current image drawable as a whole, unlike setImageColor, which tints individual
     * layers.
     */
    private fun setTintColor(paintColor: Int) {
        drawable.setTint(paintColor)
    }

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mCheckedAnimator.duration = mCheckedDuration
        mCheckedAnimator.interpolator = mInterpolator
        mCheckedAnimator.addUpdateListener(mCheckedAnimatorListener)
        mUncheckedAnimator.duration = mUncheckedDuration
        mUncheckedAnimator.interpolator = mInterpolator
        mUncheckedAnimator.addUpdateListener(mUncheckedAnimatorListener)
        // Hides the background at construction, so the view starts in the unchecked look that
        // mChecked = false implies.
        this.background?.mutate()?.let { it.alpha = 0 }
    }

    private fun startCheckAnimation() {
        // Both animators are cancelled before one is started, so a still-running opposite fade
        // cannot write alpha after the new one begins. start() always restarts from the animator's
        // first value (0 or 255), not from the current alpha.
        if (mChecked) {
            mUncheckedAnimator.cancel()
            mCheckedAnimator.cancel()
            mCheckedAnimator.start()
        } else {
            mCheckedAnimator.cancel()
            mUncheckedAnimator.cancel()
            mUncheckedAnimator.start()
        }
    }

    override fun isChecked(): Boolean {
        return mChecked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        if (!mChecked) {
            return super.onCreateDrawableState(extraSpace)
        } else {
            // Asks for one extra slot so that state_checked can be merged in, letting state-list
            // drawables react to the checked state.
            val drawableState = super.onCreateDrawableState(extraSpace + 1)
            View.mergeDrawableStates(drawableState, STATE_CHECKED_SET)
            return drawableState
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawFilter = PaintFlagsDrawFilter(0, 0)
        super.onDraw(canvas)
    }

    override fun setChecked(checked: Boolean) {
        // Night mode is inferred when the stroke-size tint attribute resolves to pure white. This
        // is re-read on every call, even if the state does not change.
        mIsNight = MaterialColors.getColor(this, AttrId.de_toolkit_stroke_size_tint) == Color.WHITE
        // Setting the same value again is a no-op, so repeated calls neither restart an animation
        // nor refresh the drawable state.
        if (mChecked != checked) {
            mChecked = checked
            refreshDrawableState()
            if (mNeedAnimator) {
                startCheckAnimation()
            } else {
                this.background?.mutate()?.let { it.alpha = if (mChecked) 255 else 0 }
            }
        }
    }

    fun setImageColor(color: Int) {
        // The drawable is mutated so that tinting does not leak into other drawables loaded from
        // the same resource.
        var drawable = drawable?.mutate()
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(context, DoodleEngineDrawableIds.de_toolkit_color_picker_stable_color_item)?.mutate()
        }
        // Only a LayerDrawable gets tinted; any other drawable is set back unchanged.
        if (drawable is LayerDrawable) {
            // layer_2 gets the colour with its alpha forced opaque, while layer_3 keeps the
            // caller's alpha.
            drawable.findDrawableByLayerId(IdRes.layer_2).setTint(color.toOpaque())
            drawable.findDrawableByLayerId(IdRes.layer_3).setTint(color)
        }
        setImageDrawable(drawable)
    }

    override fun toggle() {
        setChecked(!isChecked)
    }

    /**
     * Affects only later setChecked calls; an animation already running is left alone.
     */
    internal fun setNeedAnimator(needAnimator: Boolean) {
        mNeedAnimator = needAnimator
    }

    internal fun setNeedTintColor(needTintColor: Boolean) {
        mNeedTintColor = needTintColor
    }

    internal var checked: Boolean
        get() = isChecked
        set(checked) {
            setChecked(checked)
        }

    companion object {
        private val STATE_CHECKED_SET = intArrayOf(android.R.attr.state_checked)
    }
}
