/*
 * Tests the capture guide panel that GuideModuleUtils shows on a display context of the default
 * display. It checks the page count and indicator dots, and dismissal through the module. It also
 * checks that the learn button starts the gesture guide and records the learned state, and that a
 * newly made page adapter selecting a page doesn't start the animation on a page an earlier
 * adapter bound. ContextManager's contexts are cleared before each test.
 */
package com.oplus.screenshot.guide

import android.app.Activity
import android.hardware.display.DisplayManager
import android.os.Looper
import android.view.Display
import android.view.View
import android.content.DialogInterface
import android.view.ViewGroup
import app.guide.GuideModuleUtils
import app.guide3.UserGuideDataManager
import app.res4.ContextManager
import com.oplus.screenshot.guide.activity.GestureGuideIntent
import com.oplus.screenshot.guide.ui.LearningGesturesActivity
import com.garberex.appcompat.indicator.COUIPageIndicator
import com.garberex.appcompat.viewpager.COUIViewPager2
import com.oplus.screenshot.ScreenshotViewIds
import com.oplus.screenshot.TestDevice
import com.oplus.anim.EffectiveAnimationView
import com.oplus.screenshot.guide.captureguide.CaptureGuidePanelPageAdapter
import com.oplus.screenshot.guide.captureguide.ScreenshotCaptureGuidePanel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CaptureGuidePanelTest {

    @Before
    fun forgetWindowContextsOfEarlierTests() = ContextManager.clearContexts()

    @Test
    fun capturePanelShowsItsGesturePagesAndDismisses() {
        val app = RuntimeEnvironment.getApplication()
        val display = app.getSystemService(DisplayManager::class.java).getDisplay(Display.DEFAULT_DISPLAY)
        val context = app.createDisplayContext(display)
        var dismissed = false

        // The cast fails if the module returns another panel type.
        val panel = GuideModuleUtils.showCapturePanel(context, 0) as ScreenshotCaptureGuidePanel
        // The callback is set before show, and the flag it sets is read after dismissal.
        panel.setDismissCallBack { dismissed = true }
        panel.show()
        assertTrue(GuideModuleUtils.isCapturePanelShowing())

        // capture guide on a phone: swipe down, press and edit, press, swipe out of the screen
        val window = panel.bottomSheetDialog!!.window!!.decorView
        val pager = window.findViewById<COUIViewPager2>(ScreenshotViewIds.view_pager)
        // Four pages, one per gesture listed above, and the indicator shows one dot per page.
        assertEquals(4, pager.adapter!!.itemCount)
        val indicator = window.findViewById<COUIPageIndicator>(ScreenshotViewIds.cpi_guide_panel)
        assertEquals(View.VISIBLE, indicator.visibility)
        assertEquals(4, indicator.dotsCount)

        GuideModuleUtils.dismissCapturePanel(true)
        // Twenty simulated milliseconds let the posted dismissal run before isShowing and the
        // callback flag are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        assertFalse(panel.isShowing())
        assertTrue(dismissed)
    }

    @Test
    fun learnButtonOfTheCapturePanelOpensTheGestureGuide() {
        val app = RuntimeEnvironment.getApplication()
        val display = app.getSystemService(DisplayManager::class.java).getDisplay(Display.DEFAULT_DISPLAY)
        var learned = false
        val panel = GuideModuleUtils.showCapturePanel(app.createDisplayContext(display), 0) as ScreenshotCaptureGuidePanel
        panel.setPositiveCallBack { learned = true }
        panel.show()

        // The bottom sheet's positive button is the learn button: clicking it runs the positive
        // callback, closes the panel and starts an activity recorded on the application.
        panel.bottomSheetDialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        assertTrue(learned)
        assertFalse(panel.isShowing())
        val started = shadowOf(app).nextStartedActivity
        assertEquals(GestureGuideIntent.ACTION_GESTURE_GUIDE, started.action)
        // The started intent is resolved by its action to LearningGesturesActivity.
        assertEquals(LearningGesturesActivity::class.java.name,
            app.packageManager.resolveActivity(started, 0)!!.activityInfo.name)
        assertTrue(UserGuideDataManager.getInstance(app).isGestureLearnNormal())
    }

    @Test
    fun pagesOfAnEarlierPanelAreLeftAloneByANewOne() {
        val app = RuntimeEnvironment.getApplication()
        // The earlier adapter's holder is created in an activity's content view and added, so the
        // page is attached, then bound at position 1, which holds the scroll guide animation.
        val earlier = CaptureGuidePanelPageAdapter(app).apply { setDataList(app, 0) }
        val shown = Robolectric.buildActivity(Activity::class.java).setup().get().findViewById<ViewGroup>(android.R.id.content)
        val page = earlier.onCreateViewHolder(shown, 0)
        shown.addView(page.itemView)
        earlier.onBindViewHolder(page, 1)
        val anim = page.itemView.findViewById<EffectiveAnimationView>(ScreenshotViewIds.panel_scroll_guide_anim)
        // Waits, with 10_000 as the limit passed to idleUntil, until the animation's composition
        // has loaded, so a later start would have something to play.
        TestDevice.idleUntil(10_000) { anim.composition != null }
        assertNotNull(anim.composition)

        // the panel made anew (as after a night mode switch) selects a page it has not bound yet
        CaptureGuidePanelPageAdapter(app).apply { setDataList(app, 0) }.onPageSelected(1)
        // Selecting page 1 on the new adapter must not start the animation that the earlier
        // adapter's page holds.
        assertFalse(anim.isAnimating)
    }
}
