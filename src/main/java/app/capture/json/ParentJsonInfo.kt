/*
 * Describes one parent node from the JSON: its hash, its full, clipped and scrollable areas as
 * flattened Rect strings, and the child nodes inside it. Unlike ChildJsonInfo, these strings are
 * parsed directly with Rect.unflattenFromString, without adaptRect.
 */
package app.capture.json

import android.graphics.Rect
import com.google.gson.annotations.SerializedName

/**
 * 父节点信息
 * @param parentHash 父节点的hashcode，用于唯一标记父节点
 * @param fullRectStr 相对于屏幕的展示区域
 * @param clipRectStr 父节点与屏幕求交集得到的实际展示区域
 * @param scrollRectStr 滚动控件可滚动的区域
 * @param childList 子节点列表
 */
data class ParentJsonInfo(
    @SerializedName("parent_hash") val parentHash: Int = 0,
    @SerializedName("parent_rect_full") val fullRectStr: String? = null,
    @SerializedName("parent_rect_clip") val clipRectStr: String? = null,
    @SerializedName("scroll_rect") val scrollRectStr: String? = null,
    @SerializedName("child_list") val childList: List<ChildJsonInfo> = emptyList()
) {
    /**
     * Each lazy parse runs once per instance, and the public getters below copy the result so the
     * cached Rect stays unchanged.
     */
    private val fullRectLazy by lazy {
        Rect.unflattenFromString(fullRectStr)
    }
    private val clipRectLazy by lazy {
        Rect.unflattenFromString(clipRectStr)
    }
    private val scrollRectLazy by lazy {
        Rect.unflattenFromString(scrollRectStr)
    }
    val clipRect: Rect
        get() = Rect(clipRectLazy)
    val fullRect: Rect
        get() = Rect(fullRectLazy)
    val scrollRect: Rect
        get() = Rect(scrollRectLazy)
}
