/*
 * Base ContentProvider that serves only call(). Every data operation is stubbed to return null or
 * 0, and call() hands the request to onCallMethod, falling back to the platform default when that
 * returns null.
 */
package com.oplus.screenshot.process.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

abstract class AbsMethodProvider : ContentProvider() {
    override fun onCreate(): Boolean = false

    // Falls back to the default implementation when no module handled the call.
    override fun call(method: String, arg: String?, bundle: Bundle?): Bundle? {
        return onCallMethod(method, arg, bundle) ?: super.call(method, arg, bundle)
    }

    /**
     * Subclasses return a result bundle, or null to let call() use the base ContentProvider
     * behaviour.
     */
    abstract fun onCallMethod(method: String, arg: String?, bundle: Bundle?): Bundle?

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    /**
     * Delete and update report zero affected rows.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<out String>?
    ) = 0
}
