/*
 * Records whether area capture is allowed and why not, filled from JSON by Gson, and exposes the
 * reason as a numeric code through SupportStatus; the defaults read as supported with reason none,
 * code 1.
 */
package com.oplus.screenshot.scene.proto.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.scene.query.SupportStatus

@Keep
data class AreaSupport(
    @SerializedName("supported")
    override val supported: Boolean = true,
    @SerializedName("rejectReason")
    override val rejectReason: String = REASON_NONE,
) : SupportStatus {

    // Maps the reject reason to its numeric type; unknown reasons give 0.
    override fun rejectReasonType(): Int = when (rejectReason) {
        REASON_NONE -> 1
        // Unsupported gives 3 here, while CaptureSupport gives 2 for the same string.
        REASON_UNSUPPORTED -> 3
        REASON_SECURE -> 5
        else -> 0
    }

    companion object {
        private const val REASON_NONE = "none"
        private const val REASON_UNSUPPORTED = "unsupported"
        private const val REASON_SECURE = "secure"
    }
}
