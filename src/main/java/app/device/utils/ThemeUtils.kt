/*
 * Theme refresh and color lookup that delegate to the a_2 instance, with ColorBlender used for
 * colors when that instance's n check passes.
 */
package app.device.utils

import android.content.Context
import app.res4.AttrIds
import app.res4.ColorIds
import app.ui.color.ColorBlender
import com.garberex.appcompat.theme.a_2

/**
 * 主题工具，管理coui theme的更新
 */
object ThemeUtils {

    /**
     * @param context 屏幕或者多屏切换的上下文意味着配置变更，需要更新主题
     * */
    @JvmStatic
    fun refreshTheme(context: Context) {
        a_2.i().b(context)
    }

    @JvmStatic
    fun getPrimaryColor(context: Context): Int {
        return resolveColor(
            context,
            AttrIds.couiColorPrimary,
            ColorIds.couiBlueTintControlNormal
        )
    }

    @JvmStatic
    fun resolveColor(context: Context, resId: Int, default: Int): Int {
        val color = context.getColor(default)
        if (!a_2.i().n(context)) {
            return color
        }
        return ColorBlender.blend(context, resId, color)
    }

}
