/*
 * Sink for an already formatted tag and message at each level; Logger2 calls it only after its
 * switch check passes.
 */
package app.log

/**
 * 日志输出接口（可用于扩展日志输出）
 *
 */
interface LogOutput {
    fun verbose(tag: String, msg: String, throwable: Throwable?)
    fun debug(tag: String, msg: String, throwable: Throwable?)
    fun info(tag: String, msg: String, throwable: Throwable?)
    fun error(tag: String, msg: String, throwable: Throwable?)
    fun warn(tag: String, msg: String, throwable: Throwable?)
}
