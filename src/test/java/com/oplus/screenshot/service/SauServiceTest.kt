/*
 * Robolectric tests for SauService's update check. UpdateProvider is registered as the device's
 * update provider under AUTHORITY, and each test sets the version code it reports first. The
 * service queries it when created. After the main looper is drained, a dialog showing the
 * description must appear only when the reported version is newer. In both cases the service must
 * have stopped itself.
 */
package com.oplus.screenshot.service

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SauServiceTest {

    @Test
    fun updateCheckShowsDialogWhenNewerVersionIsReady() {
        // Long.MAX_VALUE is larger than any installed version code, so the update always counts as
        // newer.
        UpdateProvider.versionCode = Long.MAX_VALUE
        Robolectric.setupContentProvider(UpdateProvider::class.java, AUTHORITY)

        val service = Robolectric.buildService(SauService::class.java).create().get()
        // Runs the work the service posted to the main thread when it was created, including
        // showing the dialog.
        ShadowLooper.idleMainLooper()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The dialog message must be exactly the provider's description column.
        assertEquals(UpdateProvider.DESCRIPTION, shadowOf(dialog as android.app.AlertDialog).message)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun updateCheckShowsNothingWithoutNewerVersion() {
        // 0 is not newer than the installed version, so no dialog may appear.
        UpdateProvider.versionCode = 0
        Robolectric.setupContentProvider(UpdateProvider::class.java, AUTHORITY)

        val service = Robolectric.buildService(SauService::class.java).create().get()
        ShadowLooper.idleMainLooper()

        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    /** The device's update provider, played by the test: one row for this app. */
    class UpdateProvider : ContentProvider() {
        /**
         * Returning true lets Robolectric finish setting up the provider.
         */
        override fun onCreate() = true

        /**
         * Returns a row only when the first selection argument is this app's package name; any
         * other query gets an empty cursor with the same two columns.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
            MatrixCursor(arrayOf("version_code", "description")).apply {
                if (selectionArgs?.firstOrNull() == context!!.packageName) addRow(arrayOf<Any>(versionCode, DESCRIPTION))
            }

        /**
         * The service only queries, so every other operation just returns null or 0.
         */
        override fun call(method: String, arg: String?, extras: Bundle?): Bundle? = null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

        companion object {
            const val DESCRIPTION = "Screenshot 16.1: faster long screenshots"
            /**
             * A static var set before the provider is registered; the query reads the value
             * current at the time of the call.
             */
            var versionCode = 0L
        }
    }

    private companion object {
        /**
         * Authority under which the service looks up the update provider.
         */
        const val AUTHORITY = "com.valberen.sau.provider"
    }
}
