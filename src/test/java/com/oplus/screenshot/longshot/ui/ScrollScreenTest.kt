package com.oplus.screenshot.longshot.ui

import android.app.Activity
import android.content.ComponentName
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ScrollView
import android.view.inspector.WindowInspector
import android.widget.TextView
import app.res4.ContextManager
import com.oplus.screenshot.OplusScreenshotManager
import com.oplus.screenshot.ScreenshotViewIds
import com.oplus.screenshot.TestDevice
import com.oplus.screenshot.ui.widget.longshot.AutoScrollShotView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tracker.StatisticsSdk

@RunWith(RobolectricTestRunner::class)
class ScrollScreenTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun findShown(id: Int): View? =
        WindowInspector.getGlobalWindowViews().firstNotNullOfOrNull { it.findViewById<View>(id) }?.takeIf { it.isShown }

    private fun idleUntil(timeoutMs: Long = 20_000, check: () -> Boolean) = TestDevice.idleUntil(timeoutMs, check)

    private var sessions = 0

    /** Each session ends when the longshot service lets the system go; its last message must not reach the next test. */
    @After
    fun tearDown() {
        idleUntil { shadowOf(context).unboundServiceConnections.size >= sessions }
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
        sessions++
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

    @Test
    fun longshotRequestReportsTheAppInfoEvent() {
        val reports = { StatisticsSdk.events.count { it.eventId == "APPINFO" && it.values["EnterType"] == "longshot" } }
        val before = reports()
        requestLongshot()
        idleUntil { reports() > before && findShown(ScreenshotViewIds.scroll_done)?.hasOnClickListeners() == true }
        assertEquals(before + 1, reports())
        findShown(ScreenshotViewIds.scroll_cancel)!!.performClick()
    }

    private val rowColours = List(80) { Color.rgb(it * 3, 255 - it * 3, it * 97 % 256) }

    /** An app shows 80 rows of distinct colours, 59 px each (4,720 px on a 470 px screen); returns its scroller. */
    private fun showRows(): ScrollView {
        val app = ComponentName("com.example.rows", "com.example.rows.RowsActivity")
        val activity = Robolectric.buildActivity(Activity::class.java, Intent().setComponent(app)).setup().get()
        val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        rowColours.forEach { list.addView(View(activity).apply { setBackgroundColor(it) }, LinearLayout.LayoutParams(-1, 59)) }
        val scroller = ScrollView(activity).apply {
            isVerticalScrollBarEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
            addView(list)
        }
        activity.setContentView(scroller)
        shadowOf(Looper.getMainLooper()).idle()
        // the host runs that app in the screenshot app's package: its window carries its own app's name
        (activity.window.decorView.layoutParams as WindowManager.LayoutParams).title = app.flattenToString()
        return scroller
    }

    private fun savedCount() =
        context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null).use { it?.count ?: 0 }

    /** Waits until the preview shows the end of the scrolled app, then presses done; returns the saved image. */
    private fun doneAtTheEnd(): Bitmap {
        idleUntil { findShown(ScreenshotViewIds.scroll_done)?.hasOnClickListeners() == true }
        val tip = findShown(ScreenshotViewIds.scroll_status_text_bottom) as TextView
        val preview = findShown(ScreenshotViewIds.auto_scroll_view) as AutoScrollShotView
        idleUntil(60_000) { tip.text.toString() == "Reached the bottom" && preview.cropHeight == preview.stitchedHeight }
        assertEquals("Reached the bottom", tip.text.toString())
        findShown(ScreenshotViewIds.scroll_done)!!.performClick()
        idleUntil { findShown(ScreenshotViewIds.longshot_float_container) != null }
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val uri = context.contentResolver.query(images, arrayOf(MediaStore.Images.Media._ID), null, null, null)!!
            .use { assertEquals(1, it.count); it.moveToFirst(); ContentUris.withAppendedId(images, it.getLong(0)) }
        return context.contentResolver.openInputStream(uri)!!.use(BitmapFactory::decodeStream)
    }

    private fun near(a: Int, b: Int) =
        Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) < 24

    /** The saved image holds every row once, in order, each at its full height. */
    private fun assertHoldsEveryRow(saved: Bitmap) {
        assertEquals(80 * 59, saved.height)
        for (y in 0 until saved.height) {
            assertTrue("row ${y / 59} at $y", near(rowColours[y / 59], saved.getPixel(saved.width / 2, y)))
        }
    }

    @Test
    fun longshotFromTheQuickTileScrollsTheAppToItsEndAndSavesEveryRowOnce() {
        val scroller = showRows()
        requestLongshot()
        val saved = doneAtTheEnd()
        assertEquals(80 * 59 - scroller.height, scroller.scrollY)
        assertHoldsEveryRow(saved)
    }

    @Test
    fun cancelWhileScrollingSavesNothingAndASecondLongshotThenWorks() {
        val scroller = showRows()
        requestLongshot()
        idleUntil { scroller.scrollY > 0 }
        findShown(ScreenshotViewIds.scroll_cancel)!!.performClick()
        idleUntil { findShown(ScreenshotViewIds.scroll_cancel) == null && shadowOf(context).unboundServiceConnections.size == 1 }
        assertNull(findShown(ScreenshotViewIds.longshot_float_container))
        assertEquals(0, savedCount())

        // the user goes back to the top and takes it again
        scroller.scrollTo(0, 0)
        TestDevice.startScreenshot(context, "systemQuickTileLongshot")
        sessions++
        assertHoldsEveryRow(doneAtTheEnd())
    }
}
