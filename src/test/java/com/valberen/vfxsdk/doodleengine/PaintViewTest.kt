/*
 * Drives PaintView with synthetic touch strokes on a white 200×200 background and checks the
 * resulting pixels of canvasBitmap, including undo, redo and both eraser types. setUp sizes, lays
 * out and initialises the view. It also adds a listener that counts onAddedNode calls and sets a
 * ballpen paint that the tests expect to draw Color.RED.
 */
package com.valberen.vfxsdk.doodleengine

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaintViewTest {

    private lateinit var paintView: PaintView
    private var addedNodes = 0

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The host's part: Robolectric's activity context holds no display, the engine reads the refresh rate from one.
        @Suppress("DEPRECATION")
        paintView = PaintView(activity.createDisplayContext(activity.windowManager.defaultDisplay))
        activity.setContentView(paintView)
        paintView.measure(
            View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY)
        )
        paintView.layout(0, 0, SIZE, SIZE)
        paintView.onCreate(SIZE, SIZE)
        // This is the 3×3 identity matrix; the pixel checks below rely on view and canvas
        // coordinates matching.
        paintView.initCanvas(floatArrayOf(1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f))
        paintView.setBackground(Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) })
        paintView.addListener(object : PaintView.PaintViewListener {
            override fun onAddedNode() {
                addedNodes++
            }
        })
        paintView.setPaint(Paint(Paint.PaintType.BALLPEN, Paint.StrokeType.TYPE5.ordinal, 1f, 0f, 0f, 1f))
    }

    /**
     * One horizontal stroke at height y: down at x=20, a move to x=100 and up at x=180, all
     * sharing the down time. Each event must be consumed.
     */
    private fun stroke(y: Float) {
        val down = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 180f).forEach { (action, x) ->
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
            assertTrue(paintView.dispatchTouchEvent(event))
            event.recycle()
        }
    }

    private fun pixel(x: Int, y: Int): Int = paintView.canvasBitmap!!.getPixel(x, y)

    @Test
    fun strokeChangesThePixelsItCrossesOnly() {
        stroke(100f)

        assertEquals(1, addedNodes)
        assertEquals(Color.RED, pixel(100, 100))
        // x=60 lies between the down and move points, so the segment joining them is drawn, not
        // only the touched points; (100,40) is 60 px off the line and stays white.
        assertEquals(Color.RED, pixel(60, 100))
        assertEquals(Color.WHITE, pixel(100, 40))
        assertFalse(paintView.isStrokeEmpty)
    }

    @Test
    fun undoRedoAndEraserChangeThePixelsBack() {
        stroke(100f)
        assertTrue(paintView.undoStatus)

        paintView.undo()
        assertEquals(Color.WHITE, pixel(100, 100))
        assertTrue(paintView.redoStatus)

        paintView.redo()
        assertEquals(Color.RED, pixel(100, 100))

        paintView.setEraser(Paint.EraserType.POINT, 1f)
        stroke(100f)
        assertEquals(Color.WHITE, pixel(100, 100))

        paintView.setEraser(Paint.EraserType.LINE, 0.1f)
        paintView.undo()
        // This undo reverts the point-eraser stroke, so red returns; the line eraser chosen just
        // before then removes the whole line, leaving no strokes.
        assertEquals(Color.RED, pixel(100, 100))
        stroke(100f)
        assertTrue(paintView.isStrokeEmpty)
    }

    private companion object {
        const val SIZE = 200
    }
}
