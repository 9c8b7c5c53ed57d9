package com.oplus.screenshot.area

import android.content.Intent
import android.graphics.RectF
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.os.storage.StorageManager
import android.os.SystemClock
import android.view.MotionEvent
import com.oplus.globalgesture.OplusGestureScreenShotManager
import com.oplus.screenshot.IOplusScreenshot2
import com.oplus.screenshot.IOplusScreenshotCallback2
import com.oplus.screenshot.service.ScreenshotService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

    private fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Three fingers at [y], as the gesture service delivers them. */
    private fun fingers(action: Int, y: Float): MotionEvent {
        val time = SystemClock.uptimeMillis()
        val props = Array(3) { i -> MotionEvent.PointerProperties().apply { id = i; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(3) { i -> MotionEvent.PointerCoords().apply { x = 200f + 100f * i; this.y = y } }
        return MotionEvent.obtain(time, time, action, 3, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
    }

    @Test
    fun threeFingerPressChoosesAnAreaAndOpensItInTheEditor() {
        // the device's primary storage is mounted
        shadowOf(context.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("primary", context.filesDir, "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).build()
        )
        val extras = Bundle().apply { putString("screenshot_source", "ThreeFingersPress") }
        val intent = Intent(context, ScreenshotService::class.java).putExtras(extras)
        val controller = Robolectric.buildService(ScreenshotService::class.java, intent).create()
        val binder = IOplusScreenshot2.Stub.asInterface(controller.get().onBind(intent))
        binder.startWithExtras(object : IOplusScreenshotCallback2.Stub() {
            override fun stop() = Unit
        }, extras)
        val manager = OplusGestureScreenShotManager.getInstance()
        idleUntil(3_000) { false }

        // three fingers press at 400 and drag down to 900, then lift
        manager.injectPointers(fingers(MotionEvent.ACTION_DOWN, 400f))
        for (y in 450..900 step 50) {
            manager.injectPointers(fingers(MotionEvent.ACTION_MOVE, y.toFloat()))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        manager.injectPointers(fingers(MotionEvent.ACTION_UP, 900f))

        var started: Intent? = null
        idleUntil { started = shadowOf(context).nextStartedActivity; started != null }
        assertNotNull(started)
        assertEquals("com.oplus.screenshot.editor.ACTION_AREA_SHOT_EDIT", started!!.action)
        val rect = started!!.getParcelableExtra("clipRect", RectF::class.java)!!
        assertEquals(400f, rect.top, 60f)
        assertEquals(900f, rect.bottom, 60f)
    }
}
