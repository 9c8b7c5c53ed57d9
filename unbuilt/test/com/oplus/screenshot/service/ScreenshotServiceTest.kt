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
import org.junit.Assert.assertTrue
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
        // The device's primary storage is mounted.
        shadowOf(context.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("primary", context.filesDir, "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).build()
        )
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
        val extras = Bundle().apply { putString("screenshot_source", "VolumeDownAndPower") }
        val intent = Intent(context, ScreenshotService::class.java).putExtras(extras)
        val controller = Robolectric.buildService(ScreenshotService::class.java, intent).create()
        val binder = IOplusScreenshot2.Stub.asInterface(controller.get().onBind(intent))
        val callback = Callback()

        binder.startWithExtras(callback, extras)

        val end = System.currentTimeMillis() + 20_000
        while (savedScreenshots() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue(savedScreenshots() > 0)
    }
}
