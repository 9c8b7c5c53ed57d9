/*
 * Tests the toolkit popup over a PaintView. Picking the mark pen and then the eraser through the
 * toolkit changes what a stroke across the canvas does, and a tap on the HSV ring picker selects
 * one colour. The PaintView setup matches PaintViewTest's, except that initCanvas is not called
 * here.
 */
package com.valberen.vfxsdk.doodleengine

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.valberen.vfxsdk.doodleengine.toolkit.Toolkit
import com.valberen.vfxsdk.doodleengine.toolkit.ToolkitPopupWindow
import com.valberen.vfxsdk.doodleengine.toolkit.internal.DeToolkitHsvPicker
import com.valberen.vfxsdk.doodleengine.toolkit.penviews.BallPenView
import com.valberen.vfxsdk.doodleengine.toolkit.penviews.EraserView
import com.valberen.vfxsdk.doodleengine.toolkit.penviews.MarkView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ToolkitPopupWindowTest {

    @Test
    fun penPickedInTheToolbarDrawsAndTheEraserErases() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The host's part: Robolectric's activity context holds no display, the engine reads the refresh rate from one.
        @Suppress("DEPRECATION")
        val paintView = PaintView(activity.createDisplayContext(activity.windowManager.defaultDisplay))
        activity.setContentView(paintView)
        paintView.measure(View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY))
        paintView.layout(0, 0, SIZE, SIZE)
        paintView.onCreate(SIZE, SIZE)
        paintView.setBackground(Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) })
        Toolkit.m(activity, listOf(Paint(Paint.PaintType.MARK, Paint.StrokeType.TYPE5.ordinal, 0f, 0f, 1f, 1f)), Paint.PaintType.MARK)

        // Pen views are added to the window and then the looper is idled; the toolkit is read only
        // after that and must be non-null by then.
        val window = ToolkitPopupWindow(paintView, 0)
        val mark = MarkView(activity, null)
        val eraser = EraserView(activity, null)
        window.addPenView(BallPenView(activity, null), true)
        window.addPenView(mark)
        window.addPenView(eraser)
        shadowOf(Looper.getMainLooper()).idle()
        val toolkit = window.toolkit!!

        toolkit.handlePenViewClick(mark)
        assertEquals(Paint.PaintType.MARK, Toolkit.d(activity).mType)
        stroke(paintView)
        // A stroke at y=100 from x=20 to x=180 crosses (100,100), so that pixel must no longer be
        // white.
        val marked = paintView.canvasBitmap!!.getPixel(100, 100)
        assertNotEquals(Color.WHITE, marked)
        // The mask keeps the top bit of the red channel, so the red component must be below 128.
        assertEquals(0, Color.red(marked) and 0x80)

        toolkit.handlePenViewClick(eraser)
        stroke(paintView)
        // After the eraser is chosen, the same stroke must bring the pixel back to white.
        assertEquals(Color.WHITE, paintView.canvasBitmap!!.getPixel(100, 100))
    }

    @Test
    fun aTapOnTheColourRingPickerSelectsAColour() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val picker = DeToolkitHsvPicker(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(picker) })
        // Idling lets layout run, so the picker has a width before the tap coordinates are taken
        // from it.
        shadowOf(Looper.getMainLooper()).idle()
        val picked = mutableListOf<Int>()
        picker.setOnColorSelectedListener { picked.add(it) }

        val down = SystemClock.uptimeMillis()
        val centre = picker.width / 2f
        // A down and an up at (width/2, width/2) make one tap, and the listener must fire exactly
        // once.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, centre, centre, 0)
            picker.dispatchTouchEvent(event)
            event.recycle()
        }
        assertEquals(1, picked.size)
    }

    /**
     * This is the same stroke as PaintViewTest's helper at a fixed y=100, except that it does not
     * check that the view consumed each event.
     */
    private fun stroke(view: PaintView) {
        val down = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 180f).forEach { (action, x) ->
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, 100f, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    private companion object {
        const val SIZE = 200
    }
}
