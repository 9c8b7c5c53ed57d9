/*
 * Shows a captured bitmap clipped to a rounded rectangle whose corner radius can be animated down
 * to square corners, and draws a matching shadow through a lazily built ShadowHelper. setSrc picks
 * a target width depending on whether the source rect is full screen, then setSplitSrc sizes the
 * layout height to keep that rect's aspect ratio and turns on outline clipping. The radius field
 * is shared state: init loads it from resources and copies it to initRadius, the corner animator
 * moves it from initRadius to 0 through updateOutLineRadius, and both the outline provider and
 * drawShadow read it live. The foreground's alpha is faded separately by
 * getInnerShadowAlphaAnimator or set directly by updateInnerShadowAlpha.
 */
package com.oplus.screenshot.ui.drag

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.IntProperty
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView

import com.oplus.screenshot.R
import com.oplus.screenshot.common.extend.isFullScreen
import com.oplus.screenshot.common.graphics.getScreenRect

import gd.ShadowHelper

import j6.Logger

import md.ShadowDrawer

import p5.AnimDuration

class CustomRoundImage
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr), ShadowDrawer {

    // Current corner radius in pixels, read on every outline request and shadow draw, so changing
    // it through updateOutLineRadius keeps the clip and the shadow in step.
    private var radius = 0f
    // Start value for the corner animator; init captures it from the dimension resource before any
    // animation has run.
    private var initRadius = 0f
    private val boarderInterpolator = BOARDER_INTERPOLATOR
    private val innerShadowInterpolator = INNER_SHADOW_INTERPOLATOR
    private val mainDuration = AnimDuration.CAPTURE_FLOAT_ENTER_EDIT.duration()
    private var viewBitmap: Bitmap? = null
    private var scaleAnimatorSet: AnimatorSet? = AnimatorSet()
    private var viewOutlineProvider = RoundImageOutlineProvider()
    // Each frame of this animator pushes its value into updateOutLineRadius, so the corners shrink
    // from initRadius to 0 over mainDuration.
    val animatorAngleToRect by lazy(OutlineRadiusAnimatorFactory(this))

    private val shadowHelper: ShadowHelper by lazy(ShadowHelperFactory(context))

    init {
        init()
    }

    // viewBitmap stays null until setSrc is called with a bitmap.
    override fun drawShadow(canvas: Canvas?, size: Point) {
        shadowHelper.draw(viewBitmap, radius, canvas, size)
    }

    // Fades the foreground from 255 (opaque) to 0; returns null when there is no foreground, so
    // callers must handle a missing animator.
    fun getInnerShadowAlphaAnimator(): Animator? {
        val drawable = foreground
        return if (drawable != null) {
            ObjectAnimator.ofInt(drawable, DRAWABLE_ALPHA, 255, 0).apply {
                interpolator = innerShadowInterpolator
                duration = mainDuration
            }
        } else {
            null
        }
    }

    // The scale set is nulled after cancelling, so later safe calls on it do nothing.
    override fun onDetachedFromWindow() {
        Logger.debug(Logger.DEFAULT, TAG, "release round image bitmap")
        setImageBitmap(null)
        scaleAnimatorSet?.cancel()
        scaleAnimatorSet = null
        super.onDetachedFromWindow()
    }

    // Full-screen rects are replaced by the screen rect and paired with float_width; any other
    // rect keeps its own bounds and uses float_split_width.
    fun setSrc(bitmap: Bitmap?, rect: Rect) {
        viewBitmap = bitmap
        val finalRect = Rect()
        val width: Int
        if (rect.isFullScreen()) {
            finalRect.set(getScreenRect(context))
            width = context.resources.getDimensionPixelSize(R.dimen.float_width)
        } else {
            finalRect.set(rect)
            width = context.resources.getDimensionPixelSize(R.dimen.float_split_width)
        }
        setSplitSrc(width, finalRect)
    }

    private fun setSplitSrc(width: Int, rect: Rect) {
        Logger.debug(Logger.DEFAULT, TAG, "setSplitSrc with $width and $rect")
        // The cast requires the view to already hold FrameLayout layout params when setSrc is
        // called.
        val layoutParam = layoutParams as FrameLayout.LayoutParams
        // Example: width 300 and a 1080 by 2400 rect give scale 0.2778, so the height becomes 2400
        // times that, truncated to 666.
        val scale = width / rect.width().toFloat()
        layoutParam.height = (rect.height() * scale).toInt()
        layoutParams = layoutParam
        // With a null bitmap only the height changes; clipping and the image are left as they
        // were.
        viewBitmap?.let {
            clipToOutline = true
            outlineProvider = viewOutlineProvider
            setImageBitmap(viewBitmap)
        }
    }

    private fun init() {
        radius = context.resources.getDimension(R.dimen.float_round_corner)
        initRadius = radius
        // Create the corner radius animator right away
        animatorAngleToRect
    }

    companion object {
        private const val TAG = "CustomRoundImage"

        private val BOARDER_INTERPOLATOR: Interpolator = PathInterpolator(0.2f, 0f, 0.1f, 1f)
        private val INNER_SHADOW_INTERPOLATOR: Interpolator = PathInterpolator(0.33f, 0f, 0.33f, 1f)

        /**
         * Typed property so ObjectAnimator can drive a Drawable's alpha, which is not a View
         * property.
         */
        private val DRAWABLE_ALPHA: IntProperty<Drawable> =
            object : IntProperty<Drawable>("alpha") {
                override fun get(drawable: Drawable): Int {
                    return drawable.alpha
                }

                override fun setValue(drawable: Drawable, value: Int) {
                    drawable.setAlpha(value)
                }
            }
    }

    fun updateInnerShadowAlpha(alpha: Int) {
        foreground.alpha = alpha
    }

    // Reassigning the provider makes the view rebuild its outline using the new radius.
    fun updateOutLineRadius(radius: Float) {
        this.radius = radius
        outlineProvider = viewOutlineProvider
    }

    // Builds the outline from the view's live size and radius on each request; views of other
    // types get no outline set.
    class RoundImageOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            if (view is CustomRoundImage) {
                outline.setRoundRect(0, 0, view.width, view.height, view.radius)
            }
        }
    }

    // Used as the lazy initializer, so the animator reads initRadius, mainDuration and
    // boarderInterpolator from the image on first access.
    private class OutlineRadiusAnimatorFactory(private val image: CustomRoundImage) :
        (() -> ValueAnimator) {
        override fun invoke(): ValueAnimator {
            return ValueAnimator.ofFloat(image.initRadius, 0f).apply {
                duration = image.mainDuration
                interpolator = image.boarderInterpolator
                addUpdateListener { applyAnimatedRadius(image, it) }
            }
        }

        private fun applyAnimatedRadius(roundImage: CustomRoundImage, animation: ValueAnimator) {
            val value = animation.animatedValue as Float
            roundImage.updateOutLineRadius(value)
        }
    }
}
