/*
 * Holds one child node from the scroll-capture JSON: its hash, its vertical scroll offset, and its
 * full and clipped areas kept as flattened Rect strings, each parsed once on first use and passed
 * through adaptRect.
 */
package app.capture.json

import android.graphics.Rect
import com.google.gson.annotations.SerializedName
import compat.ResolutionAdapter.adaptRect

/**
 * 子节点信息
 * @param childHash 子节点的hashcode，用于唯一标记子节点
 * @param fullRectStr 相对于屏幕的展示区域
 * @param clipRectStr 子节点与父节点展示区域求交集得到的实际展示区域
 */
data class ChildJsonInfo(
    @SerializedName("child_hash") val childHash: Int = 0,
    @SerializedName("child_rect_full") val fullRectStr: String? = null,
    @SerializedName("child_rect_clip") val clipRectStr: String? = null,
    @SerializedName("child_scrollY") val scrollY: Int = 0,
) {
    private val fullRectLazy by lazy {
        adaptRect(Rect.unflattenFromString(fullRectStr))
    }
    private val clipRectLazy by lazy {
        adaptRect(Rect.unflattenFromString(clipRectStr))
    }
    /**
     * Returns a new copy on each call, so callers may change it without altering the cached parse.
     */
    val clipRect: Rect
        get() = Rect(clipRectLazy)
    val fullRect: Rect
        get() = Rect(fullRectLazy)
}
