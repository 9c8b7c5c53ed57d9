/*
 * Builds TeachBrowseActivity from a TeachBrowseIntent with one page and reads the panel title
 * before and after GuideModuleUtils.exitGuideFlow, which reports a successful teaching step. With
 * page 6 the title moves from the area-edit step to the area-edit clip step. With page 8, the last
 * page, it shows all-complete, sets bit 8 in the stored teach success state and finishes the
 * activity.
 */
package com.oplus.screenshot.guide

import android.os.Looper
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.guide.GuideModuleUtils
import app.guide3.UserGuideDataManager
import com.oplus.screenshot.ScreenshotViewIds
import com.oplus.screenshot.guide.activity.TeachBrowseIntent
import com.oplus.screenshot.guide.ui.TeachBrowseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TeachBrowseActivityTest {

    /**
     * Every check follows this idle, so work posted by setup or by exitGuideFlow has run before
     * the title is read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

    /**
     * Read as a String so it compares equal to getString.
     */
    private fun TeachBrowseActivity.panelTitle() =
        findViewById<TextView>(ScreenshotViewIds.guide_title).text.toString()

    @Test
    fun teachStepAdvancesWhenTheScreenshotReportsSuccess() {
        val context = RuntimeEnvironment.getApplication()
        val intent = TeachBrowseIntent().putExtra(TeachBrowseIntent.PANEL_GUIDE_PAGES, intArrayOf(6))
        val info = context.packageManager.resolveActivity(intent, 0)!!
        assertEquals(TeachBrowseActivity::class.java.name, info.activityInfo.name)

        val controller = Robolectric.buildActivity(TeachBrowseActivity::class.java, intent).setup()
        idle()
        val activity = controller.get()
        assertEquals(context.getString(com.oplus.screenshot.ScreenshotStringIds.tech_area_edit_operation), activity.panelTitle())

        // the screenshot path reports a successful teaching step to GUIDE_MODULE
        GuideModuleUtils.exitGuideFlow()
        idle()
        assertEquals(context.getString(com.oplus.screenshot.ScreenshotStringIds.tech_area_edit_clip_operation), activity.panelTitle())
    }

    @Test
    fun lastTeachStepShowsAllCompleteStoresTheLearnedGestureAndLeaves() {
        val context = RuntimeEnvironment.getApplication()
        val intent = TeachBrowseIntent().putExtra(TeachBrowseIntent.PANEL_GUIDE_PAGES, intArrayOf(8))
        val activity = Robolectric.buildActivity(TeachBrowseActivity::class.java, intent).setup().get()
        idle()
        assertEquals(context.getString(com.oplus.screenshot.ScreenshotStringIds.tech_gesture_tips_longshot_gesture_operation), activity.panelTitle())

        GuideModuleUtils.exitGuideFlow()
        idle()
        assertEquals(context.getString(com.oplus.screenshot.ScreenshotStringIds.tech_gesture_all_complete), activity.panelTitle())
        // Masking with 8 checks only that bit, so other bits already stored don't affect the
        // result.
        assertEquals(8, UserGuideDataManager.getInstance(context).getTeachSuccessState() and 8)
        assertTrue(activity.isFinishing)
    }
}
