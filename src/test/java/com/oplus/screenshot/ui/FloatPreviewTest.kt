package com.oplus.screenshot.ui

import android.app.Activity
import android.app.KeyguardManager
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.PointF
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManagerGlobal
import app.res4.ContextManager
import com.oplus.screenshot.ScreenshotStringIds
import com.oplus.screenshot.ScreenshotViewIds
import com.oplus.screenshot.ui.widget.floating.FloatWindowLayer
import com.oplus.screenshot.TestDevice
import com.oplus.screenshot.editor.activity.EditorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowView
import org.robolectric.shadows.ShadowWindowManagerGlobal
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FloatPreviewTest {

    private val context = RuntimeEnvironment.getApplication()

    /** How often the app told the framework that its screenshot ended. */
    private var stops = 0

    @Before
    fun setUp() {
        ContextManager.clearContexts()
        TestDevice.prepare(context)
    }

    /** Runs the main looper until [what] answers, for 20 s at most (and at most [idleMillis] of looper time). */
    private fun <T> waitFor(idleMillis: Long = 3_600_000, what: () -> T?): T? {
        val end = System.currentTimeMillis() + 20_000
        val idleEnd = SystemClock.uptimeMillis() + idleMillis
        var result = what()
        while (result == null && System.currentTimeMillis() < end && SystemClock.uptimeMillis() < idleEnd) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
            result = what()
        }
        return result
    }

    /** Binds the service as the framework does, starts a screenshot and waits for the floating preview. */
    private fun showPreview(): FloatWindowLayer {
        TestDevice.startScreenshot(context, "VolumeDownAndPower") { stops++ }
        return waitFor { shownLayer() }!!
    }

    private fun shownLayer() = WindowManagerGlobal.getInstance().windowViews.firstNotNullOfOrNull {
        it.findViewById<FloatWindowLayer>(ScreenshotViewIds.float_window_layer)?.takeIf { l -> l.isAttachedToWindow }
    }

    private fun screenSize() = Point().also { context.getSystemService(DisplayManager::class.java).getDisplay(0).getRealSize(it) }

    /** A finger down and up in the middle of the view, delivered to its window like the input system does. */
    private fun tap(layer: View, view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        layer.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        layer.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** The middle of [view] in its window. */
    private fun middleOf(view: View) = IntArray(2).also { view.getLocationInWindow(it) }.let { PointF(it[0] + view.width / 2f, it[1] + view.height / 2f) }

    /** One finger event at [at], moved [dx] pixels sideways, delivered to the window of [layer]. */
    private fun touch(layer: View, action: Int, at: PointF, dx: Float = 0f) {
        val time = SystemClock.uptimeMillis()
        layer.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at.x + dx, at.y, 0))
    }

    @Test
    fun tappingThePreviewOpensTheEditorAndThePreviewLeavesOnceTheEditorHasStarted() {
        val layer = showPreview()
        tap(layer, layer.findViewById(ScreenshotViewIds.float_preview))

        val started = waitFor { shadowOf(context).nextStartedActivity }
        assertNotNull(started)
        assertEquals("com.oplus.screenshot.editor.ACTION_SHOT_EDIT", started!!.action)
        // the editor, once started, tells the capture side: the preview leaves well before its 4.5 s fallback
        val editor = Robolectric.buildActivity(EditorActivity::class.java, started).setup()
        assertNotNull(waitFor(idleMillis = 2_500) { true.takeIf { shownLayer() == null && stops == 1 } })
        editor.pause().stop().destroy()
    }

    @Test
    fun onTheKeyguardTheLongScreenshotIsRefusedWithItsReasonAndThePreviewStays() {
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val layer = showPreview()
        tap(layer, layer.findViewById(ScreenshotViewIds.long_shot_icon_container))

        assertEquals(context.getString(ScreenshotStringIds.reject_on_keyguard), waitFor { ShadowToast.getTextOfLatestToast() })
        assertNotNull(shownLayer())
    }

    @Test
    fun shareFromThePreviewOffersTheScreenshotThroughTheShareProvider() {
        val layer = showPreview()
        tap(layer, layer.findViewById(ScreenshotViewIds.share_icon_container))

        val started = waitFor { shadowOf(context).nextStartedActivity }
        assertNotNull(started)
        val send = started!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.oplus.screenshot.share", stream.authority)
        // the share provider hands the saved screenshot to the receiving app
        val image = context.contentResolver.openInputStream(stream)!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(screenSize().x, image.width)
    }

    @Test
    fun draggingThePreviewOutHandsTheSavedScreenshotToTheDropTarget() {
        // the system's drag draws its shadow on a real surface
        ShadowView.setUseRealDrawTraversals(true)
        try {
            val layer = showPreview()
            // a finger held on the preview past the long-press timeout starts a system drag
            touch(layer, MotionEvent.ACTION_DOWN, middleOf(layer.findViewById(ScreenshotViewIds.float_preview)))
            val uri = waitFor { ShadowWindowManagerGlobal.getLastDragClipData() }!!.getItemAt(0).uri
            assertEquals("com.oplus.screenshot.drag", uri.authority)
            // a drop target reads the saved screenshot through the drag provider, from its own thread as a binder call comes
            val image = CompletableFuture.supplyAsync {
                context.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
            }.get(20, TimeUnit.SECONDS)
            assertEquals(screenSize().x, image.width)
        } finally {
            ShadowView.setUseRealDrawTraversals(false)
        }
    }

    @Test
    fun thePreviewGoesAwayBySwipeTimeoutScreenOffAndHome() {
        val dismissals = linkedMapOf<String, (FloatWindowLayer) -> Unit>(
            // the preview sits at the left edge by default: swipe it out that way
            "swipe" to { layer ->
                val preview = layer.findViewById<View>(ScreenshotViewIds.float_preview)
                val at = middleOf(preview)
                touch(layer, MotionEvent.ACTION_DOWN, at)
                for (step in 1..4) touch(layer, MotionEvent.ACTION_MOVE, at, -preview.width / 2f * step)
                touch(layer, MotionEvent.ACTION_UP, at, -preview.width * 2f)
            },
            "timeout" to { repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) } },
            "screen off" to {
                shadowOf(context.getSystemService(PowerManager::class.java)).turnScreenOn(false)
            },
            "home" to {
                context.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))
            },
        )
        for ((name, dismiss) in dismissals) {
            shadowOf(context.getSystemService(PowerManager::class.java)).turnScreenOn(true)
            stops = 0
            val layer = showPreview()
            dismiss(layer)
            // the window goes and the framework hears that the screenshot ended, well before the 4.5 s timeout (but for the timeout itself)
            assertNotNull(name, waitFor(idleMillis = 1_000) { name.takeIf { shownLayer() == null && stops == 1 } })
        }
    }

    @Test
    fun onAFreshDeviceAnAppThatWatchesForScreenshotsIsToldOfTheCaptureOnce() {
        var told = 0
        val app = Robolectric.buildActivity(Activity::class.java).setup().get()
        app.registerScreenCaptureCallback(app.mainExecutor) { told++ }

        showPreview()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, told)
    }
}
