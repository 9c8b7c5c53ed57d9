package compat.api

import android.content.Context

interface ContextPredicate {
    fun isAvailable(context: Context): Boolean
}
