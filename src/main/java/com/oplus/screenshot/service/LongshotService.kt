/*
 * Hands every lifecycle callback to the component that LongshotUiHook.bindService returns.
 */
package com.oplus.screenshot.service

import app.longshot.uihook.LongshotUiHook
import service.host.ServiceComponent

class LongshotService : AbsDelegateService() {
    override fun onGenerateDelegate(): ServiceComponent =
        LongshotUiHook.bindService(this)
}
