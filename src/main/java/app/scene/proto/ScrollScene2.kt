/*
 * Gson model of a scroll scene file. It reads the common keys sceneName, sceneVer, minProtoVer and
 * maxProtoVer, plus the scrollScene body.
 */
package app.scene.proto

import com.google.gson.annotations.SerializedName
import com.oplus.screenshot.scene.proto.bean.ScrollScene

/**
 * 长截屏场景文件
 */
data class ScrollScene2(
    @SerializedName("sceneName")
    override val sceneName: String = "",
    @SerializedName("sceneVer")
    override val sceneVersion: Long = Long.MIN_VALUE,
    @SerializedName("minProtoVer")
    override val minProtoVersion: Long = Long.MIN_VALUE,
    @SerializedName("maxProtoVer")
    override val maxProtoVersion: Long = Long.MAX_VALUE,
    @SerializedName("scrollScene")
    val scrollScene: ScrollScene? = null,
) : RegisteredScene() {
    /**
     * Returns the parsed scroll scene, or null when the JSON has no scrollScene key.
     */
    override val sceneInfo: ScrollScene?
        get() = scrollScene
}
