/*
 * Asks the window manager which apps listen for screenshots on a display, turns their components
 * into labels, and shows a snack bar naming them, with a button into the screenshot settings.
 * notifyScreenshotListeners must run before showSnackBar. It stores the labels in pendingLabels,
 * and showSnackBar reads them and clears them, so one query yields at most one snack bar. Packages
 * in the reject list, which is built lazily, are left out of the labels. The weChatFound flag is
 * set while labelling and is reset by showSnackBar once it has picked the generic tip. One
 * instance is shared through getInstance.
 */
package screenshot2

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.Display
import android.view.OplusWindowManager
import android.view.View
import app.device.utils.ContextUtils
import app.guide3.UserGuideDataManager
import app.resources3.BrandChecker
import display.SecondaryDisplayHelper
import com.oplus.screenshot.ScreenshotStringIds
import com.oplus.screenshot.setting.SettingDataManager
import com.oplus.screenshot.ui.snackbar.QuickSnackBar
import com.oplus.screenshot.version.AndroidVersion
import com.oplus.screenshot.workprofile.WorkProfileUtils
import log.LogHub
import snackbar.SnackBarShownHook
import java.util.concurrent.CopyOnWriteArraySet

class ScreenCaptureController(
    private val context: Context,
    private val packageManager: PackageManager,
    private val windowManager: OplusWindowManager
) {
    companion object {
        private const val TAG = "ScreenCaptureController"
        private const val COM_MM = "com.tencent.mm"

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: ScreenCaptureController? = null

        /**
         * Double-checked locking: the volatile field is read first without the lock, then checked
         * again inside synchronized, so concurrent first calls still create one controller. The
         * static instance keeps the first caller's context, hence the lint suppression above.
         */
        fun getInstance(context: Context): ScreenCaptureController {
            return instance ?: run {
                synchronized(this) {
                    instance ?: ScreenCaptureController(context).also { instance = it }
                }
            }
        }

        /**
         * Opens this app's screenshot settings screen, with a fragment key that targets the
         * listener-notification preference. NEW_TASK lets a context that is not an activity start
         * it.
         */
        private fun openSettings(controller: ScreenCaptureController, view: View) {
            controller.context.startActivity(Intent("oplus.intent.action.SCREENSHOT_SETTINGS").setPackage(controller.context.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(":settings:fragment_args_key", "pref_key_screenshot_notify_apps_capture_listeners"))
        }
    }

    constructor(context: Context) : this(context, context.packageManager, OplusWindowManager())

    /**
     * Built on first access. The initializer passes the new set into updateRejectList, so that set
     * is filled directly and getRejectList is not called, since that call would re-enter this same
     * lazy value.
     */
    private val rejectList: Lazy<CopyOnWriteArraySet<String>> = lazy { CopyOnWriteArraySet<String>().also { updateRejectList(it) } }
    /**
     * Labels from the last notifyScreenshotListeners call that are waiting to be shown. The field
     * is null once showSnackBar has used them.
     */
    private var pendingLabels: List<CharSequence>? = null
    private var snackBar: QuickSnackBar? = null

    // Set when WeChat is among the listeners; the generic tip is shown then.
    private var weChatFound: Boolean = false
    /**
     * The field is cleared only when the dismissed bar is the current one, so a late dismissal of
     * an older bar never drops a newer one.
     */
    private val snackBarListener: QuickSnackBar.StateChangeListener = object : QuickSnackBar.StateChangeListener {
        override fun onDismissed(snackBar: QuickSnackBar) {
            if (this@ScreenCaptureController.snackBar == snackBar) {
                this@ScreenCaptureController.snackBar = null
            }
        }

        override fun onShown(snackBar: QuickSnackBar) {
            SnackBarShownHook.onSnackBarShown()
        }
    }

    fun hideSnackBar() {
        this.snackBar?.hide()
    }

    /**
     * Sets weChatFound as a side effect before the reject check, so WeChat counts even when it is
     * rejected. A failed query gives an empty list. MATCH_DISABLED_COMPONENTS lets disabled
     * components still resolve a label. A lookup that throws is logged and skipped. Example:
     * listeners are WeChat, rejected, plus one other app; the result is one label and weChatFound
     * is true.
     */
    fun getComponentLabels(display: Display): List<CharSequence> {
        var label: CharSequence
        val componentLabels = ArrayList<CharSequence>()
        val componentNames = queryScreenshotListeners(display) ?: return emptyList()
        for (componentName in componentNames) {
            if (COM_MM == componentName.packageName) {
                this.weChatFound = true
            }
            if (!getRejectList().contains(componentName.packageName)) {
                try {
                    label = this.packageManager.getActivityInfo(componentName, PackageManager.ComponentInfoFlags.of(PackageManager.MATCH_DISABLED_COMPONENTS.toLong())).loadLabel(this.packageManager)
                    componentLabels.add(label)
                } catch (throwable: Throwable) {
                    LogHub.fatalWithSubTagAndThrowable(TAG, "maybeNotifyOfScreenshot", "get labels ERROR!!", throwable)
                }
            }
        }
        return componentLabels
    }

    @SuppressLint("NewApi")
    fun notifyScreenshotListeners(display: Display): List<CharSequence> {
        if (!WorkProfileUtils.isDebugWorkProfileEnabled()) {
            return emptyList()
        }
        if (AndroidVersion.isAtMost(33)) {
            LogHub.infoWithThrowable(TAG, "notifyScreenshotListeners just supported on Android U+")
            return emptyList()
        }
        if (!SettingDataManager.getInstance().isNotifyAppCaptureListeners()) {
            LogHub.infoWithThrowable(TAG, "notifyScreenshotListeners is closed!")
            return emptyList()
        }
        val componentLabels = getComponentLabels(display)
        this.pendingLabels = componentLabels
        return componentLabels
    }

    /**
     * Returns null rather than an empty list on any exception. getComponentLabels treats both the
     * same way.
     */
    fun queryScreenshotListeners(display: Display): List<ComponentName>? {
        try {
            return this.windowManager.notifyScreenshotListeners(display.displayId)
        } catch (e: Throwable) {
            LogHub.warnWithThrowable(TAG, "Notify Screenshot Listeners With Exception:" + e.message)
            return null
        }
    }

    /**
     * Picking the text: ["Maps"] with no WeChat gives the single template; ["Maps","Notes"] gives
     * the multiple template, which is filled with the first label only; an empty first label or
     * weChatFound gives the generic tip.
     */
    fun showSnackBar() {
        val text: String
        if (AndroidVersion.isAtMost(33)) {
            LogHub.infoWithThrowable(TAG, "notifyScreenshotListeners just supported on Android U+")
            return
        }
        val pendingLabels = this.pendingLabels ?: return
        if (pendingLabels.isEmpty()) {
            LogHub.infoWithThrowable(TAG, "notifyScreenshotListeners component is null.")
            return
        } else if (pendingLabels[0].isEmpty() || this.weChatFound) {
            this.weChatFound = false
            text = this.context.getString(ScreenshotStringIds.tips_current_notify_screenshot)
        } else if (pendingLabels.size == 1) {
            text = this.context.getString(ScreenshotStringIds.screenshot_detected_template, pendingLabels[0])
        } else {
            text = this.context.getString(ScreenshotStringIds.screenshot_detected_multiple_template, pendingLabels[0])
        }
        // Cleared before the bar is shown, so calling again without a new query shows nothing.
        this.pendingLabels = null
        // An old bar is detached from the listener before it is hidden, so its dismissal cannot
        // null out the bar stored below.
        var snackBar = this.snackBar
        if (snackBar != null) {
            snackBar.setStateChangeListener(null)
            snackBar.hide()
        }
        snackBar = QuickSnackBar.make(ContextUtils.wrapWithDialogTheme(SecondaryDisplayHelper.getDisplayInfoContext(this.context, 2305)), text, 4000).setOnAction(ScreenshotStringIds.btn_app_enable_setting) { view -> openSettings(this@ScreenCaptureController, view) }.setStateChangeListener(this.snackBarListener)
        snackBar.show()
        this.snackBar = snackBar
    }

    fun getRejectList(): CopyOnWriteArraySet<String> {
        return this.rejectList.value
    }

    /**
     * Acts only when BrandChecker.isDomestic is true, and only ever adds entries. Without the
     * remote config, new users get WeChat added and other users get nothing. With it, the comma
     * list is split and blank parts are dropped: "a,,b" adds a and b.
     */
    fun updateRejectList(rejectList: CopyOnWriteArraySet<String>? = null) {
        if (!BrandChecker.isDomestic) {
            return
        }
        val target = rejectList ?: getRejectList()
        val manager = UserGuideDataManager.getInstance(this.context)
        val usedRus = manager.isUsedRusReject()
        val isNewUser = manager.isNewUser()
        LogHub.verboseWithThrowable(TAG, "updateRejectList: has rus=$usedRus ,isNewUser=$isNewUser")
        if (!usedRus && isNewUser) {
            target.add(COM_MM)
            return
        } else if (!usedRus) {
            return
        }
        val config = manager.getRejectNotifyScreenshotConfig()
        LogHub.verboseWithThrowable(TAG, "updateRejectList: $config")
        target.addAll(config.split(",").filter { it.isNotBlank() })
        LogHub.verboseWithThrowable(TAG, "updateRejectList: ${target.joinToString()}")
    }
}
