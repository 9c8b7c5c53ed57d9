package com.oplus.screenshot.service

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.View
import android.view.WindowManagerGlobal
import org.robolectric.RuntimeEnvironment
import com.oplus.screenshot.IOplusScreenshot2
import com.oplus.screenshot.IOplusScreenshotCallback2
import com.oplus.screenshot.MediaProviderStandIn
import com.oplus.screenshot.ScreenshotViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreenshotServiceTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(MediaProviderStandIn::class.java, MediaStore.AUTHORITY)
    }

    private fun runUntil(timeoutMs: Long = 20_000, done: () -> Boolean) {
        val end = SystemClock.uptimeMillis() + timeoutMs
        while (!done() && SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun savedImages(): List<Long> {
        val ids = mutableListOf<Long>()
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.MediaColumns._ID),
            "${MediaStore.MediaColumns.IS_PENDING} = 0", null, null
        )?.use { while (it.moveToNext()) ids.add(it.getLong(0)) }
        return ids
    }

    @Test
    fun startSavesTheShownScreenToMediaStoreAndShowsThePreview() {
        // What the display shows: an activity filled with one colour
        Robolectric.buildActivity(Activity::class.java).setup().get().apply {
            setContentView(View(this).apply { setBackgroundColor(Color.rgb(200, 30, 40)) })
        }
        shadowOf(Looper.getMainLooper()).idle()

        val intent = Intent().setClassName(context, ScreenshotService::class.java.name)
        val controller = Robolectric.buildService(ScreenshotService::class.java, intent).create()
        val screenshot = IOplusScreenshot2.Stub.asInterface(controller.get().onBind(intent))
        var stopped = false
        screenshot.startWithExtras(object : IOplusScreenshotCallback2.Stub() {
            override fun stop() {
                stopped = true
            }
        }, Bundle())

        runUntil { savedImages().isNotEmpty() }
        val ids = savedImages()
        assertEquals(1, ids.size)
        val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ids[0])
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.RELATIVE_PATH), null, null, null)!!.use {
            it.moveToFirst()
            assertTrue(it.getString(0).contains("Screenshots"))
        }
        val saved = context.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        assertNotNull(saved)
        assertEquals(Color.rgb(200, 30, 40), saved.getPixel(saved.width / 2, saved.height / 2))

        runUntil { WindowManagerGlobal.getInstance().windowViews.any { it.findViewById<View>(ScreenshotViewIds.float_window_layer) != null } }
        assertTrue(WindowManagerGlobal.getInstance().windowViews.any { it.findViewById<View>(ScreenshotViewIds.float_window_layer) != null })
    }
}
