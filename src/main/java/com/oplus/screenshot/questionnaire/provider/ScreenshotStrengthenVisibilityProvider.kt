/*
 * Answers Settings' query on whether the strengthen-service item is shown. Only call does any
 * work: it reports the item as visible. onCreate just succeeds, and the data methods are inert,
 * returning null or 0.
 */
package com.oplus.screenshot.questionnaire.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import app.timing.DurationReporter

/**
 * 向Settings提供截屏增强服务项是否显示
 * 一直都为visible
 */
class ScreenshotStrengthenVisibilityProvider : ContentProvider() {

    private companion object {
        private const val TAG = "ScreenshotStrengthenVisibilityProvider"
        private const val GET_VISIBILITY_METHOD = "getVisibilityAttr"
        /**
         * This is the only value call ever writes under METHOD_KEY, so the item is always reported
         * with the same visibility.
         */
        private const val VISIBLE = 0
        private const val METHOD_KEY = "com.oplus.settings.item_visible"
    }

    /**
     * There is nothing to initialise, and returning true marks the provider as loaded.
     */
    override fun onCreate(): Boolean {
        return true
    }

    /**
     * Each call gets a fresh Bundle. Only the getVisibilityAttr method gets METHOD_KEY set to 0;
     * any other method name receives an empty Bundle.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        DurationReporter.consumeAttachTime("ScreenshotStrengthenVisibilityProvider.call")
        val bundle = Bundle()
        if (GET_VISIBILITY_METHOD == method) {
            bundle.putInt(METHOD_KEY, VISIBLE)
        }
        return bundle
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }
}
