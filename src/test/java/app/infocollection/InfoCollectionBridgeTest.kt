/*
 * Checks under Robolectric how InfoCollectionBridge finds an info-collection host app and reads
 * its support and ability values. Each test installs host packages into the shadow package
 * manager, with their metadata and a service answering the collection intent action, and may
 * register a provider under the host's authority. The bridge's answers are compared with what that
 * provider returns, or with 0 when there is no host and -1 when the host's pre-check refuses.
 */
package app.infocollection

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InfoCollectionBridgeTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The info-collection host's provider, as the host app answers it. */
    class HostCollectProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
            // Answers any query with one row of one column named after the URI's last path
            // segment: 1 for "status" and 3 for any other segment, the values the second test
            // expects from checkSupport and queryAbility.
            val column = uri.lastPathSegment!!
            return MatrixCursor(arrayOf(column)).apply {
                addRow(arrayOf<Any>(if (column == "status") 1 else 3))
            }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    }

    @Before
    fun deviceIsSetUp() {
        // Stores the provisioned flag in the global settings before each test, so every test runs
        // on a device that counts as set up.
        Settings.Global.putInt(app.contentResolver, "device_provisioned", 1)
    }

    /**
     * Registers the package with meta as its application metadata, then a service named after the
     * package with an intent filter for the collection action, so a query for services of that
     * action finds this package.
     */
    private fun installHost(packageName: String, meta: Bundle) {
        val info = PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply {
                this.packageName = packageName
                metaData = meta
            }
        }
        val pm = shadowOf(app.packageManager)
        pm.installPackage(info)
        val service = ComponentName(packageName, "$packageName.CollectionService")
        pm.addServiceIfNotPresent(service)
        pm.addIntentFilterForService(service, IntentFilter("oplus.intent.action.INFO_COLLECTION"))
    }

    @Test
    fun withoutAHostNothingIsSupported() {
        // With nothing installed, the list is empty and both numeric answers are 0.
        assertEquals(emptyList<String>(), InfoCollectionBridge.getInfoList(app))
        assertEquals(0, InfoCollectionBridge.checkSupport(app))
        assertEquals(0, InfoCollectionBridge.queryAbility(app, true))
    }

    @Test
    fun hostThatDecidesItselfAnswersThroughItsProvider() {
        // the host enables the feature and asks for no AI unit pre-check of its own
        installHost("com.oplus.infocollection", Bundle().apply {
            putBoolean("com.oplus.infocollection.force_enable_feature", true)
            putInt("com.oplus.infocollection.depends.ext_checker_version", 20240101)
        })
        // Registers HostCollectProvider under the authority this host uses; its rows are the 1 and
        // 3 asserted below.
        Robolectric.setupContentProvider(HostCollectProvider::class.java, "com.oplus.infocollection.collect_provider")

        assertEquals(listOf("com.oplus.infocollection"), InfoCollectionBridge.getInfoList(app))
        assertEquals(1, InfoCollectionBridge.checkSupport(app))
        assertEquals(3, InfoCollectionBridge.queryAbility(app, true))
    }

    @Test
    fun hostNeedingTheAiUnitIsUnsupportedWithoutIt() {
        installHost("com.coloros.infocollection", Bundle().apply {
            putBoolean("com.oplus.infocollection.force_enable_feature", true)
        })
        // no AI unit is installed on this device, so the pre-check refuses
        assertEquals(-1, InfoCollectionBridge.checkSupport(app, "com.coloros.infocollection"))
        // and a host outside the trusted prefixes is not listed
        installHost("org.example.collector", Bundle())
        // Only the first host is listed; the host installed in the earlier test is gone, since
        // Robolectric resets the package manager between tests.
        assertEquals(listOf("com.coloros.infocollection"), InfoCollectionBridge.getInfoList(app))
    }
}
