// Stand-in for the maker's animation view (its fork of Lottie): hands on to Lottie's LottieAnimationView.
package com.oplus.anim

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

open class EffectiveAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LottieAnimationView(context, attrs) {

    /** Like Android's Animator.cancel(): an animation that does not run is left alone and ends no listener. */
    override fun cancelAnimation() {
        if (isAnimating) {
            super.cancelAnimation()
        }
    }
}
