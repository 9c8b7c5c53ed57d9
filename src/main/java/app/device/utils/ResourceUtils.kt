/*
 * Looks up resources in the "android" framework package by name and type, returning 0 when the
 * Resources is null or no such resource exists. It also formats resource ids as readable names.
 * The name-based getters all funnel into getIdentifier, and getResourceName passes down through
 * the context and Resources variants.
 */
package app.device.utils

import android.content.Context
import android.content.res.Resources
import app.context.AppContext

/**
 * 资源工具类
 */
object ResourceUtils {

    /**
     * 资源类型枚举
     */
    enum class ResourceType(val value: String) {
        /**
         * Each value is the type string that getIdentifier expects as its defType argument.
         */
        ANIM("anim"),
        ANIMATOR("animator"),
        ARRAY("array"),
        ATTR("attr"),
        BOOL("bool"),
        COLOR("color"),
        DIMEN("dimen"),
        DRAWABLE("drawable"),
        FRACTION("fraction"),
        ID("id"),
        INTEGER("integer"),
        INTERPOLATOR("interpolator"),
        LAYOUT("layout"),
        MENU("menu"),
        MIPMAP("mipmap"),
        PLURALS("plurals"),
        RAW("raw"),
        STRING("string"),
        STYLE("style"),
        STYLEABLE("styleable"),
        TRANSITION("transition"),
        XML("xml"),
    }

    /**
     * 获取dimens尺寸
     */
    @JvmStatic
    fun getDimenPixelSizeByName(context: Context, idName: String): Int {
        return getDimenPixelSize(context.resources, idName)
    }

    @JvmStatic
    fun getDimenPixelSize(resources: Resources?, idName: String): Int {
        if (resources != null) {
            // The package is fixed to "android", so only framework dimens such as
            // status_bar_height are found, never the app's own.
            val id = resources.getIdentifier(idName, ResourceType.DIMEN.value, "android")
            // getIdentifier returns 0 when nothing matches, and that 0 fails the check, which
            // leads to the 0 fallback below.
            if (isValidResourceId(id)) {
                return resources.getDimensionPixelSize(id)
            }
        }
        return 0
    }

    /**
     * 获取资源ID
     * 无效时返回0
     */
    @JvmStatic
    fun getResourceId(resources: Resources?, type: ResourceType, idName: String): Int {
        if (resources != null) {
            val id = resources.getIdentifier(idName, type.value, "android")
            if (isValidResourceId(id)) {
                return id
            }
        }
        return 0
    }

    @JvmStatic
    fun getStyleIdByName(context: Context, idName: String): Int {
        return getStyleId(context.resources, idName)
    }

    @JvmStatic
    fun getStyleId(resources: Resources?, idName: String): Int {
        return getResourceId(resources, ResourceType.STYLE, idName)
    }

    @JvmStatic
    fun getResourceName(id: Int): String {
        // Uses the process-wide context from AppContext, so the caller needs no Context of its
        // own.
        return getResourceNameWithContext(AppContext.getContext(), id)
    }

    @JvmStatic
    fun getResourceNameWithContext(context: Context, id: Int): String {
        return getResourceNameFromResources(context.resources, id)
    }

    @JvmStatic
    fun getResourceNameFromResources(res: Resources?, id: Int): String {
        return try {
            // Builds names like "R.dimen.status_bar_height". A null Resources, or an id it cannot
            // resolve, falls back to the id as a decimal string.
            res?.let {
                "R.${it.getResourceTypeName(id)}.${it.getResourceEntryName(id)}"
            } ?: id.toString()
        } catch (_: Resources.NotFoundException) {
            id.toString()
        }
    }

    /**
     * 检查资源ID是否有效
     */
    @JvmStatic
    fun isValidResourceId(resourceId: Int?): Boolean {
        return resourceId == null || resourceId != 0
    }
}
