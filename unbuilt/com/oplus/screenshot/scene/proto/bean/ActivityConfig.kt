package com.oplus.screenshot.scene.proto.bean

import androidx.annotation.Keep
import app.scene.query.SceneConfigs
import serialization.JsonField

@Keep
data class ActivityConfig(
    @JsonField("oplusConfig")
    override val oplusConfig: OplusConfig? = null,
    @JsonField("aospConfig")
    override val aospConfig: AospConfig? = null
): SceneConfigs
