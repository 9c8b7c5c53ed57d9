/*
 * Declares lookups of compatibility settings by view name, with a nullable option and mode, plus
 * the whole extras object.
 */
package screenshot.options

/**
 * 透传包装：按 View 类名读取兼容配置，可整体取出附加数据
 */
interface ShotExtras {
    val extras: Any?
    fun isAndroidLanreVanEnabled(viewName: String): Boolean
    fun getViewCompatOption(viewName: String): Int?
    fun getViewCompatMode(viewName: String): Int?
}
