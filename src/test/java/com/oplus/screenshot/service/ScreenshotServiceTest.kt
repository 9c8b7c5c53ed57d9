package com.oplus.screenshot.service

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Process
import android.os.storage.StorageManager
import org.robolectric.shadows.StorageVolumeBuilder
import android.os.Looper
import android.provider.MediaStore
import java.time.Duration
import com.oplus.screenshot.IOplusScreenshot2
import com.oplus.screenshot.IOplusScreenshotCallback2
import com.oplus.screenshot.MediaProviderStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import com.oplus.screenshot.ScreenshotStringIds
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreenshotServiceTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(MediaProviderStandIn::class.java, MediaStore.AUTHORITY)
    }

    private fun addPrimaryStorage(state: String) {
        shadowOf(context.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("primary", context.filesDir, "Internal storage", Process.myUserHandle(), state)
                .setIsPrimary(true).build()
        )
    }

    private fun takeScreenshot(): Boolean {
        startScreenshot()
        val end = System.currentTimeMillis() + 10_000
        while (savedScreenshots() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return savedScreenshots() > 0
    }

    private fun startScreenshot() {
        val extras = Bundle().apply { putString("screenshot_source", "VolumeDownAndPower") }
        val intent = Intent(context, ScreenshotService::class.java).putExtras(extras)
        val controller = Robolectric.buildService(ScreenshotService::class.java, intent).create()
        IOplusScreenshot2.Stub.asInterface(controller.get().onBind(intent)).startWithExtras(Callback(), extras)
    }

    private class Callback : IOplusScreenshotCallback2.Stub() {
        @Volatile
        var stopped = false

        override fun stop() {
            stopped = true
        }
    }

    private fun savedScreenshots(): Int = runCatching {
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns.RELATIVE_PATH),
            "${MediaStore.MediaColumns.IS_PENDING} = 0", null, null
        )!!.use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.count { it.startsWith("Pictures/Screenshots") } }
    }.getOrDefault(0)

    @Test
    fun theFrameworkBindsTheServiceAndStartsAScreenshotThatLandsInMediaStore() {
        addPrimaryStorage(Environment.MEDIA_MOUNTED)

        assertTrue(takeScreenshot())
    }

    @Test
    fun withoutMountedStorageTheScreenshotIsRefusedWithItsReasonAndNothingIsSaved() {
        addPrimaryStorage(Environment.MEDIA_UNMOUNTED)

        assertFalse(takeScreenshot())
        assertEquals(context.getString(ScreenshotStringIds.storage_not_ready), ShadowToast.getTextOfLatestToast())
    }
}
