/*
 * Base activity that reapplies the theme after every content change and ties screen orientation to
 * OrientationHelper across the lifecycle. onCreate applies window attributes, then onBeforeCreate
 * requests an orientation, then the framework create runs, then onAfterCreate registers the
 * activity. onDestroy unregisters it before the framework teardown. Subclasses can override
 * onUpdateOrientation to choose another orientation, or return null to leave requestedOrientation
 * as it is.
 */
package com.oplus.screenshot.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import orientation.OrientationHelper
import app.device.utils.ActivityWindowHelper.applyWindowAttributes
import app.device.utils.ThemeUtils.refreshTheme

abstract class BaseScreenshotActivity : AppCompatActivity() {
    /**
     * Each of the four content-setting overrides calls refreshTheme only after super, so it runs
     * once the new views are attached.
     */
    override fun addContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.addContentView(view, params)
        refreshTheme(this)
    }

    protected open fun onAfterCreate(savedInstanceState: Bundle?) {
        OrientationHelper.register(this)
    }

    protected open fun onBeforeCreate(savedInstanceState: Bundle?) {
        // A null result skips the assignment entirely.
        onUpdateOrientation()?.let {
            requestedOrientation = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        applyWindowAttributes(this)
        // Orientation is requested before super.onCreate, and registration happens after it;
        // overrides of either hook should call super to keep this order.
        onBeforeCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        onAfterCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy mirrors the registration after super.onCreate.
        OrientationHelper.unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // 跟随下层界面方向时不同步方向
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
          OrientationHelper.syncOrientation(this)
        }
    }

    protected open fun onUpdateOrientation(): Int? {
        return OrientationHelper.getOrientation(this)
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        refreshTheme(this)
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        refreshTheme(this)
    }

    override fun setContentView(layoutResId: Int) {
        super.setContentView(layoutResId)
        refreshTheme(this)
    }
}
