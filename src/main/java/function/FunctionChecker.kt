package function

import app.function.dispatch.FunctionChecker as DispatchFunctionChecker
import lens.LensOperation
import log.LogHub

/**
 * Names and logs the calls to the lens (LiSS) module's functions.
 */
class FunctionChecker(private val tag: String) : DispatchFunctionChecker {
    override fun getFunctionName(id: Int): String? = LensOperation.entries.firstOrNull { it.code == id }?.name

    override fun getTag(): String = tag

    override fun recordCall(methodName: String, id: Int) {
        LogHub.debug(tag, "$methodName ${getFunctionName(id) ?: id}")
    }
}
