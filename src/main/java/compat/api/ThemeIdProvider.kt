package compat.api

/**
 * 当前主题资源 id
 */
interface ThemeIdProvider {
    fun getThemeResId(): Int
}
