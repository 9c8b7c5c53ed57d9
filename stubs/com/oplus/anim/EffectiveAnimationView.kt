// Stand-in for the maker's animation view (its fork of Lottie): hands on to Lottie's LottieAnimationView.
package com.oplus.anim

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

open class EffectiveAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LottieAnimationView(context, attrs)
