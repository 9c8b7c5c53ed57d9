/*
 * Contract for one Boolean query answered from a given Context.
 */
package compat.api

import android.content.Context

interface ContextPredicate {
    fun isScreenshotCustomizedDisabled(context: Context): Boolean
}
