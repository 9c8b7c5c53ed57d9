/*
 * Resolves GestureGuideIntent to LearningGesturesActivity, builds it, lays out its list at
 * 1080x2000 and checks for three gesture rows. Tapping the image of row 1 must start
 * TeachBrowseActivity with page 6 and the settings start marker.
 */
package com.oplus.screenshot.guide

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.oplus.screenshot.ScreenshotViewIds
import com.oplus.screenshot.guide.activity.GestureGuideIntent
import com.oplus.screenshot.guide.ui.LearningGesturesActivity
import com.oplus.screenshot.guide.ui.TeachBrowseActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LearningGesturesActivityTest {

    @Test
    fun opensFromGestureGuideActionAndStartsTeachingOfTheTappedGesture() {
        val context = RuntimeEnvironment.getApplication()
        val intent = GestureGuideIntent()
        val info = context.packageManager.resolveActivity(intent, 0)!!
        assertEquals(LearningGesturesActivity::class.java.name, info.activityInfo.name)

        val activity = Robolectric.buildActivity(LearningGesturesActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(ScreenshotViewIds.recycler_view)
        // Measured and laid out by hand so the RecyclerView creates its view holders;
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        list.measure(1080, 2000)
        list.layout(0, 0, 1080, 2000)
        // phone: screenshot, area screenshot, long screenshot
        assertEquals(3, list.adapter!!.itemCount)

        // Row 1 is the area screenshot in the order above; its teach page is 6.
        list.findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<android.view.View>(ScreenshotViewIds.image).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TeachBrowseActivity::class.java.name, started.component!!.className)
        assertArrayEquals(intArrayOf(6), started.getIntArrayExtra("PanelGuidePages"))
        assertEquals("startFromSetting", started.getStringExtra("startFrom"))
    }
}
