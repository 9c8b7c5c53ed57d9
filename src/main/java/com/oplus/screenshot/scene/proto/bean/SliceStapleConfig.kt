/*
 * Holds tuning values for slice stapling, read from JSON by Gson through the @SerializedName keys.
 * Every field is nullable and defaults to null, so a missing key leaves that field null and
 * callers must apply their own fallback.
 */
package com.oplus.screenshot.scene.proto.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.display.flag.ColorSpace2
import app.display.flag.Dimension
import app.display.flag.FloatPair
import app.display.flag.SliceStapleModeFlag

@Keep
data class SliceStapleConfig(
    @SerializedName("sliceStapleMode") val sliceStapleMode: SliceStapleModeFlag? = null,
    @SerializedName("minAccurateHeight") val minAccurateHeight: Dimension? = null,
    @SerializedName("minAccurateWidth") val minAccurateWidth: Dimension? = null,
    @SerializedName("minDeviation") val minDeviation: Int? = null,
    @SerializedName("maxDeviation") val maxDeviation: Int? = null,
    @SerializedName("matchProportion") val matchProportion: Int? = null,
    @SerializedName("matchMinCount") val matchMinCount: Int? = null,
    @SerializedName("xCompareRange") val xCompareRange: FloatPair? = null,
    @SerializedName("pixelCompareFormat") val pixelCompareFormat: ColorSpace2? = null
)
