/*
 * Holds per-view compatibility settings parsed by Gson from JSON; each value stays null when its
 * key is absent.
 */
package com.oplus.screenshot.scene.proto.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.display.flag.ConflictCaptureFlag
import app.display.flag.RenderMode

/**
 * The JSON key conflictCaptureWhen differs from the property name conflictCapture, and Gson
 * matches only the annotated key.
 */
@Keep
data class ViewCompat(
    @SerializedName("compatType") val compatType: RenderMode? = null,
    @SerializedName("selectPriority") val selectPriority: Int? = null,
    @SerializedName("ignoreSelect") val ignoreSelect: Boolean? = null,
    @SerializedName("conflictCaptureWhen") val conflictCapture: ConflictCaptureFlag? = null
)
