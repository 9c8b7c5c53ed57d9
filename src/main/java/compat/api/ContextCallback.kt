/*
 * Contract for one callback that receives an Android Context on attach.
 */
package compat.api

import android.content.Context

interface ContextCallback {
    fun onAttach(context: Context)
}
