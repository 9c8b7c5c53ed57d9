/*
 * Holds a side window's screen area, parsed once from its JSON string and copied again on every
 * read of sideRect.
 */
package app.capture.json

import android.graphics.Rect
import com.google.gson.annotations.SerializedName

/**
 * 侧滑窗信息
 * @param sideRectStr 侧滑窗在屏幕上的位置信息
 */
data class SideJsonInfo(
    @SerializedName("side_rect") val sideRectStr: String? = null
) {
    private val sideRectLazy by lazy {
        Rect.unflattenFromString(sideRectStr)
    }
    val sideRect: Rect
        get() = Rect(sideRectLazy)
}
