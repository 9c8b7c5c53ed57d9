/*
 * Paired begin and end callbacks on a Context; ReasonHolder is an abstract implementer holding a
 * fixed reason.
 */
package compat.api

import android.content.Context

interface LifecycleCallback {
    fun onBegin(context: Context)
    fun onEnd(context: Context)

    abstract class ReasonHolder protected constructor(val reason: String) : LifecycleCallback
}
