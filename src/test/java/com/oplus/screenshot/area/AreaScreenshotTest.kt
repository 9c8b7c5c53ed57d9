package com.oplus.screenshot.area

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Point
import android.graphics.RectF
import android.hardware.display.DisplayManager
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.LinearLayout
import app.dimens2.StringIds
import app.screenshot.editor.EditorMode
import com.oplus.globalgesture.OplusGestureScreenShotManager
import com.oplus.screenshot.R
import com.oplus.screenshot.ScreenshotViewIds
import com.oplus.screenshot.TestDevice
import com.oplus.screenshot.area.widget.AreaCropEditorView
import com.oplus.screenshot.save.remote.RemoteBitmap.Companion.getBitmapFromIntent
import com.oplus.screenshot.service.ScreenshotService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AreaScreenshotTest {

    private val context = RuntimeEnvironment.getApplication()
    private val gestures = OplusGestureScreenShotManager.getInstance()
    private val screen = Point().also { context.getSystemService(DisplayManager::class.java).getDisplay(0).getRealSize(it) }

    private var service: ServiceController<ScreenshotService>? = null

    @After
    fun tearDown() {
        // an area screen still up is cancelled, and goes away (the next screenshot is not refused
        // while it runs); then the caller unbinds, which lets go of the screen's cached windows
        idle(5_000)
        WindowManagerGlobal.getInstance().windowViews.firstNotNullOfOrNull { it.findViewById<View>(R.id.delete)?.takeIf { v -> v.isShown } }?.performClick()
        idle(1_000)
        service?.unbind()?.destroy()
    }

    @Before
    fun setUp() {
        // a set-up device, no finger on the screen
        TestDevice.prepare(context)
        gestures.injectPointers(fingers(MotionEvent.ACTION_UP, 0f, 1))
    }

    /** The first [count] of three fingers side by side at height [y], as the touch system reports them. */
    private fun fingers(action: Int, y: Float, count: Int = 3): MotionEvent {
        val props = Array(count) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(count) { MotionEvent.PointerCoords().apply { x = screen.x * (it + 1) / 4f; this.y = y } }
        val now = SystemClock.uptimeMillis()
        return MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0)
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun startThreeFingerScreenshot(source: String = "ThreeFingersPress") {
        service = TestDevice.startScreenshot(context, source)
    }

    private fun startedEditor(): Intent {
        var started: Intent? = null
        TestDevice.idleUntil { started = started ?: shadowOf(context).nextStartedActivity; started != null }
        assertNotNull(started)
        assertEquals("com.oplus.screenshot.editor.ACTION_AREA_SHOT_EDIT", started!!.action)
        return started
    }

    @Test
    fun threeFingerPressShowsTheAreaScreenAndOpensTheCaptureInTheAreaEditor() {
        startThreeFingerScreenshot()

        // the area screen waits for the fingers; when they are gone it hands the capture to the editor
        val started = startedEditor()
        // what the display showed
        val capture = started.getBitmapFromIntent("captureImage")!!
        assertEquals(screen.x, capture.width)
        assertEquals(screen.y, capture.height)
    }

    @Test
    fun fingersStillDownDragOnTheAreaViewAndTheWholeScreenGoesToTheEditor() {
        // the three fingers that started the area screenshot are still down when the area screen connects
        gestures.injectPointers(fingers(MotionEvent.ACTION_DOWN, 100f, 1))
        gestures.injectPointers(fingers(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f, 2))
        gestures.injectPointers(fingers(MotionEvent.ACTION_POINTER_DOWN or (2 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f))
        startThreeFingerScreenshot()
        repeat(20) { idle(100); Thread.sleep(10) }

        // they move far down the area view and lift
        for (y in 150..300 step 50) {
            gestures.injectPointers(fingers(MotionEvent.ACTION_MOVE, y.toFloat()))
            idle(50)
        }
        gestures.injectPointers(fingers(MotionEvent.ACTION_POINTER_UP or (2 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300f))
        gestures.injectPointers(fingers(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300f, 2))
        gestures.injectPointers(fingers(MotionEvent.ACTION_UP, 300f, 1))

        // a long move opens the whole screen in the editor, not the area editor
        val started = startedEditor()
        assertEquals(EditorMode.EDITOR_SCREENSHOT.ordinal, started.getIntExtra("captureType", -1))
        assertEquals(RectF(0f, 0f, screen.x.toFloat(), screen.y.toFloat()), started.getParcelableExtra("clipRect", RectF::class.java))
    }

    /** The area crop screen over a display showing a red top half and a blue bottom half. */
    private fun openAreaCropScreen(): AreaCropEditorView {
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            for (color in intArrayOf(Color.RED, Color.BLUE)) {
                addView(View(context).apply { setBackgroundColor(color) }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            }
        })
        startThreeFingerScreenshot("AreaCropEditorScreenshot_test")
        var view: AreaCropEditorView? = null
        TestDevice.idleUntil {
            view = WindowManagerGlobal.getInstance().windowViews.firstNotNullOfOrNull {
                it.findViewById<AreaCropEditorView>(ScreenshotViewIds.area_editor_view)?.takeIf { v -> v.isAttachedToWindow && v.width > 0 }
            }
            view != null
        }
        return view!!
    }

    /** A finger draws a region from a quarter to three quarters of the width and the height. */
    private fun drawRegion(view: AreaCropEditorView): RectF {
        val (left, top, right, bottom) = listOf(view.width / 4, view.height / 4, view.width * 3 / 4, view.height * 3 / 4)
        val now = SystemClock.uptimeMillis()
        for ((i, point) in listOf(left to top, (left + right) / 2 to (top + bottom) / 2, right to bottom, right to bottom).withIndex()) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 3 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 50L, action, point.first.toFloat(), point.second.toFloat(), 0))
        }
        idle(100)
        return RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
    }

    /** A finger draws a region; it is saved. */
    private fun drawRegionAndSave(view: AreaCropEditorView): Bitmap {
        val region = drawRegion(view)
        view.findViewById<View>(R.id.save).performClick()
        var saved: Bitmap? = null
        TestDevice.idleUntil {
            // (the media store knows the pending column from the first image on)
            saved = runCatching {
                context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns._ID),
                    "${MediaStore.MediaColumns.IS_PENDING} = 0", null, null)!!.use {
                    if (!it.moveToFirst()) null else context.contentResolver.openInputStream(
                        ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.getLong(0)))!!.use { s -> BitmapFactory.decodeStream(s) }
                }
            }.getOrNull()
            saved != null
        }
        assertEquals(region.width().toInt(), saved!!.width)
        assertEquals(region.height().toInt(), saved!!.height)
        return saved!!
    }

    @Test
    fun aRegionDrawnOnTheAreaCropScreenIsSavedToMediaStore() {
        val saved = drawRegionAndSave(openAreaCropScreen())
        // the region of what the display showed
        val (upper, lower) = saved.getPixel(saved.width / 2, 5) to saved.getPixel(saved.width / 2, saved.height - 5)
        assertTrue(Color.red(upper) > 200 && Color.blue(upper) < 50)
        assertTrue(Color.blue(lower) > 200 && Color.red(lower) < 50)
        assertTrue(Color.red(saved.getPixel(2, 2)) > 200)
    }

    @Test
    fun anOvalPickedFromTheShapeMenuIsTheShapeOfTheSavedRegion() {
        val view = openAreaCropScreen()
        val oval = ArrayList<View>().also {
            view.findViewsWithText(it, context.getString(StringIds.btn_area_edit_clip_oval), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        }
        oval.single().performClick()
        val saved = drawRegionAndSave(view)
        // inside the oval the display shows, its corners are cut off
        assertTrue(Color.red(saved.getPixel(saved.width / 2, 5)) > 200)
        assertTrue(Color.red(saved.getPixel(2, 2)) < 50)
    }

    @Test
    fun undoTakesTheDrawnRegionBackAndRedoBringsItAgain() {
        val view = openAreaCropScreen()
        val region = drawRegion(view)
        val clip = view.editorInfo!!.inputState.clipBitmapRect
        view.findViewById<View>(R.id.undo).performClick()
        idle(600)
        assertEquals(RectF(0f, 0f, screen.x.toFloat(), screen.y.toFloat()), clip)
        view.findViewById<View>(R.id.redo).performClick()
        idle(600)
        assertEquals(region, clip)
        assertTrue(view.editorInfo!!.inputState.isClipEnabled)
    }
}
