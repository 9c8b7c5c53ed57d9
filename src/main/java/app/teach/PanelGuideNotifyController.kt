/*
 * Posts and cancels the single teaching notification that opens the guide activity with the chosen
 * panel pages. showTeachNotify builds an activity PendingIntent, keeps it in sPendingIntent, and
 * posts under a high-importance channel whose id is the app name; cancelNotify cancels that stored
 * intent and the notification. Both methods use notification id 3, so a new post replaces the
 * previous one.
 */
package app.teach

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import com.oplus.screenshot.DrawableResources
import com.oplus.screenshot.ScreenshotStringIds
import com.oplus.screenshot.guide.activity.TeachBrowseIntent
import log.LogHub.info
import log.LogHub.warn

object PanelGuideNotifyController {

    /**
     * Kept so that cancelNotify can cancel the same intent that was attached to the notification.
     */
    private var sPendingIntent: PendingIntent? = null

    @JvmStatic
    fun cancelNotify(context: Context?) {
        val manager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: run {
            info("PanelGuideNotifyController", "cancelNotify:no NotificationManager")
            return
        }
        // The stored intent is cancelled and cleared before the notification is removed, so a copy
        // of the notification that is still visible can no longer launch the activity.
        sPendingIntent?.let {
            it.cancel()
            sPendingIntent = null
        }

        manager.cancel(3)
    }

    @JvmStatic
    fun showTeachNotify(context: Context, pages: IntArray) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: run {
            warn("PanelGuideNotifyController", "showTeachNotify:no NotificationManager")
            return
        }

        val intent = TeachBrowseIntent()
        intent.addNewTaskFlat()
        intent.putExtra("startFrom", "startFromNotify")
        intent.putExtra("PanelGuidePages", pages)

        // FLAG_UPDATE_CURRENT lets a repeated post replace the extras, including the page list, of
        // the existing matching intent, and FLAG_ONE_SHOT lets that intent be sent only once.
        sPendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val title = context.resources.getString(ScreenshotStringIds.tech_gesture_notification_title)
        val appName = context.resources.getString(ScreenshotStringIds.app_name)
        val icon = DrawableResources.app_icon
        // The builder's channel id is the app name, which must match the id of the channel created
        // below.
        val builder = NotificationCompat.Builder(context, appName).setContentTitle(appName).setSmallIcon(icon).setContentText(title).setContentIntent(sPendingIntent).setFullScreenIntent(sPendingIntent, false).setAutoCancel(true).addAction(
            icon, context.resources.getString(ScreenshotStringIds.tech_gesture_notification_btn_positive), sPendingIntent
        )

        // Android 8.0 Notification Channel
        val nc = NotificationChannel(appName, appName, NotificationManager.IMPORTANCE_HIGH)
        // Creating a channel whose id already exists does not change its importance, so repeated
        // posts reuse the existing channel.
        manager.createNotificationChannel(nc)
        manager.notify(3, builder.build())
    }
}
