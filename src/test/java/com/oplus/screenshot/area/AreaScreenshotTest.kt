package com.oplus.screenshot.area

import android.content.Intent
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.os.storage.StorageManager
import android.provider.Settings
import com.oplus.screenshot.IOplusScreenshot2
import com.oplus.screenshot.IOplusScreenshotCallback2
import com.oplus.screenshot.save.remote.RemoteBitmap.Companion.getBitmapFromIntent
import com.oplus.screenshot.service.ScreenshotService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.StorageVolumeBuilder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AreaScreenshotTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun threeFingerPressShowsTheAreaScreenAndOpensTheCaptureInTheAreaEditor() {
        // a set-up device whose primary storage is mounted
        Settings.Global.putInt(context.contentResolver, Settings.Global.DEVICE_PROVISIONED, 1)
        shadowOf(context.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("primary", context.filesDir, "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).build()
        )
        val extras = Bundle().apply { putString("screenshot_source", "ThreeFingersPress") }
        val intent = Intent(context, ScreenshotService::class.java).putExtras(extras)
        val controller = Robolectric.buildService(ScreenshotService::class.java, intent).create()
        val binder = IOplusScreenshot2.Stub.asInterface(controller.get().onBind(intent))
        binder.startWithExtras(object : IOplusScreenshotCallback2.Stub() {
            override fun stop() = Unit
        }, extras)

        // the area screen waits for the fingers; when they are gone it hands the capture to the editor
        var started: Intent? = null
        val end = System.currentTimeMillis() + 20_000
        while (started == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
            started = shadowOf(context).nextStartedActivity
        }
        assertNotNull(started)
        assertEquals("com.oplus.screenshot.editor.ACTION_AREA_SHOT_EDIT", started!!.action)
        // what the display showed
        val capture = started.getBitmapFromIntent("captureImage")!!
        val screen = Point().also { context.getSystemService(DisplayManager::class.java).getDisplay(0).getRealSize(it) }
        assertEquals(screen.x, capture.width)
        assertEquals(screen.y, capture.height)
    }
}
