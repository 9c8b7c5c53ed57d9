/*
 * Lets a function dispatcher name and check longshot service function ids by looking them up among
 * the ServiceFunction entries against the service module code base. Only recordCall validates, and
 * only when ValueUtils.isDisabled() returns true.
 */
package app.longshot.service

import app.function.dispatch.FunctionChecker
import app.modules.ModuleId
import app.util.ValueUtils

class LongshotFunctionChecker(private val logTag: String) : FunctionChecker {

    private fun findFunction(i: Int): ServiceFunction? {
        return ValueUtils.getEnumOrNull(
            ServiceFunction.entries,
            ModuleId.LONGSHOT_SERVICE.codeBase,
            i
        )
    }

    override fun getFunctionName(i: Int): String {
        // An id with no matching entry gives a null lookup, which Kotlin prints as "null".
        return findFunction(i).toString()
    }

    override fun getTag(): String {
        return this.logTag
    }

    override fun recordCall(methodName: String, i: Int) {
        if (!ValueUtils.isDisabled()) {
            return
        }

        val serviceFunction = findFunction(i)
        if (serviceFunction == null) {
            // Reached only for ids that match no ServiceFunction entry, for example any id below
            // the module code base.
            ValueUtils.failIllegalFunctionId(
                getTag(), methodName, i,
                "function id must be registered in FeedbackFunctionTable"
            )
        }
    }
}
