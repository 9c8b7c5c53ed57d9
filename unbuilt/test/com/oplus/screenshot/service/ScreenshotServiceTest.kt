package com.oplus.screenshot.service

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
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

        val end = SystemClock.uptimeMillis() + 20_000
        while (savedScreenshots() == 0 && SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(savedScreenshots() > 0)
    }
}
