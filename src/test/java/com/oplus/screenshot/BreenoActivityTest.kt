/*
 * Starts the activity with an activity_name extra and checks what it does: "feed_back" launches
 * the feedback screen and finishes, while "other" launches nothing and finishes only after two
 * seconds of main-looper time.
 */
package com.oplus.screenshot

import android.content.Intent
import com.oplus.screenshot.feedback.ScreenshotFeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BreenoActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun intent(name: String?) = Intent().setClassName(app.packageName, BreenoActivity::class.java.name)
        .putExtra("activity_name", name)

    @Test
    fun feedbackRequestStartsFeedbackAndFinishes() {
        val activity = Robolectric.buildActivity(BreenoActivity::class.java, intent("feed_back")).setup().get()
        var started: Intent? = null
        // the device id comes from the OpenID service on a background thread, then the launch runs on main
        repeat(100) {
            if (started == null) {
                ShadowLooper.idleMainLooper()
                started = shadowOf(activity).nextStartedActivity
                if (started == null) Thread.sleep(20)
            }
        }
        assertNotNull(started)
        assertEquals(ScreenshotFeedbackActivity::class.java.name, started!!.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun otherRequestOnlyFinishesAfterTheTimeout() {
        val activity = Robolectric.buildActivity(BreenoActivity::class.java, intent("other")).setup().get()
        ShadowLooper.idleMainLooper()
        // Idling without moving the clock runs only what is due now, so the activity is still
        // open.
        assertTrue(!activity.isFinishing)
        // Moves the looper clock on by 2000 ms so the delayed finish runs.
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
