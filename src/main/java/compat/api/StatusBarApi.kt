package compat.api

/**
 * 状态栏接口
 */
interface StatusBarApi {
    /**
     * 收起通知栏
     */
    fun collapsePanels()
}
