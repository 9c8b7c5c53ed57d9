/*
 * Settings screen for the About page: it returns a fragment already held by the fragment manager
 * under the tag "FRAGMENT_TAG", and builds a new ScreenshotAboutFragment only when none is found.
 */
package com.oplus.screenshot.setting

import androidx.fragment.app.Fragment
import com.oplus.screenshot.setting.base.BaseSettingsActivity
import log.LogHub

class ScreenshotAboutActivity : BaseSettingsActivity() {

    companion object {
        /**
         * Static alias visible from Java; it just delegates to createFragment.
         */
        @JvmStatic
        fun buildScreenshotAboutFragment(): ScreenshotAboutFragment {
            return createFragment()
        }

        fun createFragment(): ScreenshotAboutFragment {
            return ScreenshotAboutFragment()
        }
    }

    override fun getPreferenceFragment(): Fragment {
        var fragment = supportFragmentManager.findFragmentByTag("FRAGMENT_TAG")
        LogHub.debugLazy("BaseSettingsActivity") {
            "getPreferenceFragment- ${fragment == null}"
        }
        if (fragment == null) {
            fragment = createFragment()
        }
        return fragment
    }
}
