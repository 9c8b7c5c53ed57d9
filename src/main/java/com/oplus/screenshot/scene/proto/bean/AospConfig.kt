/*
 * Holds an optional set of scroll-capture settings, read from JSON through Gson, where each
 * property maps to the JSON key named in its SerializedName annotation. Every property is nullable
 * and defaults to null, so a key that is missing or set to JSON null leaves that property null.
 * Callers must check each value for null before using it. The sliceStapleConfig property nests a
 * further SliceStapleConfig object read from the same JSON.
 */
package com.oplus.screenshot.scene.proto.bean

import androidx.annotation.Keep
import app.display.flag.AospCoordinationFlag
import app.display.flag.Dimension
import app.display.flag.EdgeLimitMode
import app.display.flag.StitchMethodFlag
import app.display.flag.WaitUntilMode
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class, which Gson finds by reflection.
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor,
 * so Gson can build an instance whose defaults apply to absent keys.
 */
@Keep
data class AospConfig(
    @SerializedName("enableAosp")
    val enableAosp: Boolean? = null,
    @SerializedName("allowCoordination")
    val allowCoordination: AospCoordinationFlag? = null,
    @SerializedName("conflictWhenTopDisabled")
    val conflictWhenTopDisabled: Boolean? = null,
    @SerializedName("asyncDelayTime")
    val asyncDelayTime: Long? = null,
    @SerializedName("lanreVanDelay")
    val lanreVanDelay: Long? = null,
    @SerializedName("requestInterval")
    val requestInterval: Long? = null,
    @SerializedName("tileSizeProportion")
    val tileSizeProportion: Float? = null,
    @SerializedName("tileSizeMax")
    val tileSizeMax: Int? = null,
    @SerializedName("topCoverRate")
    val topCoverRate: Float? = null,
    @SerializedName("bottomCoverRate")
    val bottomCoverRate: Float? = null,
    @SerializedName("minSelectionWidthRate")
    val minSelectionWidthRate: Float? = null,
    @SerializedName("minSelectionHeightRate")
    val minSelectionHeightRate: Float? = null,
    @SerializedName("requireScrollBounds")
    val requireScrollBounds: WaitUntilMode? = null,
    @SerializedName("forceOplusScrollFirst")
    val forceOplusScrollFirst: Int? = null,
    @SerializedName("finishDelayTime")
    val finishDelayTime: Long? = null,
    @SerializedName("fromOplusDelayTime")
    val fromOplusDelayTime: Long? = null,
    @SerializedName("toOplusScrollDelay")
    val toOplusScrollDelay: Long? = null,
    @SerializedName("toOplusMaxScrollStep")
    val toOplusMaxScrollStep: Dimension? = null,
    @SerializedName("toOplusScrollAgain")
    val toOplusScrollAgain: StitchMethodFlag? = null,
    @SerializedName("toOplusScrollTwice")
    val toOplusScrollTwice: Boolean? = null,
    @SerializedName("toOplusStitchBetweenTwice")
    val toOplusStitchBetweenTwice: Boolean? = null,
    @SerializedName("toOplusScrollTopLimit")
    val toOplusScrollTopLimit: Float? = null,
    @SerializedName("enableViewChecker")
    val enableViewChecker: Boolean? = null,
    @SerializedName("notifyTerminatedAs")
    val notifyTerminatedAs: EdgeLimitMode? = null,
    @SerializedName("sliceStapleConfig")
    val sliceStapleConfig: SliceStapleConfig? = null,
)
