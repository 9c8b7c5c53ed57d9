/*
 * License page that runs the base fragment's setup, then inflates the screenshot_open_source
 * preference XML and titles the screen with the open source license string.
 */
package com.oplus.screenshot.setting

import android.os.Bundle
import com.oplus.screenshot.R
import app.resources2.StringIds
import com.oplus.screenshot.setting.base.BaseSettingsFragment

class ScreenshotOpenSourceFragment : BaseSettingsFragment() {

    override fun getTitle(): String = getString(StringIds.settings_open_source_license_title)

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        addPreferencesFromResource(R.xml.screenshot_open_source)
    }
}
