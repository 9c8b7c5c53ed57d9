/*
 * Defines the call pipeline for a module router. callFunction extracts a map of arguments from the
 * incoming Bundle, invokes the dispatcher under the same id, and wraps the returned map back into
 * a Bundle.
 */
package com.oplus.screenshot.provider.dispatcher

import android.os.Bundle
import app.function.dispatch.FunctionDispatcher
import screenshot.dispatch.DispatcherProvider

interface FunctionRouter {
    val moduleTag: String
    val functionDispatcher: FunctionDispatcher
    fun onRegister(provider: DispatcherProvider)
    fun onExtractArgs(msgCode: Int, bundle: Bundle?): Map<String, Any?>?
    fun onInvoke(functionId: Int, args: Map<String, Any?>?): Map<String, Any?>? {
        return functionDispatcher.invoke(functionId, args)
    }
    fun onWrapResult(functionId: Int, result: Map<String, Any?>?): Bundle?
    fun callFunction(functionId: Int, bundle: Bundle?): Bundle? {
        val result = onExtractArgs(functionId, bundle)
        return onInvoke(functionId, result).run {
            onWrapResult(functionId, this)
        }
    }
    fun onUnregister(provider: DispatcherProvider)
    /**
     * A null or non-numeric id gives null rather than throwing.
     */
    fun onConvertFunctionId(functionId: String?): Int? = functionId?.toIntOrNull()

}
