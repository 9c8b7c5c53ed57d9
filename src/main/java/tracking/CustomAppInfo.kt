package tracking

/**
 * 自定义上报的应用 id 和日志标签
 */
data class CustomAppInfo(val appId: String, val logTag: String)
