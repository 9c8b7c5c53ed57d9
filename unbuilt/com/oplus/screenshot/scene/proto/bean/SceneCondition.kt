package com.oplus.screenshot.scene.proto.bean

import androidx.annotation.Keep
import app.display.flag.DarkModeFlag
import app.display.flag.ScreenDisplayFlag
import app.display.flag.ScreenOrientationFlag
import app.display.flag.ScreenRotationFlag
import l2.c_2

@Keep
data class SceneCondition(
        @c_2("screenDisplay")
        val screenDisplay: ScreenDisplayFlag? = null,
        @c_2("screenOrientation")
        val screenOrientation: ScreenOrientationFlag? = null,
        @c_2("screenRotation")
        val sceneRotation: ScreenRotationFlag? = null,
        @c_2("darkMode")
        val darkMode: DarkModeFlag? = null,
        @c_2("minScreenWidth")
        val minScreenWidth: Int? = null,
        @c_2("maxScreenWidth")
        val maxScreenWidth: Int? = null,
        @c_2("minScreenHeight")
        val minScreenHeight: Int? = null,
        @c_2("maxScreenHeight")
        val maxScreenHeight: Int? = null,
        @c_2("minAndroidApi")
        val minAndroidApi: Int? = null,
        @c_2("maxAndroidApi")
        val maxAndroidApi: Int? = null,
        @c_2("minOplusApi")
        val minOplusApi: Int? = null,
        @c_2("maxOplusApi")
        val maxOplusApi: Int? = null,
        @c_2("minOplusSubApi")
        val minOplusSubApi: Int? = null,
        @c_2("maxOplusSubApi")
        val maxOplusSubApi: Int? = null
)
