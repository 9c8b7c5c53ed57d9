/*
 * Checks and dismisses the soft keyboard and the volume dialog for the given context. Visibility
 * comes from the OplusScreenshotCompatible passed in, which defaults to ScreenshotCompat's
 * screenshot instance. Hiding goes through OplusInputMethodManager for the keyboard and through a
 * close-system-dialogs broadcast for the volume dialog.
 */
package app.device.utils

import android.content.Context
import android.content.Intent
import android.os.Build
import app.screenshot4.ScreenshotCompat
import com.oplus.screenshot.OplusScreenshotCompatible
import com.oplus.screenshot.version.AndroidVersion
import com.oplus.view.inputmethod.OplusInputMethodManager
import log.LogHub
import screenshot.extend.sendBroadcastSafe

class SystemWindowsHelper @JvmOverloads constructor(
    private val context: Context,
    private val compatible: OplusScreenshotCompatible = ScreenshotCompat.getInstance().screenshot
) {

    /**
     * Short-circuits: when the keyboard is showing, isVolumeShow is never queried.
     */
    fun isAnyInputOrVolumeShown(): Boolean =
        isInputShow() || isVolumeShow()

    /**
     * 关闭输入法
     */
    fun hideSoftInput() {
        if (!isInputShow()) return
        LogHub.debug("SystemWindowsHelper", "hideSoftInput")
        OplusInputMethodManager.getInstance().hideCurrentInputMethod()
    }

    /**
     * Unlike hideSoftInput, this hides the current input method without checking isInputShow
     * first.
     */
    fun hideInputMethod() {
        OplusInputMethodManager.getInstance().hideCurrentInputMethod()
    }

    fun hideAll() {
        hideSoftInput()
        hideVolumeDialog()
    }

    /**
     * 关闭音量 dialog
     */
    fun hideVolumeDialog() {
        // When AndroidVersion.isLaterThan(R) holds, the volume dialog is left alone, so hideAll
        // then affects only the keyboard.
        if (AndroidVersion.isLaterThan(Build.VERSION_CODES.R)) {
            return
        }
        if (isVolumeShow()) {
            LogHub.debug("SystemWindowsHelper", "hideVolumeDialog")
            val closeDialog = AndroidFactory.newIntent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
            closeDialog.putExtra("reason", "longshot")
            context.sendBroadcastSafe(closeDialog)
        }
    }

    /**
     * false 代表输入法不在显示。
     * Returns whether to display the soft keyboard interface.
     */
    fun isInputShow(): Boolean = compatible.isInputShow()

    /**
     * Returns whether to display the volume interface.
     */
    fun isVolumeShow(): Boolean {
        return compatible.isVolumeShow()
    }

    companion object
}
