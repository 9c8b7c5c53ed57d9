package com.oplus.screenshot.area

import android.content.Intent
import android.graphics.Point
import android.graphics.RectF
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.os.storage.StorageManager
import android.provider.Settings
import android.view.InputDevice
import android.view.MotionEvent
import app.screenshot.editor.EditorMode
import com.oplus.globalgesture.OplusGestureScreenShotManager
import com.oplus.screenshot.IOplusScreenshot2
import com.oplus.screenshot.IOplusScreenshotCallback2
import com.oplus.screenshot.save.remote.RemoteBitmap.Companion.getBitmapFromIntent
import com.oplus.screenshot.service.ScreenshotService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.StorageVolumeBuilder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AreaScreenshotTest {

    private val context = RuntimeEnvironment.getApplication()
    private val gestures = OplusGestureScreenShotManager.getInstance()
    private val screen = Point().also { context.getSystemService(DisplayManager::class.java).getDisplay(0).getRealSize(it) }

    @Before
    fun setUp() {
        // a set-up device whose primary storage is mounted, no finger on the screen
        Settings.Global.putInt(context.contentResolver, Settings.Global.DEVICE_PROVISIONED, 1)
        shadowOf(context.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("primary", context.filesDir, "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).build()
        )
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

    private fun startThreeFingerScreenshot() {
        val extras = Bundle().apply { putString("screenshot_source", "ThreeFingersPress") }
        val intent = Intent(context, ScreenshotService::class.java).putExtras(extras)
        val controller = Robolectric.buildService(ScreenshotService::class.java, intent).create()
        IOplusScreenshot2.Stub.asInterface(controller.get().onBind(intent)).startWithExtras(object : IOplusScreenshotCallback2.Stub() {
            override fun stop() = Unit
        }, extras)
    }

    private fun startedEditor(): Intent {
        var started: Intent? = null
        val end = System.currentTimeMillis() + 20_000
        while (started == null && System.currentTimeMillis() < end) {
            idle(100)
            Thread.sleep(10)
            started = shadowOf(context).nextStartedActivity
        }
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
}
