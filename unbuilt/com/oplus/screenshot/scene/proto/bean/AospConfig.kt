package com.oplus.screenshot.scene.proto.bean

import androidx.annotation.Keep
import app.display.flag.AospCoordinationFlag
import app.display.flag.Dimension
import app.display.flag.EdgeLimitMode
import app.display.flag.StitchMethodFlag
import app.display.flag.WaitUntilMode
import json.JsonKey

@Keep
data class AospConfig(
    @JsonKey("enableAosp")
    val enableAosp: Boolean? = null,
    @JsonKey("allowCoordination")
    val allowCoordination: AospCoordinationFlag? = null,
    @JsonKey("conflictWhenTopDisabled")
    val conflictWhenTopDisabled: Boolean? = null,
    @JsonKey("asyncDelayTime")
    val asyncDelayTime: Long? = null,
    @JsonKey("lanreVanDelay")
    val lanreVanDelay: Long? = null,
    @JsonKey("requestInterval")
    val requestInterval: Long? = null,
    @JsonKey("tileSizeProportion")
    val tileSizeProportion: Float? = null,
    @JsonKey("tileSizeMax")
    val tileSizeMax: Int? = null,
    @JsonKey("topCoverRate")
    val topCoverRate: Float? = null,
    @JsonKey("bottomCoverRate")
    val bottomCoverRate: Float? = null,
    @JsonKey("minSelectionWidthRate")
    val minSelectionWidthRate: Float? = null,
    @JsonKey("minSelectionHeightRate")
    val minSelectionHeightRate: Float? = null,
    @JsonKey("requireScrollBounds")
    val requireScrollBounds: WaitUntilMode? = null,
    @JsonKey("forceOplusScrollFirst")
    val forceOplusScrollFirst: Int? = null,
    @JsonKey("finishDelayTime")
    val finishDelayTime: Long? = null,
    @JsonKey("fromOplusDelayTime")
    val fromOplusDelayTime: Long? = null,
    @JsonKey("toOplusScrollDelay")
    val toOplusScrollDelay: Long? = null,
    @JsonKey("toOplusMaxScrollStep")
    val toOplusMaxScrollStep: Dimension? = null,
    @JsonKey("toOplusScrollAgain")
    val toOplusScrollAgain: StitchMethodFlag? = null,
    @JsonKey("toOplusScrollTwice")
    val toOplusScrollTwice: Boolean? = null,
    @JsonKey("toOplusStitchBetweenTwice")
    val toOplusStitchBetweenTwice: Boolean? = null,
    @JsonKey("toOplusScrollTopLimit")
    val toOplusScrollTopLimit: Float? = null,
    @JsonKey("enableViewChecker")
    val enableViewChecker: Boolean? = null,
    @JsonKey("notifyTerminatedAs")
    val notifyTerminatedAs: EdgeLimitMode? = null,
    @JsonKey("sliceStapleConfig")
    val sliceStapleConfig: SliceStapleConfig? = null,
)
