package com.oplus.screenshot.longshot.ui

import android.provider.MediaStore
import android.view.View
import android.view.inspector.WindowInspector
import android.widget.TextView
import app.res4.ContextManager
import com.oplus.screenshot.OplusScreenshotManager
import com.oplus.screenshot.ScreenshotViewIds
import com.oplus.screenshot.TestDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScrollScreenTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun findShown(id: Int): View? =
        WindowInspector.getGlobalWindowViews().firstNotNullOfOrNull { it.findViewById<View>(id) }?.takeIf { it.isShown }

    private fun idleUntil(check: () -> Boolean) = TestDevice.idleUntil(done = check)

    /** The session ends when the longshot service lets the system go; its last message must not reach the next test. */
    @After
    fun tearDown() {
        idleUntil { shadowOf(context).unboundServiceConnections.isNotEmpty() }
        System.clearProperty("robolectric.bindRealServices")
    }

    /** A long screenshot request from the quick tile, bound through ScreenshotService as the system does. */
    private fun requestLongshot() {
        // the process is new for each test: forget the window contexts earlier tests made
        ContextManager.clearContexts()
        TestDevice.prepare(context)
        // the system: its screenshot manager binds the app's longshot service and starts it
        shadowOf(context).setSystemService("color_screenshot", OplusScreenshotManager(context))
        System.setProperty("robolectric.bindRealServices", "true")
        TestDevice.startScreenshot(context, "systemQuickTileLongshot")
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
