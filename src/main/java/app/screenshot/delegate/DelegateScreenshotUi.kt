/*
 * Holds one lazily created ScreenshotUI built by callback and keeps UiRegistry's order in step
 * with it: show moves the UI to the registry front and dismiss removes it. Calls that act on the
 * UI create it first if needed, while isHiding and isShowing report false without creating one.
 */
package app.screenshot.delegate

import request.ScreenshotRequest
import com.oplus.screenshot.screenshot.ui.ScreenshotUI
import log.LogHub

class DelegateScreenshotUi(
    private val delegateName: String,
    private val callback: () -> ScreenshotUI
) {

    @Volatile
    private var ui: ScreenshotUI? = null

    fun destroy() {
        ui?.run {
            LogHub.debugLazy("DelegateUI") { "$delegateName : destroy" }
            quit()
            // Clearing after quit lets the next getOrCreateUi build a fresh instance from
            // callback.
            ui = null
        }
    }

    fun dismiss(request: ScreenshotRequest) {
        getOrCreateUi()?.run {
            dismiss(request)
            UiRegistry.remove(this)
        }
    }

    fun dismissDialog() {
        getOrCreateUi()?.dismissDialog()
    }

    fun getOrCreateUi(): ScreenshotUI? {
        if (ui == null) {
            createUi()
        }
        return ui
    }

    fun isHiding(): Boolean {
        return ui?.isHiding ?: false
    }

    fun isShowing(): Boolean {
        return ui?.isShowing ?: false
    }

    fun createUi() {
        ui = callback.invoke()
        LogHub.info("DelegateUI", "newInstance: $ui with $delegateName")
    }

    fun setViewVisibility() {
        getOrCreateUi()?.setViewVisibility()
    }

    fun show(request: ScreenshotRequest) {
        getOrCreateUi()?.run {
            show(request)
            UiRegistry.bringToFront(this)
        }
    }
}
