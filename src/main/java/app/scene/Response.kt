package app.scene

/**
 * 场景服务器的一次应答：HTTP状态码、状态信息和应答体
 */
class Response(
    val code: Int,
    val message: String?,
    val body: ResponseData?,
)
