/*
 * Opens the teach browse activity on a single page, simulates the start of a screenshot through
 * PanelGuideController and checks which guide bridge view lands in guide_bridge_container. Page 1
 * gives one visible CaptureGuideBridgeLayout. Page 8 gives an AreaLongGuideBridgeLayout, and a
 * hierarchy listener counts the additions to show it is added once.
 */
package com.oplus.screenshot.guide

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.oplus.screenshot.ScreenshotViewIds as ResId
import app.teach.PanelGuideController
import com.oplus.screenshot.guide.activity.TeachBrowseIntent
import com.oplus.screenshot.guide.bridge.AreaLongGuideBridgeLayout
import com.oplus.screenshot.guide.bridge.CaptureGuideBridgeLayout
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
class CaptureGuideBridgeTest {

    @Test
    fun screenshotStartInThreeFingerTeachShowsTheCaptureGuideBridge() {
        val intent = TeachBrowseIntent().putExtra(TeachBrowseIntent.PANEL_GUIDE_PAGES, intArrayOf(1))
        val activity = Robolectric.buildActivity(TeachBrowseActivity::class.java, intent).setup().get()
        // Five simulated seconds let delayed work posted during setup run before the screenshot
        // start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        // the real capture flow reports its start to GUIDE_MODULE; the teach step asks GUIDE_BRIDGE for its view
        PanelGuideController.onScreenshotStart()
        // idle() runs the tasks now due, including those posted by onScreenshotStart, without
        // moving the clock.
        shadowOf(Looper.getMainLooper()).idle()

        val container = activity.findViewById<ViewGroup>(ResId.guide_bridge_container)
        assertEquals(1, container.childCount)
        assertTrue(container.getChildAt(0) is CaptureGuideBridgeLayout)
        assertEquals(View.VISIBLE, container.getChildAt(0).visibility)
    }

    @Test
    fun screenshotStartInLongshotTeachAddsOneGuideBridge() {
        val intent = TeachBrowseIntent().putExtra(TeachBrowseIntent.PANEL_GUIDE_PAGES, intArrayOf(8))
        val activity = Robolectric.buildActivity(TeachBrowseActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val container = activity.findViewById<ViewGroup>(ResId.guide_bridge_container)
        // The listener is set before the start so every addView is counted; a view added twice or
        // added and replaced would raise the count even where childCount stays at one.
        var added = 0
        container.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) { added++ }
            override fun onChildViewRemoved(parent: View?, child: View?) = Unit
        })

        PanelGuideController.onScreenshotStart()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, added)
        assertTrue(container.getChildAt(0) is AreaLongGuideBridgeLayout)
    }
}
