/*
 * Supplies the settings screen's fragment: the one the fragment manager already holds under
 * FRAGMENT_TAG, else a new ScreenshotSettingFragment.
 */
package com.oplus.screenshot.setting

import androidx.fragment.app.Fragment
import com.oplus.screenshot.setting.base.BaseSettingsActivity

class ScreenshotSettingActivity : BaseSettingsActivity() {

    override fun getPreferenceFragment(): Fragment {
        return supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) ?: ScreenshotSettingFragment()
    }
}
