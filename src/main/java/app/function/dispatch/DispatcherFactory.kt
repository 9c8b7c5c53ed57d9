/*
 * Builds three dispatcher variants: a checked logging wrapper over a new default dispatcher, a
 * default dispatcher backed by SparseArray tables, and a no-op dispatcher.
 */
package app.function.dispatch

import android.util.SparseArray

object DispatcherFactory {
    @JvmStatic
    fun createChecked(checker: FunctionChecker): FunctionDispatcher = CheckedFunctionDispatcher(checker)

    @JvmStatic
    fun createDefault(): FunctionDispatcher = FunctionDispatcherImpl(
        FunctionRegisterTableImpl(SparseArray(), SparseArray()),
    )

    @JvmStatic
    fun createNoOp(): FunctionDispatcher = NoOpFunctionDispatcher()
}
