/*
 * Plugs a FunctionChecker into the logging wrapper, so names and the tag come from the checker and
 * every call is reported to recordCall before the inner dispatcher runs it. The default argument
 * builds a separate table-backed dispatcher for each instance.
 */
package app.function.dispatch

class CheckedFunctionDispatcher(
    private val checker: FunctionChecker,
    innerDispatcher: FunctionDispatcher = DispatcherFactory.createDefault(),
) : AbstractFunctionDispatcher(innerDispatcher) {

    // The tag is read from the checker once, at construction.
    private val tag: String = checker.getTag()

    override fun logCall(methodName: String, id: Int) {
        checker.recordCall(methodName, id)
    }

    override fun getFunctionName(id: Int): String? {
        return checker.getFunctionName(id)
    }

    override fun getTag(): String {
        return tag
    }
}
