/*
 * Checks that touch events injected into the shared gesture screenshot manager reach a view
 * attached through GestureDelegate, in order. A DOWN injected before the view exists is held and
 * delivered once the view attaches. Nothing arrives after the fingers lift, and nothing arrives
 * once delivery is disabled. The delegate must be connected and its callback registered before
 * injecting. The main looper is idled before each assertion, so the delivered actions are only
 * checked after idling.
 */
package com.oplus.screenshot.area

import android.view.MotionEvent
import android.view.View
import com.oplus.globalgesture.OplusGestureScreenShotManager
import com.oplus.screenshot.area.gesture.GestureDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AreaGestureDeliveryTest {

    /**
     * Records the masked action of every touch event it receives, so the test can compare the
     * exact delivered order against the expected list.
     */
    private class AreaView : View(RuntimeEnvironment.getApplication()) {
        val actions = mutableListOf<Int>()
        override fun onTouchEvent(event: MotionEvent): Boolean {
            actions.add(event.actionMasked)
            return true
        }
    }

    /**
     * Every event sits at (10, 20) with down and event time 0; only the action differs between
     * calls.
     */
    private fun event(action: Int) = MotionEvent.obtain(0, 0, action, 10f, 20f, 0)

    @Test
    fun threeFingerPointersReachTheAreaViewUntilTheFingersLift() {
        val manager = OplusGestureScreenShotManager.getInstance()
        var connected = false
        // The connect lambda only flips a flag, so the assertion proves the callback ran by the
        // time connect and registerCallback returned.
        val delegate = GestureDelegate.obtain(RuntimeEnvironment.getApplication()) { connected = true }
        delegate.connect()
        delegate.registerCallback()
        assertTrue(connected)

        // a pointer that comes before the view is kept and handed over when the view attaches
        manager.injectPointers(event(MotionEvent.ACTION_DOWN))
        val view = AreaView()
        delegate.attachView(view)
        manager.injectPointers(event(MotionEvent.ACTION_MOVE))
        manager.injectPointers(event(MotionEvent.ACTION_UP))
        // after the fingers lift the callback is gone
        manager.injectPointers(event(MotionEvent.ACTION_MOVE))
        ShadowLooper.idleMainLooper()
        // Three actions are expected: the held DOWN, then MOVE and UP; the MOVE injected after UP
        // is missing.
        assertEquals(listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP), view.actions)

        // a disabled delivery hands on nothing
        delegate.registerCallback()
        delegate.setEnableDeliverEvents(false)
        manager.injectPointers(event(MotionEvent.ACTION_DOWN))
        ShadowLooper.idleMainLooper()
        // The count stays at three: the DOWN injected after re-registering is not delivered while
        // delivery is disabled.
        assertEquals(3, view.actions.size)
        delegate.disconnect()
    }
}
