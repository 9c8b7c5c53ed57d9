/*
 * Base for guide panels that react to device changes. initParam records fold, night and
 * orientation baselines and builds a receiver for close-system-dialogs broadcasts.
 * registerReceiver then attaches that receiver, screen status events and component callbacks to
 * the context. onConfigurationChanged compares each new configuration with the baselines, calls
 * the abstract handlers only on a real change and stores the new values. dismiss moves onDismiss
 * onto the main thread, unregisterReceiver undoes the registration, and a flag makes repeated
 * register or unregister calls do nothing.
 */
package com.oplus.screenshot.guide.base

import android.content.BroadcastReceiver
import android.content.ComponentCallbacks
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.os.OplusPowerManager
import com.garberex.appcompat.darkmode.b_2
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.theme.a_2
import com.oplus.os.OplusScreenStatusListener
import app.device.utils.DeviceUtils.isUnfolded
import screenshot.extend.registerReceiver
import app.guide.ResStyle
import log.logDebugLazy
import log.logI
import app.longshot.overlay.PanelDismisser
import app.result.doNothing
import app.res4.ContextManager

abstract class BaseGuidePanel(val context: Context)
    : OplusScreenStatusListener(), ComponentCallbacks, PanelDismisser {

    companion object {
        private const val TAG = "BaseGuidePanel"

        /**
         * Gets a window context of the given type on the source context's display, passes it with
         * ResStyle.Theme_COUI_Main and dialogStyle to COUIAlertDialogBuilder.i0, and runs the
         * result through a_2 before returning it.
         */
        @JvmStatic
        fun getWrapperContext(context: Context, type: Int, dialogStyle: Int): Context {
            val wrapContext =
                COUIAlertDialogBuilder.i0(
                    ContextManager.getWindowContext(context, type,
                        context.display), ResStyle.Theme_COUI_Main, dialogStyle)
            a_2.i().b(wrapContext)
            return wrapContext
        }
    }

    private val intentFilter = IntentFilter()
    private var localReceiver: BroadcastReceiver? = null
    private val pm = OplusPowerManager()
    /**
     * Guards registerReceiver and unregisterReceiver, so a second register call does nothing and
     * an unregister call without a prior register is skipped.
     */
    private var isRegister = false

    // 横竖屏和折叠屏初始状态
    private var initOrientation = 0
    private var initFoldStatus = false
    private var initNight = false

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Posting to the main looper runs onDismiss on the main thread whichever thread calls dismiss;
     * the animated flag reaches subclasses as statusInvalid.
     */
    override fun dismiss(animated: Boolean) {
        handler.post {
            onDismiss(animated)
        }
    }

    abstract fun onDismiss(statusInvalid: Boolean)

    /**
     * 屏幕和旋转
     */
    abstract fun onFoldOrOrientationSwitch()

    /**
     * 切换黑夜和白天模式
     */
    abstract fun onNightModeSwitch()

    abstract fun onReceiveBroadCast(intent: Intent?)

    /**
     * Must run before registerReceiver, which registers the receiver and filter built here; the
     * baselines set here are what the first configuration change is compared against.
     */
    fun initParam() {
        initFoldStatus = isUnfolded(context)
        initNight = b_2.a(context)
        initOrientation = context.resources.configuration.orientation

        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        localReceiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context?, intent: Intent?) {
                logDebugLazy(TAG) { "onReceive: ${intent?.action}" }
                onReceiveBroadCast(intent)
            }
        }
    }

    override fun onScreenOn() {
        // no-op
    }

    override fun onScreenOff() {
        // no-op
    }

    override fun onLowMemory() {
        doNothing()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        logDebugLazy(TAG) { "onConfigurationChanged:$newConfig" }
        val foldStatus = isUnfolded(context)
        val orientationStatus = newConfig.orientation

        // Only the night bits of uiMode are read, so other uiMode changes never reach
        // onNightModeSwitch.
        val nightMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val isNightMode = (nightMode == Configuration.UI_MODE_NIGHT_YES)

        // Example: rotating from portrait to landscape changes the orientation, so
        // onFoldOrOrientationSwitch runs once; the stored baseline then stops a later landscape
        // configuration from firing again. Both handlers can run for one change, fold or
        // orientation first.
        if (foldStatus != initFoldStatus || orientationStatus != initOrientation) {
            logI("ScreenshotGuidePanel", "onConfigurationChanged: switch fold status.")
            onFoldOrOrientationSwitch()
            initFoldStatus = foldStatus
            initOrientation = orientationStatus
        }
        if (initNight != isNightMode) {
            logI("ScreenshotGuidePanel", "onConfigurationChanged: switch night mode.")
            initNight = isNightMode
            onNightModeSwitch()
        }
    }

    fun registerReceiver() {
        if (isRegister) {
            return
        }
        isRegister = true
        context.registerReceiver(localReceiver, intentFilter, null)
        pm.registerScreenStatusListener(this)
        // Registering component callbacks is what delivers onConfigurationChanged and onLowMemory
        // to this panel.
        context.registerComponentCallbacks(this)
    }

    fun unregisterReceiver() {
        if (!isRegister) {
            return
        }
        isRegister = false
        context.unregisterReceiver(localReceiver)
        pm.unregisterScreenStatusListener(this)
        context.unregisterComponentCallbacks(this)
    }
}
