/*
 * A floating-ball Lottie view that paints a filled circle, optionally drawn over a border circle,
 * and then draws the Lottie content at 66% scale in the middle. Selection animates the circle
 * between an enable and a disable color and plays fixed frame ranges of the composition. Loading,
 * reset and selection each reuse a single Lottie player by swapping frame ranges, repeat counts
 * and listeners. Alpha is split into a requested value and a maximum, and their product is what
 * gets applied. Display changes fade the alpha, switch visibility to GONE at zero, and restore
 * clickability only after a fade-in that was not cancelled. Touches are swallowed while
 * isClickEnable is false.
 */
package com.oplus.supertext.core.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.PathInterpolator
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import kotlin.math.min
import app.ocr4.SuperTextLogger
import app.ocr4.SystemUtils
import com.oplus.screenshot.R

/**
 * 悬浮球view
 */
class ExtractionIconView : LottieAnimationView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    private val mContext: Context
    private var mEnableColor: Int
    private var mDisableColor: Int
    private val mBorderColor: Int
    private val mPaint: Paint
    private var mColor: Int
    private val mMode: PorterDuffXfermode
    private var mColorAnim: ValueAnimator? = null
    private var mDisplayAnim: ValueAnimator? = null
    private val mAppearPathInterpolator: PathInterpolator
    private val mDisAppearPathInterpolator: PathInterpolator
    /**
     * Cached in onMeasure and used by onDraw; it stays 0 until the first measure, so an earlier
     * draw has a zero radius.
     */
    private var mWidth: Float = 0.0f
    private var mHeight: Float = 0.0f
    /**
     * Null until setIconDisplay first runs, so the first call always counts as a state change and
     * is logged.
     */
    private var lastDisplayState: Boolean? = null
    private var mAlpha = 1.0f //最终的alpha
    private var mMaxAlpha = 1.0f //允许的最大alpha

    private var mBorderEnable = false

    companion object {
        private const val TAG = "ExtractionIconView"
        private const val ANIM_TIME: Long = 250
    }

    enum class LoadingType {
        START_LOADING,
        LOADING,
        END_LOADING
    }

    interface RotationCallback

    init {
        mContext = getContext()
        mEnableColor = SystemUtils.getThemePrimaryColor(mContext, 255)
        mDisableColor = mContext.resources.getColor(R.color.icon_disable_color)
        mBorderColor = mContext.resources.getColor(R.color.icon_border_color)

        mPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG) //设置参数
        // The circle starts in the disable color until selection or setBackgroundSelected changes
        // it.
        mColor = mDisableColor
        // Applied in onDraw only after a border pass, so the fill replaces the border pixels
        // instead of blending with them; once set, it stays on mPaint for later frames.
        mMode = PorterDuffXfermode(PorterDuff.Mode.SRC)

        //定义动画插值器
        mAppearPathInterpolator = PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f)
        mDisAppearPathInterpolator = PathInterpolator(0.17f, 0.0f, 0.67f, 1.0f)

        setAnimation("super_text_icon_lottie.json")
        // With RESTART, a repeating range such as the loading loop jumps back to its min frame on
        // each cycle.
        repeatMode = LottieDrawable.RESTART
        isForceDarkAllowed = false
    }

    // The callback is not retained; the getter always returns null
    var rotationCallback: RotationCallback?
        get() = null
        set(value) {}

    override fun setRotation(f: Float) {
        super.setRotation(f)
    }

    /**
     * Any running color animation is cancelled first so two animators never both write mColor;
     * each update stores the interpolated ARGB value and invalidates so onDraw repaints.
     */
    private fun colorAnimator(startc: Int, endc: Int) {
        if (mColorAnim != null && mColorAnim!!.isRunning) {
            mColorAnim!!.cancel()
        }
        mColorAnim = ValueAnimator.ofObject(ArgbEvaluator(), startc, endc)
        mColorAnim!!.interpolator = PathInterpolator(0.3f, 0.00f, 0.1f, 1.0f)
        mColorAnim!!.setDuration(ANIM_TIME)
        mColorAnim!!.addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue
            mColor = value as Int
            invalidate()
        }
        mColorAnim!!.start()
    }

    private fun playFrames(start: Int, end: Int) {
        // Clearing listeners stops a pending chain, such as startLoading's jump to the loop, from
        // firing after this one-shot range ends.
        removeAllAnimatorListeners()
        setMinAndMaxFrame(start, end)
        setRepeatCount(0)
        repeatMode
        playAnimation()
    }

    private fun setAlphaReal() {
        //做自定义alpha
        val finalAlpha = mAlpha * mMaxAlpha
        super.setAlpha(finalAlpha)
    }

    fun setIconLoading(start: Boolean) {
        if (start) {
            startLoading()
        } else {
            stopLoading()
        }
    }

    /**
     * 开始加载
     */
    private fun startLoading() {
        // Plays frames 0–11 once; the end listener then clears itself and loops frames 12–46
        // indefinitely until stopLoading cancels it.
        removeAllAnimatorListeners()
        setMinAndMaxFrame(0, 11)
        setRepeatCount(0)
        addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                removeAllAnimatorListeners()
                setMinAndMaxFrame(12, 46)
                setRepeatCount(LottieDrawable.INFINITE)
                playAnimation()
            }
        })
        playAnimation()
    }

    /**
     * 结束加载
     */
    private fun stopLoading() {
        // Depends on cancelAnimation firing onAnimationCancel. The 47–60 ending is posted so it
        // starts after the cancel callback has returned, not inside it.
        addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                removeAllAnimatorListeners()
                post {
                    setMinAndMaxFrame(47, 60)
                    setRepeatCount(0)
                    playAnimation()
                }
            }
        })
        cancelAnimation()
    }

    fun setLottieFile(filePath: String) {
        setAnimation(filePath)
    }

    fun setMaxAlpha(newMaxAlpha: Float) {
        //新的最大透明度
        mMaxAlpha = newMaxAlpha
        // Clamped to 0..1, so 1.5 becomes 1.0 and -0.2 becomes 0.0.
        if (mMaxAlpha > 1.0f) {
            mMaxAlpha = 1.0f
        }
        if (mMaxAlpha < 0.0f) {
            mMaxAlpha = 0.0f
        }
        setAlphaReal()
    }

    /**
     * Returns the requested alpha, not the applied product, so isClickEnable and setIconDisplay
     * ignore mMaxAlpha.
     */
    override fun getAlpha(): Float {
        return mAlpha
    }

    override fun setAlpha(alpha: Float) {
        //设置实际透明度
        mAlpha = alpha
        if (mAlpha > 1.0f) {
            mAlpha = 1.0f
        }
        if (mAlpha < 0.0f) {
            mAlpha = 0.0f
        }
        setAlphaReal()
    }

    val isClickEnable: Boolean
        /**
         *
         * 可点击的条件:
         * （1）全透明度
         * （2）可见
         * (3)动画情况
         */
        get() {
            // Clicks need full requested alpha and visibility, with no Lottie, color or display
            // animation running.
            if (alpha == 1.0f && visibility == VISIBLE) {
                if (this.isAnimating) {
                    return false
                }
                if (mColorAnim != null && mColorAnim!!.isRunning) {
                    return false
                }
                if (mDisplayAnim != null && mDisplayAnim!!.isRunning) {
                    return false
                }
                return true
            }
            return false
        }

    protected override fun onDraw(canvas: Canvas) {
        if (mBorderEnable) {
            // The border is drawn with no transfer mode, beneath the fill circle of the same
            // radius.
            mPaint.setXfermode(null)
            mPaint.setColor(mBorderColor)
            canvas.drawCircle(mWidth / 2, mHeight / 2, min(mWidth, mHeight) / 2, mPaint)
            mPaint.setXfermode(mMode)
        }
        mPaint.setColor(mColor)
        canvas.drawCircle(mWidth / 2, mHeight / 2, min(mWidth, mHeight) / 2, mPaint)
        // Shrinks the Lottie content to 66% around the center so it sits inside the circle.
        canvas.scale(0.66f, 0.66f, mWidth / 2, mHeight / 2)
        super.onDraw(canvas)
    }

    protected override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mWidth = measuredWidth.toFloat()
        mHeight = measuredHeight.toFloat()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!isClickEnable) {
            // Returning true consumes the event, so views underneath get nothing while the icon
            // ignores it.
            return true
        }
        return super.onTouchEvent(event)
    }

    fun resetIconStatus() {
        if (this.isAnimating) {
            removeAllAnimatorListeners()
            cancelAnimation()
        }
        // Posted so it runs after the cancellation has finished; it then plays the single frame
        // 60, the last frame of the end-loading range.
        post {
            setMinAndMaxFrame(60, 60)
            setRepeatCount(0)
            playAnimation()
        }
    }

    fun setBorderEnable(borderEnable: Boolean) {
        mBorderEnable = borderEnable
    }

    @SuppressLint("RestrictedApi")
    override fun setSelected(selected: Boolean) {
        if (selected) {
            colorAnimator(mDisableColor, mEnableColor)
            val lottieComposition = composition
            // The range plays only if the loaded composition reaches that frame, and a null
            // composition skips it. Either way the color animation still runs.
            if (lottieComposition != null && lottieComposition.endFrame.toInt() >= 78) {
                playFrames(70, 78)
            }
        } else {
            colorAnimator(mEnableColor, mDisableColor)
            val lottieComposition = composition
            if (lottieComposition != null && lottieComposition.endFrame.toInt() >= 69) {
                playFrames(60, 69)
            }
        }
        // The super call comes after the animations start, so isSelected reads the old state
        // during them.
        super.setSelected(selected)
    }

    fun setBackgroundSelected(selected: Boolean) {
        mColor = if (selected) mEnableColor else mDisableColor
        // Sets the color at once without animating; postInvalidate also works off the UI thread.
        postInvalidate()
    }

    /**
     * Uses the same ranges as startLoading but chains nothing, and only LOADING repeats
     * indefinitely.
     */
    fun startAnimWhitType(type: LoadingType) {
        removeAllAnimatorListeners()
        var loopCount = 0
        when (type) {
            LoadingType.START_LOADING -> setMinAndMaxFrame(0, 11)
            LoadingType.LOADING -> {
                loopCount = LottieDrawable.INFINITE
                setMinAndMaxFrame(12, 46)
            }
            LoadingType.END_LOADING -> setMinAndMaxFrame(47, 60)
        }
        setRepeatCount(loopCount)
        playAnimation()
    }

    /**
     * 悬浮球显示控制
     */
    fun setIconDisplay(display: Boolean) {
        if (!display) {
            // Hiding drops clickability at once; showing restores it only in onAnimationEnd below.
            isClickable = false
        }
        if (lastDisplayState != display) {
            SuperTextLogger.debug(TAG, "setIconDisplay $display")
        }
        if (mDisplayAnim != null) {
            // A repeated request while the fade runs is ignored, while an opposite request cancels
            // it, which marks its listener canceled so it never sets clickable.
            if (lastDisplayState == display) {
                if (mDisplayAnim!!.isRunning) {
                    return
                }
            } else {
                mDisplayAnim!!.cancel()
            }
        }
        // The fade always starts from the far end, not the current alpha: display with alpha 0.3
        // animates 0→1. When alpha already equals the target, no animator is created and
        // mDisplayAnim becomes null.
        val nullableDisplayAnim = if (display) {
            if (alpha != 1.0f) {
                ValueAnimator.ofFloat(0f, 1f)
            } else {
                null
            }
        } else {
            if (alpha != 0.0f) {
                ValueAnimator.ofFloat(1f, 0f)
            } else {
                null
            }
        }

        lastDisplayState = display
        mDisplayAnim = nullableDisplayAnim
        mDisplayAnim?.let {
            it.interpolator = if (display) mAppearPathInterpolator else mDisAppearPathInterpolator
            it.setDuration(ANIM_TIME)
            it.addUpdateListener { animation: ValueAnimator ->
                val value = animation.animatedValue as Float
                alpha = value
                // Only an exact 0 gives GONE; every other value keeps the view VISIBLE.
                visibility = if (alpha == 0f) GONE else VISIBLE
            }
            it.addListener(object : AnimatorListenerAdapter() {
                // Held separately by each animation's own listener, so cancelling one fade never
                // affects another.
                private var mCanceled = false

                override fun onAnimationCancel(animation: Animator) {
                    mCanceled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (display && !mCanceled) {
                        isClickable = true
                    }
                }
            })
            it.start()
        }
    }

    fun setUnSelectedColor(selectedColor: Int) {
        // The new color is applied at once for the current selection state, without animation.
        mDisableColor = selectedColor
        setBackgroundSelected(isSelected)
    }

    fun setSelectedColor(selectedColor: Int) {
        mEnableColor = selectedColor
        setBackgroundSelected(isSelected)
    }
}
