/*
 * Logs dispatcher calls under a module tag, naming each function function_<id>, and does so only
 * when recordAll is set.
 */
package app.function.dispatch

import log.LogHub

/**
 * 模块分发器的调用记录：以模块的TAG记录函数的注册、注销与调用
 */
class FuncChecker @JvmOverloads constructor(
    private val tag: String,
    private val recordAll: Boolean = false,
) : FunctionChecker {
    override fun getFunctionName(id: Int): String? = "function_$id"

    override fun getTag(): String = tag

    override fun recordCall(methodName: String, id: Int) {
        if (recordAll) {
            // For example, id 7 is logged as function_7.
            LogHub.debug(tag, methodName, getFunctionName(id).orEmpty())
        }
    }
}
