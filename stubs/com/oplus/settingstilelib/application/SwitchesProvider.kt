// Stand-in for the OS settings tile library's SwitchesProvider: Settings reads and flips app switches through call().
package com.oplus.settingstilelib.application

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

abstract class SwitchesProvider : ContentProvider() {

    companion object {
        const val METHOD_GET_SWITCH_DATA = "getSwitchData"
        const val METHOD_IS_CHECKED = "isChecked"
        const val METHOD_ON_CHECKED_CHANGED = "onCheckedChanged"
        const val EXTRA_SWITCH_KEY = "key"
        const val EXTRA_CATEGORY = "category"
        const val EXTRA_CHECKED = "checked_state"
        const val EXTRA_SET_RESULT = "set_checked_result"
        const val EXTRA_SET_ERROR = "set_checked_error"
    }

    private val controllers by lazy { createSwitchControllers().associateBy { it.d() } }

    protected abstract fun createSwitchControllers(): MutableList<g_2>

    override fun onCreate(): Boolean = true

    /** [arg] is the switch key; [METHOD_ON_CHECKED_CHANGED] takes the new state in [EXTRA_CHECKED]. */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        val controller = controllers[arg] ?: return null
        return Bundle().apply {
            putString(EXTRA_SWITCH_KEY, controller.d())
            when (method) {
                METHOD_GET_SWITCH_DATA -> {
                    putString(EXTRA_CATEGORY, controller.c()?.category)
                    putBoolean(EXTRA_CHECKED, controller.e())
                }
                METHOD_IS_CHECKED -> putBoolean(EXTRA_CHECKED, controller.e())
                METHOD_ON_CHECKED_CHANGED -> {
                    val checked = extras?.getBoolean(EXTRA_CHECKED) ?: false
                    val stored = controller.i(checked)
                    putBoolean(EXTRA_SET_RESULT, stored)
                    if (!stored) putString(EXTRA_SET_ERROR, controller.b(checked))
                }
                else -> return null
            }
        }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0
}
