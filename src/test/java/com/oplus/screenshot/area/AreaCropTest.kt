/*
 * Tests how AreaMaskCropImageCanvas cuts a region out of a screenshot, using a 200×400 bitmap
 * whose top half is red and bottom half blue, so each pixel's colour shows which half it came
 * from. The region is set on an AreaEditInfo's input state as a rectangle in both bitmap and
 * display coordinates, with an optional clip path; cropBitmap returns the cut bitmap or null.
 * Touch events sent after the region is set move it.
 */
package com.oplus.screenshot.area

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.view.MotionEvent
import app.areainfo.AreaEditInfo
import com.oplus.screenshot.area.canvas.AreaMaskCropImageCanvas
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AreaCropTest {

    /** What the display shows: red top half, blue bottom half. */
    private fun screenshot(): Bitmap = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888).also {
        val canvas = Canvas(it)
        canvas.drawColor(Color.RED)
        // Clipping to the lower half before the second fill keeps the red top half.
        canvas.clipRect(0, 200, 200, 400)
        canvas.drawColor(Color.BLUE)
    }

    private fun cropCanvas(source: Bitmap, region: RectF): Pair<AreaMaskCropImageCanvas, AreaEditInfo> {
        val info = AreaEditInfo(source)
        info.inputState.imageRect.set(0f, 0f, source.width.toFloat(), source.height.toFloat())
        info.inputState.clipBitmapRect.set(region)
        info.inputState.clipRectInDisplay.set(region)
        val canvas = AreaMaskCropImageCanvas(RuntimeEnvironment.getApplication())
        canvas.setEditorInfo(info)
        return canvas to info
    }

    @Test
    fun cropsTheChosenRegionAndFollowsItsDrag() {
        val source = screenshot()
        val (canvas, info) = cropCanvas(source, RectF(50f, 150f, 150f, 250f))

        // The region from y=150 to y=250 crosses the colour boundary at 200, so its row 10 (source
        // y=160) is red and its row 90 (source y=240) is blue.
        val area = canvas.cropBitmap(source, null)!!
        assertEquals(100, area.width)
        assertEquals(100, area.height)
        assertEquals(Color.RED, area.getPixel(50, 10))
        assertEquals(Color.BLUE, area.getPixel(50, 90))

        // once the region is set, a finger inside it drags it down 100px
        info.frameState.touchFlag = 65536
        // After the drag the region spans y=250 to y=350, so row 10 of the new crop (source y=260)
        // is blue.
        canvas.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 200f, 0))
        canvas.onTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 100f, 200f, 0))
        canvas.onTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 100f, 300f, 0))
        canvas.onTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, 100f, 300f, 0))
        val moved = canvas.cropBitmap(source, null)!!
        assertEquals(100, moved.width)
        assertEquals(Color.BLUE, moved.getPixel(50, 10))
    }

    @Test
    fun shapedRegionIsCutAlongItsPathAndOutsideRegionGivesNothing() {
        val source = screenshot()
        val (canvas, info) = cropCanvas(source, RectF(0f, 100f, 200f, 300f))
        info.inputState.clipPath.addOval(RectF(0f, 100f, 200f, 300f), Path.Direction.CW)

        val oval = canvas.cropBitmap(source, null)!!
        assertEquals(200, oval.width)
        // The corner pixel at (2,2) lies outside the oval and stays transparent; in the centre
        // column, row 50 (source y=150) is red and row 150 (source y=250) is blue.
        assertEquals(Color.TRANSPARENT, oval.getPixel(2, 2))
        assertEquals(Color.RED, oval.getPixel(100, 50))
        assertEquals(Color.BLUE, oval.getPixel(100, 150))

        info.inputState.clipPath.reset()
        info.inputState.clipBitmapRect.set(300f, 500f, 400f, 600f)
        // A rectangle lying wholly outside the 200×400 source gives null rather than a bitmap.
        assertNull(canvas.cropBitmap(source, null))
    }
}
