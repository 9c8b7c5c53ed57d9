/*
 * Top-level result of the scroll-capture JSON, grouping parent scroll nodes, floating views and
 * side windows; any list missing from the JSON defaults to empty.
 */
package app.capture.json

import com.google.gson.annotations.SerializedName

data class ScrollJsonInfo(
    @SerializedName("scroll_list")
    val scrollList: List<ParentJsonInfo> = emptyList(),
    @SerializedName("float_list")
    val floatList: List<FloatJsonInfo> = emptyList(),
    @SerializedName("side_list")
    val sideList: List<SideJsonInfo> = emptyList(),
)
