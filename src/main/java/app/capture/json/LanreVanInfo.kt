package app.capture.json

import com.google.gson.annotations.SerializedName

/**
 * 提供滚动截屏功能的控件信息
 * @param items 同一界面不同包名下的控件信息
 */
data class LanreVanInfo(
    @Suppress("unused")
    @SerializedName("scroll_capture")
    var items: List<LanreVanItem>? = null
)
