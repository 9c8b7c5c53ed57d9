/*
 * Backs a settings switch whose state is the strengthen-service agreement in StrengthenSettings.
 * Reads go through e and writes through i, and both are logged at debug level. d returns the
 * switch key, and c wraps the settings category key in a g_2.a_2.
 */
package com.oplus.screenshot.questionnaire.provider

import android.content.Context
import com.oplus.settingstilelib.application.g_2
import log.LogHub
import openid.StrengthenSettings

class ScreenshotStrengthenSwitchController(private val context: Context) : g_2() {

    companion object {

        private const val TAG = "ScreenshotStrengthenSwitchController"

        const val SCREENSHOT_SWITCH_KEY = "key_com_oplus_screenshot"
        const val SETTINGS_PRIVACY_SWITCH_KEY = "com.oplus.settings.category.ia.strengthen_service"
    }

    override fun b(checked: Boolean): String? {
        return null
    }

    override fun c(): g_2.a_2? {
        return g_2.a_2(SETTINGS_PRIVACY_SWITCH_KEY)
    }

    override fun d(): String {
        return SCREENSHOT_SWITCH_KEY
    }

    override fun e(): Boolean {
        val isChecked = StrengthenSettings.isStrengthenAgreed(context)
        LogHub.debugLazyWithSubTag(TAG) { "isChecked:$isChecked" }
        return isChecked
    }

    override fun i(checked: Boolean): Boolean {
        LogHub.debugLazyWithSubTag(TAG) { "onCheckedChanged:$checked" }
        // The boolean from setStrengthenAgreed is passed straight back as this method's result.
        return StrengthenSettings.setStrengthenAgreed(context, checked)
    }
}
