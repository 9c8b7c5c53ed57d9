package com.oplus.screenshot.scene.proto.bean

import androidx.annotation.Keep
import json.JsonField

@Keep
data class CaptureConfig(
    @JsonField("captureSupport")
    val captureSupport: CaptureSupport? = null,
    @JsonField("areaSupport")
    val areaSupport: AreaSupport? = null,
    @JsonField("scrollSupport")
    val scrollSupport: ScrollSupport? = null,
    @JsonField("saveCaptureDelay")
    val saveCaptureDelay: Long? = null,
)
