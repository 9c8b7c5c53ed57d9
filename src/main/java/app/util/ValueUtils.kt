/*
 * Maps numeric function ids to enum entries by their offset from a starting id, and reports
 * illegal ids by logging them and then throwing.
 */
package app.util

import kotlin.enums.EnumEntries
import log.LogHub

object ValueUtils {
    @JvmStatic
    fun <E : Enum<E>> getEnumOrNull(values: EnumEntries<E>, startFuncId: Int, functionId: Int): E? {
        // For example, startFuncId 100 with functionId 102 gives index 2, the third entry; an id
        // below the start gives a negative index and null.
        val index = functionId - startFuncId
        return when {
            index in values.indices -> values[index]
            else -> null
        }
    }

    @JvmStatic
    fun isDisabled(): Boolean {
        return false
    }

    @JvmStatic
    fun failIllegalFunctionId(logTag: String, methodName: String, funId: Int, errMsg: String) {
        // The log is written before the throw, so the message is recorded even if a caller catches
        // the exception; the function never returns normally.
        LogHub.logError(logTag) {
            "$methodName ERROR: illegal function id $funId, $errMsg"
        }
        throw IllegalArgumentException(errMsg)
    }
}
