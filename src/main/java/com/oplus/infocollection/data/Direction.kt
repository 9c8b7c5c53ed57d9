/*
 * Wraps a single boolean, isRight, as a comparable data value.
 */
package com.oplus.infocollection.data

import androidx.annotation.Keep

@Keep
data class Direction(
    val isRight : Boolean
)
