/*
 * Looks up the theme resource id for a context through ThemeUtils, logging a warning and returning
 * -1 when the lookup throws.
 */
package com.oplus.compat.api.impl.screenshot

import android.content.Context
import android.util.Log
import app.wrapper.ThemeUtils
import compat.api.ThemeIdProvider

class ThemeResolver(private val context: Context) : ThemeIdProvider {

    /**
     * args[0] must be a Context, or this constructor throws.
     */
    constructor(args: Array<out Any?>) : this(args[0] as Context)

    override fun getThemeResId(): Int {
        val result: Result<Int> = runCatching {
            ThemeUtils.getThemeResId(context)
        }
        return result
            .onFailure {
                Log.w("IContext", "getThemeResId: ", it)
            }
            .getOrDefault(-1)
    }

    companion object
}
