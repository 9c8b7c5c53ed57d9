/*
 * Declares the control panel's actions: getters return the switch set and the config groups, and
 * two calls receive component and capture-view changes.
 */
package screenshot.options

import android.content.ComponentName
import app.capture.json.LanreVanItem

/**
 * 控制面板：可触发的动作
 */
interface ShotController {
    fun getSwitches(): ShotProvider.ToggleSet
    fun getScrollConfig(): ShotOptions
    fun getFeatureConfig(): ShotExtras
    fun getViewConfig(key: String?): ShotProvider
    fun onComponentChanged(component: ComponentName?)
    fun setCaptureView(captureView: LanreVanItem?)
    fun getGestureConfig(): ShotFlags
}
