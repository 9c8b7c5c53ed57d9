/*
 * Picks a screenshot UI type from a request. One method chooses the area capture type from the
 * start source and device; the other chooses the post-capture type from settings, start source and
 * breath mode.
 */
package app.screenshot3

import app.device.utils.DeviceUtils
import request.ScreenshotRequest
import app.screenshot.util.StartSourceChecker
import com.oplus.screenshot.screenshot.ui.ScreenshotUIType
import com.oplus.screenshot.setting.SettingDataManager
import reject.BrickModeReject

object ScreenshotModeHelper {
    @JvmStatic
    fun selectAreaMode(request: ScreenshotRequest): ScreenshotUIType {
        // This check runs first, so a three-finger press on a pad wins over an area crop source.
        return if (StartSourceChecker.isThreeFingersPress(request.startSource) && DeviceUtils.isPad(request.context)) {
            ScreenshotUIType.AREA_EDITOR_SCREENSHOT
        } else if (StartSourceChecker.isAreaCrop(request.startSource)) {
            ScreenshotUIType.AREA_CROP_EDITOR_SCREENSHOT
        } else {
            ScreenshotUIType.AREA_SCREENSHOT
        }
    }

    @JvmStatic
    fun selectFlashMode(request: ScreenshotRequest): ScreenshotUIType {
        val showPreviewWindow = SettingDataManager.getInstance().isShowPreviewWindow()
        val isTakeGames = StartSourceChecker.isTakeGames(request.startSource)
        // CAPTURE results only when the preview window is on, the source is not games and breath
        // mode is off; every other case gives FLASH.
        return if (showPreviewWindow && !isTakeGames) {
            if (BrickModeReject.isBreathModeEnabled(request.service)) ScreenshotUIType.FLASH else ScreenshotUIType.CAPTURE
        } else {
            ScreenshotUIType.FLASH
        }
    }
}
