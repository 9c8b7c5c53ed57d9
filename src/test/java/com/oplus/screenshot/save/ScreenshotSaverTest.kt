/*
 * Robolectric tests for saving a capture through ScreenshotSaverModule into MediaStore. Before
 * each test, MediaProviderStandIn is registered under the MediaStore authority, so inserts and
 * queries reach an in-process provider. Recorder serves as the ImageSaveCallback: it hands the
 * module a fixed bitmap, or null, and records the URI reported when saving finishes. save() builds
 * the request bundle, starts the request on an IO scope, and waits up to 20 s for that callback
 * while it drains the main looper. The tests then read the resulting rows and bytes back through
 * the ContentResolver.
 */
package com.oplus.screenshot.save

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import org.robolectric.RuntimeEnvironment
import app.capture5.SaveParamsBuilder
import app.scheduler.ScreenshotSaverModule
import com.oplus.screenshot.MediaProviderStandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import screenshot.info2.ImageFormat
import screenshot.info2.ScreenshotType
import screenshot.scene.hook.ImageSaveCallback

@RunWith(RobolectricTestRunner::class)
class ScreenshotSaverTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Runs before each test so every save and query in it goes to a freshly registered
        // provider.
        Robolectric.setupContentProvider(MediaProviderStandIn::class.java, MediaStore.AUTHORITY)
    }

    /**
     * Callback handed to the saver; it returns the bitmap it was built with and records the
     * outcome of the save.
     */
    private class Recorder(private val bitmap: Bitmap?) : ImageSaveCallback {
        @Volatile
        var processedUri: Uri? = null

        @Volatile
        var processed = false

        /**
         * Returning null here is how the second test sends a capture that has no image.
         */
        override suspend fun onGenerateBitmap(args: Bundle, uri: Uri): Bitmap? = bitmap

        /**
         * Sets processed even when uri is null, so the polling loop in save() also ends for a save
         * that produced nothing.
         */
        override suspend fun onSavedToFile(args: Bundle, uri: Uri?, savedSize: Int) {
            processedUri = uri
            processed = true
        }
    }

    private fun save(handler: Recorder, format: ImageFormat): Boolean {
        // The 40 x 60 size matches the bitmaps the tests pass in; setRecycleAfterSave(false) keeps
        // the caller's bitmap usable after the save.
        val args = SaveParamsBuilder.create()
            .setImageFormat(format)
            .setWidth(40)
            .setHeight(60)
            .setRecycleAfterSave(false)
            .setStoreImmediately(true)
            .toBundle(SaveParamsBuilder.elapsedNanos())
        // The boolean result says whether the module accepted the request; if it is false, the
        // wait below is skipped.
        val started = ScreenshotSaverModule.module.handleRequest(
            CoroutineScope(Dispatchers.IO), ScreenshotType.SCREENSHOT, args, handler
        )
        // The deadline is on the uptime clock: the loop stops after 20 s even if the callback
        // never fires, and the assertions that follow then report the failure.
        val end = SystemClock.uptimeMillis() + 20_000
        while (started && !handler.processed && SystemClock.uptimeMillis() < end) {
            // Drains main-looper work the save posts there; the sleep gives the IO thread time to
            // make progress between rounds.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return started
    }

    @Test
    fun savesTheCaptureIntoPicturesScreenshotsThroughTheSaverModule() {
        // Filled with one opaque colour so that any pixel of the decoded file can be compared with
        // it exactly.
        val bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(10, 200, 30)) }
        val handler = Recorder(bitmap)

        assertTrue(save(handler, ImageFormat.PNG))

        val uri = handler.processedUri
        assertNotNull(uri)
        context.contentResolver.query(
            uri!!,
            arrayOf(MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.IS_PENDING),
            null, null, null
        )!!.use {
            assertTrue(it.moveToFirst())
            // The path itself is passed as the assertion message, so a failure shows where the
            // file was actually stored.
            assertTrue(it.getString(0), it.getString(0).startsWith("Pictures/Screenshots"))
            assertEquals("image/png", it.getString(1))
            // In MediaStore, IS_PENDING 0 means the item has been published and is no longer
            // pending.
            assertEquals(0, it.getInt(2))
        }
        val saved = context.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(40, saved.width)
        // (20, 30) is the centre of the 40 x 60 image; a PNG is lossless, so the saved pixel must
        // equal the source colour exactly.
        assertEquals(Color.rgb(10, 200, 30), saved.getPixel(20, 30))
    }

    @Test
    fun aCaptureWithoutBitmapPublishesNoImage() {
        val handler = Recorder(null)

        assertTrue(save(handler, ImageFormat.PNG))

        // With a null bitmap the callback still runs, so the save counts as finished even though
        // nothing was written.
        assertTrue(handler.processed)
        val rows = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns._ID),
            "${MediaStore.MediaColumns.IS_PENDING} = 0", null, null
        )!!
        // No published image row may exist at all: moveToFirst on the empty result returns false.
        assertFalse(rows.moveToFirst())
        rows.close()
    }
}
