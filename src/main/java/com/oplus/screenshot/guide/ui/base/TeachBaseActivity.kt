/*
 * Base for teaching screens: onCreate calls a_2.i().b(this) before the platform onCreate, then
 * sets the layout from getContentRes, makes the status bar transparent and hides the action bar.
 */
package com.oplus.screenshot.guide.ui.base

import android.os.Bundle
import com.garberex.appcompat.theme.a_2
import com.oplus.screenshot.activity.BaseScreenshotActivity
import com.oplus.screenshot.setting.StatusBarUtils

abstract class TeachBaseActivity: BaseScreenshotActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        a_2.i().b(this)
        super.onCreate(savedInstanceState)
        setContentView(getContentRes())
        StatusBarUtils.setTransparentStatusBar(this)
        supportActionBar?.hide()
        // initExtra always runs before initView, and both run after the content view is set, so
        // their views can be looked up.
        initExtra()
        initView(savedInstanceState)
    }

    abstract fun initExtra()
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun getContentRes():Int

}
