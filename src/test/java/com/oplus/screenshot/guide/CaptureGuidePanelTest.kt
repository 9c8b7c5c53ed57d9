package com.oplus.screenshot.guide

import android.hardware.display.DisplayManager
import android.os.Looper
import android.view.Display
import android.view.View
import app.guide.GuideModuleUtils
import com.garberex.appcompat.indicator.COUIPageIndicator
import com.garberex.appcompat.viewpager.COUIViewPager2
import com.oplus.screenshot.ScreenshotViewIds
import com.oplus.screenshot.guide.captureguide.ScreenshotCaptureGuidePanel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CaptureGuidePanelTest {

    @Test
    fun capturePanelShowsItsGesturePagesAndDismisses() {
        val app = RuntimeEnvironment.getApplication()
        val display = app.getSystemService(DisplayManager::class.java).getDisplay(Display.DEFAULT_DISPLAY)
        val context = app.createDisplayContext(display)
        var dismissed = false

        val panel = GuideModuleUtils.showCapturePanel(context, 0) as ScreenshotCaptureGuidePanel
        panel.setDismissCallBack { dismissed = true }
        panel.show()
        assertTrue(GuideModuleUtils.isCapturePanelShowing())

        // capture guide on a phone: swipe down, press and edit, press, swipe out of the screen
        val window = panel.bottomSheetDialog!!.window!!.decorView
        val pager = window.findViewById<COUIViewPager2>(ScreenshotViewIds.view_pager)
        assertEquals(4, pager.adapter!!.itemCount)
        val indicator = window.findViewById<COUIPageIndicator>(ScreenshotViewIds.cpi_guide_panel)
        assertEquals(View.VISIBLE, indicator.visibility)
        assertEquals(4, indicator.dotsCount)

        GuideModuleUtils.dismissCapturePanel(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        assertFalse(panel.isShowing())
        assertTrue(dismissed)
    }
}
