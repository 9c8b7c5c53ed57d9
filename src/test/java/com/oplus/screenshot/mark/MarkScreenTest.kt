/*
 * Drives the screenshot service through TestDevice until the mark window appears over a white app.
 * It then feeds it synthetic stylus strokes, draws the window into bitmaps to compare pixels, and
 * taps title buttons whose popup lists choose the action. Results are read back from MediaStore or
 * from the activities the app started. The order is fixed: startMark stores the service controller
 * that tearDown later unbinds, openMark waits for the enter animation, and only then are strokes
 * or picks sent.
 */
package com.oplus.screenshot.mark

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.ListView
import androidx.core.view.allViews
import com.oplus.screenshot.ScreenshotViewIds
import com.oplus.screenshot.TestDevice
import com.oplus.screenshot.screenshot.ui.ScreenshotUIType
import com.oplus.screenshot.service.ScreenshotService
import com.oplus.screenshot.ui.widget.mark.MarkWindowLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.appcompat.app.AlertDialog
import org.junit.After
import org.robolectric.shadows.ShadowDialog
import org.junit.Test
import org.robolectric.android.controller.ServiceController
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A "Mark_" (or the pencil's quick-edit) screenshot request opens the mark screen on the capture; a stylus stroke marks it and save writes it to MediaStore. */
@RunWith(RobolectricTestRunner::class)
class MarkScreenTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Set by startMark from TestDevice.startScreenshot; stays null in a test that never starts
     * one, so the safe calls in tearDown then do nothing.
     */
    private var service: ServiceController<ScreenshotService>? = null

    /** The framework lets go of the screenshot service when the screenshot is done. */
    @After
    fun tearDown() {
        // Unbinds first, then destroys, following the ServiceController lifecycle order.
        service?.unbind()?.destroy()
    }

    /**
     * Looks in every root view known to WindowManagerGlobal and returns null until the mark window
     * is attached, which is why callers poll it.
     */
    private fun markWindow(): MarkWindowLayout? =
        WindowManagerGlobal.getInstance().windowViews.firstNotNullOfOrNull { it.findViewById<MarkWindowLayout>(ScreenshotViewIds.mask_window_layer) }

    /**
     * The white activity gives the capture known pixels: every later check compares ink against
     * this white.
     */
    private fun startMark(source: String) {
        // what the display shows: a white app
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(View(context).apply { setBackgroundColor(Color.WHITE) })
        TestDevice.prepare(context)
        service = TestDevice.startScreenshot(context, source)
    }

    /**
     * Sends one stroke of eleven points across the target at height y, all sharing one down time.
     */
    private fun stylusStroke(target: View, y: Float) {
        val down = SystemClock.uptimeMillis()
        // x runs from 0.2 to 0.8 of the width in steps of 0.06, so point 5 lands exactly on the
        // middle (0.2 + 0.06 * 5 = 0.5), where the tests read pixels.
        val xs = (0..10).map { target.width * (0.2f + 0.06f * it) }
        val props = arrayOf(MotionEvent.PointerProperties().apply { id = 0; toolType = MotionEvent.TOOL_TYPE_STYLUS })
        xs.forEachIndexed { i, x ->
            val action = when (i) {
                0 -> MotionEvent.ACTION_DOWN
                // The first point is DOWN, the last is UP, and every point between is MOVE, so the
                // view sees one complete gesture.
                xs.lastIndex -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            val coords = arrayOf(MotionEvent.PointerCoords().apply { this.x = x; this.y = y; pressure = 1f })
            // Events are 16 ms apart; the trailing arguments are meta state, button state, x/y
            // precision 1, device id, edge flags, source and flags, all 0.
            val event = MotionEvent.obtain(down, down + i * 16L, action, 1, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
            // Dispatching from the root view lets the window's own touch routing pick the
            // receiver; the coordinates are therefore in root-view space.
            target.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        // Runs pending main-looper work so the stroke is drawn before anyone reads pixels.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Renders what the view hierarchy draws into a fresh bitmap the size of the view.
     */
    private fun screen(view: View): Bitmap =
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    /**
     * Only rows with IS_PENDING = 0 count, so a half-written image is not returned. Any failure,
     * such as a null cursor or an undecodable stream, becomes null, which makes this usable as a
     * polling condition.
     */
    private fun savedImage(): Bitmap? = runCatching {
        val uri = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns._ID),
            "${MediaStore.MediaColumns.IS_PENDING} = 0", null, null
        )!!.use { if (it.moveToFirst()) ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.getLong(0)) else null }
        uri?.let { context.contentResolver.openInputStream(it)!!.use(BitmapFactory::decodeStream) }
    }.getOrNull()

    /** Starts a mark request and waits until the mark screen has played its enter animation. */
    private fun openMark(source: String = "Mark_pencil"): MarkWindowLayout {
        startMark(source)
        // The assertion fails the test if the window has not reached this state within 20 seconds.
        assertTrue(TestDevice.idleUntil(20_000) { markWindow()?.markInfo?.isFlinging == true })
        return markWindow()!!
    }

    /** Taps a title button and picks item [position] of the list it pops up. */
    private fun pick(window: MarkWindowLayout, button: Int, position: Int) {
        // The button is found among all views of the window, then the popup it opened is read from
        // Robolectric's latest popup window.
        window.allViews.first { it.id == button }.performClick()
        val list = shadowOf(context).latestPopupWindow.contentView as ListView
        // Position 0 chooses the first item; the item view is built by the list's own adapter.
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
    }

    @Test
    fun markRequestShowsTheCaptureAndAStylusStrokeIsSavedWithIt() {
        // the pencil's quick-edit screenshot opens the mark screen
        val window = openMark("QuickEditor_pencil")
        // A snapshot taken before the stroke; it is compared with one taken after it at the
        // stroke's middle point.
        val before = screen(window)
        val y = window.height * 0.5f
        stylusStroke(window, y)
        val after = screen(window)
        val x = (window.width * 0.5f).toInt()
        // the capture shows white where the stroke went, and the stroke's ink after it
        assertEquals(Color.WHITE, before.getPixel(x, y.toInt()))
        assertTrue(Color.red(after.getPixel(x, y.toInt())) < 80)
        // A point 80 px below the stroke must not change, so the ink stays near its path and is
        // not painted everywhere.
        assertEquals(before.getPixel(x, y.toInt() + 80), after.getPixel(x, y.toInt() + 80))

        pick(window, ScreenshotViewIds.mark_btn_done, 0)
        // Waits for both the finished file and the mark window closing, since the save and the
        // close may complete in either order.
        assertTrue(TestDevice.idleUntil(20_000) { savedImage() != null && !ScreenshotUIType.MARK.isShowing() })
        // the saved JPEG is the capture with the stroke on it, at the capture's size
        val saved = savedImage()!!
        assertEquals(window.width, saved.width)
        // Indexes 0 and 5 of an android.graphics.Matrix value array are scale X and translate Y.
        // They map the window y back to a row of the capture, assuming an equal scale on both
        // axes. For example, y 1000, translate 100 and scale 0.9 give row 1000.
        val m = window.markInfo.matrixValues
        val row = ((y - m[5]) / m[0]).toInt()
        assertTrue(Color.red(saved.getPixel(saved.width / 2, row)) < 80)
        // Red above 200 on the white capture means that 80 rows below the stroke the saved image
        // is unmarked.
        assertTrue(Color.red(saved.getPixel(saved.width / 2, row + 80)) > 200)
    }

    @Test
    fun shareSavesTheCaptureAndOffersItToTheShareChooser() {
        val window = openMark()
        pick(window, ScreenshotViewIds.mark_btn_share, 0)
        var started: Intent? = null
        // nextStartedActivity consumes what it returns, so `started ?:` keeps the first intent
        // found across polls instead of losing it on the next read.
        assertTrue(TestDevice.idleUntil(20_000) { started = started ?: shadowOf(context).nextStartedActivity; started != null && !ScreenshotUIType.MARK.isShowing() })
        assertEquals(Intent.ACTION_CHOOSER, started!!.action)
        val send = started!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/jpeg", send.type)
        // the shared uri reads the saved capture
        val stream = send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!
        // Decoding through the shared uri shows that it is readable and holds an image at the
        // capture's width.
        val shared = context.contentResolver.openInputStream(stream)!!.use(BitmapFactory::decodeStream)
        assertEquals(window.width, shared.width)
    }

    @Test
    fun exitAsksBeforeDroppingMarksAndThenSavesNothing() {
        val window = openMark()
        stylusStroke(window, window.height * 0.5f)
        window.allViews.first { it.id == ScreenshotViewIds.mark_btn_exit }.performClick()
        // Runs the exit click's posted work so that any dialog exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // a marked capture is not dropped without asking
        assertTrue(ScreenshotUIType.MARK.isShowing())
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        // The neutral button is the one that drops the marks; the wait below then expects the
        // window to close.
        ask.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        assertTrue(TestDevice.idleUntil(5_000) { !ScreenshotUIType.MARK.isShowing() })
        // Nothing finished may be in MediaStore after dropping the marks.
        assertEquals(null, savedImage())
    }
}
