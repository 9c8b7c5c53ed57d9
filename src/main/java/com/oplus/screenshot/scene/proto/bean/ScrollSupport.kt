/*
 * Carries a supported flag and reject reason parsed from JSON as a SupportStatus.
 */
package com.oplus.screenshot.scene.proto.bean

import androidx.annotation.Keep
import app.scene.query.SupportStatus
import com.google.gson.annotations.SerializedName

/**
 * Missing keys keep the defaults, so an empty JSON object reads as supported with reason none.
 */
@Keep
data class ScrollSupport(
        @SerializedName("supported")
        override val supported: Boolean = true,
        @SerializedName("rejectReason")
        override val rejectReason: String = "none",
) : SupportStatus {

        // Maps the reject reason to its numeric type: 4 unsupported, 1 none, 0 any other reason
        override fun rejectReasonType(): Int {
                // Matching is exact and case-sensitive, so "Unsupported" falls to 0.
                return when(rejectReason) {
                        "unsupported" -> 4
                        "none" -> 1
                        else -> 0
                }
        }
}
