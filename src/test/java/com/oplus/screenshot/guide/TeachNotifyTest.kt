/*
 * Shows the teach notification for pages 1 and 8, reads its content intent back from the shadow
 * PendingIntent, and checks the action, the start-from value and the pages. It then resolves and
 * builds that intent, checks the first page's title and cancels the notification.
 */
package com.oplus.screenshot.guide

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.teach.PanelGuideNotifyController
import com.oplus.screenshot.ScreenshotStringIds
import com.oplus.screenshot.ScreenshotViewIds
import com.oplus.screenshot.guide.activity.TeachBrowseIntent
import com.oplus.screenshot.guide.ui.TeachBrowseActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TeachNotifyTest {

    @Test
    fun teachNotificationOpensTeachModeWithItsPagesAndIsCancelled() {
        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(NotificationManager::class.java)

        PanelGuideNotifyController.showTeachNotify(context, intArrayOf(1, 8))
        // Looked up under id 3; getNotification returns null when nothing is posted under that id,
        // as checked after cancelling.
        val notification = shadowOf(manager).getNotification(3)
        // savedIntent is the intent the PendingIntent wraps, readable without sending it.
        val intent: Intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(TeachBrowseIntent.ACTION_TEACH_BROWSE, intent.action)
        assertEquals(TeachBrowseIntent.VALUE_START_FROM_NOTIFY, intent.getStringExtra(TeachBrowseIntent.START_FROM))
        assertArrayEquals(intArrayOf(1, 8), intent.getIntArrayExtra(TeachBrowseIntent.PANEL_GUIDE_PAGES))

        // the notification's intent resolves to the teach mode, which starts on the first page's gesture
        val info = context.packageManager.resolveActivity(intent, 0)!!
        assertEquals(TeachBrowseActivity::class.java.name, info.activityInfo.name)
        // Built directly from the notification's intent rather than by sending the PendingIntent.
        val activity = Robolectric.buildActivity(TeachBrowseActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Page 1 comes first in [1, 8], so its three-finger capture title shows.
        assertEquals(
            context.getString(ScreenshotStringIds.setting_three_fingers_title_capture),
            activity.findViewById<TextView>(ScreenshotViewIds.guide_title).text.toString()
        )

        PanelGuideNotifyController.cancelNotify(context)
        assertNull(shadowOf(manager).getNotification(3))
    }
}
