/*
 * Implements FunctionTable with an Android SparseArray keyed by id. Adding an id that is already
 * stored replaces the earlier function, and removing an absent id changes nothing.
 */
package app.function.dispatch

import android.util.SparseArray
import androidx.core.util.set
import log.LogHub

class FunctionRegisterTableImpl(
    private val functionMap: SparseArray<(Int, Map<String, Any?>?) -> Map<String, Any?>?>,
    private val returnCallbackMap: SparseArray<(Int, Map<String, Any?>) -> Unit>
) : FunctionTable {
    override fun add(id: Int, function: (Int, Map<String, Any?>?) -> Map<String, Any?>?) {
        // The androidx set operator calls put, which overwrites any function already stored at
        // this id.
        functionMap[id] = function
        LogHub.debugLazyWithSubTag(TAG, "addFunction") { "$id=$function" }
    }

    /**
     * Returns null when no function is stored for the id.
     */
    override fun get(id: Int): ((Int, Map<String, Any?>?) -> Map<String, Any?>?)? = functionMap[id]

    override fun remove(id: Int) {
        functionMap.remove(id)
        LogHub.debugLazyWithSubTag(TAG, "removeFunction") { "$id" }
    }

    companion object {
        private const val TAG = "FunctionRegisterTableImpl"
    }
}
