/*
 * Resolves a theme attribute, following a reference to a color resource or else returning the
 * inline color data; an unresolvable attribute gives default.
 */
package app.ui.color

import android.content.Context
import android.util.TypedValue

/**
 * 从主题中取颜色属性的值
 */
object ColorBlender {

    @JvmStatic
    @JvmOverloads
    fun blend(context: Context, attrId: Int, default: Int = 0): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attrId, value, true)) {
            return default
        }
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }
}
