/*
 * Groups the capture, area and scroll support settings and a save delay read from JSON; every
 * field defaults to null, so any of them may be absent.
 */
package com.oplus.screenshot.scene.proto.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CaptureConfig(
    @SerializedName("captureSupport")
    val captureSupport: CaptureSupport? = null,
    @SerializedName("areaSupport")
    val areaSupport: AreaSupport? = null,
    @SerializedName("scrollSupport")
    val scrollSupport: ScrollSupport? = null,
    @SerializedName("saveCaptureDelay")
    val saveCaptureDelay: Long? = null,
)
