/*
 * Offers one call, collapsePanels, for closing the status bar's pulled-down panels.
 */
package compat.api

/**
 * 状态栏操作
 */
interface StatusBarApi {
    fun collapsePanels()
}
