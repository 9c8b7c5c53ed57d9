/*
 * Picks a multi-touch checker once, on first access, and routes activity queries through it; while
 * the BrandChecker flag read here is set, no checker is made, so getProvider returns null and
 * every query answers false.
 */
package com.oplus.screenshot.brand.reject

import android.content.ComponentName
import app.resources3.BrandChecker

object MultiTouchCheckProvider {
    private val instance: MultiTouchChecker? by lazy {
        if (BrandChecker.isOnePlusGlobal) null else MultiTouchCheckUtilsCommonImpl()
    }

    @JvmStatic
    fun getProvider(): MultiTouchChecker? {
        return instance
    }

    @JvmStatic
    fun isMultiTouchCheckActivity(name: ComponentName?): Boolean {
        return getProvider()?.isMultiTouchCheckActivity(name) ?: false
    }

    interface MultiTouchChecker {
        fun isMultiTouchCheckActivity(name: ComponentName?): Boolean {
            return false
        }
    }
}
