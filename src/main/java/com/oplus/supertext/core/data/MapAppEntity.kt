package com.oplus.supertext.core.data

import android.graphics.drawable.Drawable
import androidx.annotation.Keep

/**
 * @property name appName appLabel
 * @property icon appIcon
 */
@Keep
data class MapAppEntity(val name: String, val icon: Drawable?)
