/*
 * Pairs each SDK support state with an integer code, NONE being -1.
 */
package com.oplus.gleanerservice.toolkit

import androidx.annotation.Keep

@Keep
enum class BriretecSdkSupportStatus(val value: Int) {
    NONE(-1),
    SUPPORTED(1),
    UNSUPPORTED(0)
}
