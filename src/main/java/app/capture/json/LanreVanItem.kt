package app.capture.json

import android.graphics.Rect
import com.google.gson.annotations.SerializedName

/**
 * 提供滚动截屏功能
 * @param viewHash ViewInfo#hash，用于唯一标记控件
 * @param viewId ViewInfo#id
 * @param viewClassName ViewInfo#className
 * @param boundsInWindow 对应ViewInfo#boundsInWindow，[相对于窗口的边界] + [ViewInfo#boundsInWindow] = [相对于屏幕的边界]
 * @param windowBounds 相对于屏幕的边界
 * @param packageName 控件/窗口的包名
 * @param windowTitle 窗口标题，界面的唯一标识
 * @param lanreVanEnable 是否主控件支持滚动截图
 * - 同一窗口下多个相同包名的控件可能只有其中一个控件可滚动截屏
 * - 同一窗口下不同包名的控件，[LanreVanInfo#items]中可能存在有多个可滚动截图的控件
 * @param appImplCapture 是否默认使用应用内置的滚动截屏功能
 */
data class LanreVanItem(
    @SerializedName("view_hash")
    var viewHash: Long = 0L,
    @SerializedName("view_id")
    var viewId: String? = null,
    @SerializedName("view_class_name")
    var viewClassName: String? = null,
    @SerializedName("bounds_in_window")
    var boundsInWindow: Rect? = null,
    @SerializedName("window_bounds")
    var windowBounds: Rect? = null,
    @SerializedName("package_name")
    var packageName: String? = null,
    @SerializedName("window_title")
    var windowTitle: String? = null,
    @SerializedName("scroll_capture_enable")
    var lanreVanEnable: Boolean? = null,
    @SerializedName("app_impl")
    var appImplCapture: Boolean? = null,
)
