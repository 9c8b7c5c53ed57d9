/*
 * Holds a floating view's screen area, parsed once from its JSON string; each read returns a copy,
 * which is all zeros if parsing gave null.
 */
package app.capture.json

import android.graphics.Rect
import com.google.gson.annotations.SerializedName

/**
 * 浮动视图信息
 * @param floatRectStr 浮动视图在屏幕上的位置信息
 */
data class FloatJsonInfo(
    @SerializedName("float_rect") val floatRectStr: String? = null
) {
    private val floatRectLazy by lazy {
        Rect.unflattenFromString(floatRectStr)
    }
    val floatRect: Rect
        get() = Rect(floatRectLazy)
}
