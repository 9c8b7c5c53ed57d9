/*
 * Reports a custom launch through EventTracker.reportCustomEvent with two fixed codes and the
 * CUSTOM_LAUNCH_EVENT_APP_ID event.
 */
package analytics2

import android.content.Context
import event.EventTracker

object CustomLaunchTracker {
    private val action = ToolEvent.CUSTOM_LAUNCH_EVENT_APP_ID

    @JvmStatic
    fun reportCustomLaunch(context: Context) {
        EventTracker.reportCustomEvent(context,"21000","210001",action)
    }
}
