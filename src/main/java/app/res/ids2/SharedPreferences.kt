/*
 * Context extension that forwards directly to getSharedPreferences with the same arguments.
 */
package app.res.ids2

import android.content.Context
import android.content.SharedPreferences

fun Context.getAppPreferences(name: String, mode: Int): SharedPreferences = getSharedPreferences(name, mode)
