/*
 * Holds optional screen display, orientation, rotation and dark mode flags, screen width and
 * height bounds, and Android and Oplus API bounds, all read from JSON by their SerializedName
 * keys. Every field defaults to null, so a key missing from the JSON stays null, and each min and
 * max pair is stored as given with no check that min is below max.
 */
package com.oplus.screenshot.scene.proto.bean

import androidx.annotation.Keep
import app.display.flag.DarkModeFlag
import app.display.flag.ScreenDisplayFlag
import app.display.flag.ScreenOrientationFlag
import app.display.flag.ScreenRotationFlag
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming or removing the class, which Gson reflection needs; the JSON
 * key screenRotation fills the property sceneRotation.
 */
@Keep
data class SceneCondition(
        @SerializedName("screenDisplay")
        val screenDisplay: ScreenDisplayFlag? = null,
        @SerializedName("screenOrientation")
        val screenOrientation: ScreenOrientationFlag? = null,
        @SerializedName("screenRotation")
        val sceneRotation: ScreenRotationFlag? = null,
        @SerializedName("darkMode")
        val darkMode: DarkModeFlag? = null,
        @SerializedName("minScreenWidth")
        val minScreenWidth: Int? = null,
        @SerializedName("maxScreenWidth")
        val maxScreenWidth: Int? = null,
        @SerializedName("minScreenHeight")
        val minScreenHeight: Int? = null,
        @SerializedName("maxScreenHeight")
        val maxScreenHeight: Int? = null,
        @SerializedName("minAndroidApi")
        val minAndroidApi: Int? = null,
        @SerializedName("maxAndroidApi")
        val maxAndroidApi: Int? = null,
        @SerializedName("minOplusApi")
        val minOplusApi: Int? = null,
        @SerializedName("maxOplusApi")
        val maxOplusApi: Int? = null,
        @SerializedName("minOplusSubApi")
        val minOplusSubApi: Int? = null,
        @SerializedName("maxOplusSubApi")
        val maxOplusSubApi: Int? = null
)
