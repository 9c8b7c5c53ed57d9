/*
 * Exposes the strengthen-service switch to Settings through SwitchesProvider. call records attach
 * timing before deferring to the base implementation, and createSwitchControllers supplies the
 * single controller that holds this provider's context.
 */
package com.oplus.screenshot.questionnaire.provider

import android.os.Bundle
import app.timing.DurationReporter
import com.oplus.settingstilelib.application.SwitchesProvider
import com.oplus.settingstilelib.application.g_2

/**
 * 向Settings提供截屏增强服务开关
 */
class ScreenshotStrengthenSwitchProvider : SwitchesProvider() {

    private companion object {
        private const val TAG = "ScreenshotStrengthenSwitchProvider"
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        DurationReporter.consumeAttachTime("ScreenshotStrengthenSwitchProvider.call")
        return super.call(method, arg, extras)
    }

    override fun createSwitchControllers(): MutableList<g_2> {
        return ArrayList<g_2>().apply {
            // If the provider has no context yet, the list comes back empty and no controller is
            // made.
            context?.run {
                add(ScreenshotStrengthenSwitchController(this))
            }
        }
    }
}
