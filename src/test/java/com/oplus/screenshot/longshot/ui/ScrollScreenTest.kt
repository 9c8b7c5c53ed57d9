package com.oplus.screenshot.longshot.ui

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.os.storage.StorageManager
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.view.inspector.WindowInspector
import android.widget.TextView
import app.res4.ContextManager
import com.oplus.screenshot.IOplusScreenshot2
import com.oplus.screenshot.IOplusScreenshotCallback2
import com.oplus.screenshot.MediaProviderStandIn
import com.oplus.screenshot.OplusScreenshotManager
import com.oplus.screenshot.ScreenshotViewIds
import com.oplus.screenshot.service.ScreenshotService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.StorageVolumeBuilder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScrollScreenTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun findShown(id: Int): View? =
        WindowInspector.getGlobalWindowViews().firstNotNullOfOrNull { it.findViewById<View>(id) }?.takeIf { it.isShown }

    private fun idleUntil(check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 20_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        return check()
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.bindRealServices")
    }

    /** A long screenshot request from the quick tile, bound through ScreenshotService as the system does. */
    private fun requestLongshot() {
        // the process is new for each test: forget the window contexts earlier tests made
        ContextManager.clearContexts()
        Settings.Global.putInt(context.contentResolver, Settings.Global.DEVICE_PROVISIONED, 1)
        shadowOf(context.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("primary", context.filesDir, "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).build()
        )
        Robolectric.setupContentProvider(MediaProviderStandIn::class.java, MediaStore.AUTHORITY)
        // the system: its screenshot manager binds the app's longshot service and starts it
        shadowOf(context).setSystemService("color_screenshot", OplusScreenshotManager(context))
        System.setProperty("robolectric.bindRealServices", "true")
        val extras = Bundle().apply { putString("screenshot_source", "systemQuickTileLongshot") }
        val intent = Intent(context, ScreenshotService::class.java).putExtras(extras)
        val controller = Robolectric.buildService(ScreenshotService::class.java, intent).create()
        val binder = IOplusScreenshot2.Stub.asInterface(controller.get().onBind(intent))
        binder.startWithExtras(object : IOplusScreenshotCallback2.Stub() {
            override fun stop() = Unit
        }, extras)
    }

    @Test
    fun longshotRequestShowsThePreviewAndButtonsAndDoneEndsTheCapture() {
        requestLongshot()
        // the scroll screen shows the live preview and the cancel button; done works once the service is ready
        idleUntil { findShown(ScreenshotViewIds.scroll_done)?.hasOnClickListeners() == true }
        val done = findShown(ScreenshotViewIds.scroll_done)
        assertNotNull(done)
        assertNotNull(findShown(ScreenshotViewIds.auto_scroll_view))
        assertNotNull(findShown(ScreenshotViewIds.scroll_cancel))
        // nothing on this screen scrolls: the capture ends at the bottom and the tip says so
        val tip = findShown(ScreenshotViewIds.scroll_status_text_bottom) as TextView
        idleUntil { tip.text.toString() == "Reached the bottom" }
        assertEquals("Reached the bottom", tip.text.toString())

        // done stops the capture and saves it: the done screen shows the long screenshot in place of the scroll screen
        done!!.performClick()
        idleUntil { findShown(ScreenshotViewIds.longshot_float_container) != null }
        assertNotNull(findShown(ScreenshotViewIds.longshot_float_container))
        assertNull(findShown(ScreenshotViewIds.scroll_done))
    }

    @Test
    fun cancelStopsTheCaptureClosesTheScreenAndSavesNothing() {
        requestLongshot()
        idleUntil { findShown(ScreenshotViewIds.scroll_done)?.hasOnClickListeners() == true }
        findShown(ScreenshotViewIds.scroll_cancel)!!.performClick()
        idleUntil { findShown(ScreenshotViewIds.scroll_cancel) == null }
        assertNull(findShown(ScreenshotViewIds.scroll_cancel))
        assertNull(findShown(ScreenshotViewIds.longshot_float_container))
        context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null).use {
            assertEquals(0, it?.count ?: 0)
        }
    }
}
