/*
 * Builds themed contexts for dialogs and windows. createDialogContext starts from a display
 * context, and createWindowContext starts from a window context on the base context's display.
 * Both pass that context to resolveDialogContext to pick a dialog theme. wrapWithTheme applies the
 * chosen theme unless the context is already Oplus style, and refreshes the theme on the result
 * either way.
 */
package app.device.utils

import android.content.Context
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Display
import app.registry.Registry
import app.res4.ContextManager
import app.res4.ThemeAttrs
import compat.api.ThemeIdProvider
import com.oplus.util.OplusContextUtil
import display.SecondaryDisplayHelper
import log.LogHub

/**
 * @description 上下文工具类
 */
object ContextUtils {

    /**
     * The theme is resolved from source but applied to processed. A nonzero dialogThemeId is used
     * as is; zero falls back to the android dialogTheme attribute of the source theme. If no
     * ThemeIdProvider factory is registered, or the chosen theme equals the provider's theme id
     * for processed, ThemeAttrs.DialogTheme is applied. Only a differing theme is applied
     * directly.
     */
    @JvmStatic
    private fun resolveDialogContext(
        source: Context,
        processed: Context,
        dialogThemeId: Int
    ): Context {
        // 参考[Dialog]中的获取dialog theme流程
        val dialogTheme =
            if (dialogThemeId != 0) {
                dialogThemeId
            } else {
                val outValue = TypedValue()
                source.theme
                    .resolveAttribute(
                        android.R.attr.dialogTheme, outValue, /* resolveRefs= */
                        true
                    )
                outValue.resourceId
            }
        val themeIdFactory = Registry.getFactory(ThemeIdProvider::class.java)
        return if (themeIdFactory == null) {
            wrapWithDialogTheme(processed)
        } else {
            val testThemeId = themeIdFactory.create(processed).getThemeResId()
            if (dialogTheme != testThemeId) {
                wrapWithTheme(processed, dialogTheme)
            } else {
                wrapWithDialogTheme(processed)
            }
        }
    }

    /**
     * 基于展示屏幕上下文创建dialog context
     * */
    @JvmStatic
    fun createDialogContext(
        context: Context,
        display: Display,
        theme: Int = ThemeAttrs.DialogTheme
    ): Context {
        val displayContext = ContextManager.getDisplayContext(context, display)
        return resolveDialogContext(context, displayContext, theme)
    }

    /**
     * 创建窗口上下文
     * */
    @JvmStatic
    fun createWindowContext(
        context: Context,
        type: Int,
        dialogThemeId: Int
    ): Context {
        val windowContext = resolveWindowContext(context, type)
        return resolveDialogContext(context, windowContext, dialogThemeId)
    }

    /**
     * 基于上下文所在的display创建窗口上下文
     * */
    @JvmStatic
    private fun resolveWindowContext(baseContext: Context, type: Int): Context {
        val display = baseContext.display
        return if (display == null) {
            LogHub.info("ContextUtils", "create Window without DisplayContext")
            SecondaryDisplayHelper.getDisplayInfoContext(baseContext, type)
        } else {
            ContextManager.getWindowContext(baseContext, type, display)
        }
    }

    @JvmStatic
    fun wrapWithDialogTheme(context: Context): Context {
        return wrapWithTheme(context, ThemeAttrs.DialogTheme)
    }

    /**
     * When OplusContextUtil.isOplusStyle(context) is true, the context is returned unwrapped and
     * themeResId is ignored. The theme refresh still runs on whichever context is returned.
     */
    @JvmStatic
    fun wrapWithTheme(context: Context, themeResId: Int): Context {
        val wrapper = if (OplusContextUtil.isOplusStyle(context)) {
            context
        } else {
            ContextThemeWrapper(context, themeResId)
        }
        ThemeUtils.refreshTheme(wrapper)
        return wrapper
    }
}
