/*
 * Hosts the privacy intro fragment in an immersive window. onCreate sets the layout and status bar
 * styling, then adds the fragment and an insets listener. Each onResume may hide the navigation
 * bar.
 */
package com.oplus.screenshot.questionnaire

import android.os.Bundle
import android.view.WindowInsets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.device.utils.NavigationBarUtils
import app.screenshot.request.ShareDataManager
import com.oplus.screenshot.R
import com.oplus.screenshot.activity.BaseScreenshotActivity
import com.oplus.screenshot.setting.StatusBarUtils
import com.oplus.screenshot.version.VersionCheck

class ScreenshotStrengthenActivity : BaseScreenshotActivity() {
    private fun initView() {
        // Adds the fragment only when the container is empty, so a recreated activity keeps the
        // fragment the framework restored instead of replacing it.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            val fragment = PrivacyIntroFragment()
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
        }

        setInsetsListener()
    }

    private fun setInsetsListener() {
        val rootView = window.decorView

        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // When gesture navigation is on and the bottom inset is shorter than the gesture-nav
            // height, the bottom padding drops to zero. Otherwise the full bottom inset is used.
            // Top padding keeps its current value.
            val bottomInset = if (
                systemBarsInsets.bottom < resources.getDimensionPixelOffset(R.dimen.setting_gesture_nav_height)
                && NavigationBarUtils.isNavigationGestureEnabled(this)
            ) {
                0
            } else {
                systemBarsInsets.bottom
            }

            rootView.setPadding(
                systemBarsInsets.left, rootView.paddingTop,
                systemBarsInsets.right, bottomInset
            )
            insets
        }
    }
    private fun tryHideNavigationBar() {
        val investigationCompleted = ShareDataManager.isDeviceProvisioned(this)

        // Runs only when VersionCheck.isAtLeast(31) passes and the device is not yet provisioned.
        // A missing window or controller makes it a no-op.
        if (VersionCheck.isAtLeast(31) && !investigationCompleted) {
            val controller = window?.decorView?.windowInsetsController
            controller?.hide(WindowInsets.Type.navigationBars())
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_screenshot_strengthen)
        StatusBarUtils.setImmersiveWindow(this)
        StatusBarUtils.applyDarkModeStatusBar(this)
        initView()
    }
    override fun onResume() {
        super.onResume()
        tryHideNavigationBar()
    }
}
