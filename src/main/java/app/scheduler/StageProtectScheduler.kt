/*
 * Registers and clears stage-protect info for this application's ID on the screenshot service from
 * ScreenshotCompat. Each call is logged under the SaveTaskScheduler sub-tag together with the
 * caller's task tag.
 */
package app.scheduler

import android.content.Context
import app.buildinfo.BuildInfo
import app.buildinfo.CaptureTiming
import app.screenshot4.ScreenshotCompat
import log.LogHub

public object StageProtectScheduler {
    @JvmStatic
    public fun addStageProtect(taskTag: String, context: Context) {
        LogHub.debugWithSubTagAndThrowable("SaveTaskScheduler", taskTag, "addStageProtectInfo")
        // Passes CaptureTiming.PROTECT_TIMEOUT's value along with the application ID.
        ScreenshotCompat.getInstance()
            .screenshot
            .addStageProtectInfo(BuildInfo.APPLICATION_ID.asString(), CaptureTiming.PROTECT_TIMEOUT.value)
    }
    
    @JvmStatic
    public fun removeStageProtect(taskTag: String, context: Context) {
        LogHub.debugWithSubTagAndThrowable("SaveTaskScheduler", taskTag, "removeStageProtectInfo")
        // Keyed only by the application ID, not by taskTag.
        ScreenshotCompat.getInstance()
            .screenshot
            .removeStageProtectInfo(BuildInfo.APPLICATION_ID.asString())
    }
}
