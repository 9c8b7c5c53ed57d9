package app.function.dispatch

import android.util.AppCompatSparseArray

object DispatcherFactory {
    @JvmStatic
    fun createChecked(checker: FunctionChecker): FunctionDispatcher = CheckedFunctionDispatcher(checker)

    @JvmStatic
    fun createDefault(): FunctionDispatcher = FunctionDispatcherImpl(
        FunctionRegisterTableImpl(AppCompatSparseArray(), AppCompatSparseArray()),
    )

    @JvmStatic
    fun createNoOp(): FunctionDispatcher = NoOpFunctionDispatcher()
}
