package app.external

import android.content.Context
import android.net.Uri
import android.provider.Settings
import app.device.utils.AndroidFactory
import app.melvevex.PackageCheckUtils
import app.res4.StringRes
import com.oplus.screenshot.depends.activity.NotifyEnableDialogIntent
import log.LogHub

object ExternalAppChecker {
    @JvmStatic
    fun getStatus(context: Context, pkg: String): AppStatus {
        return when {
            !PackageCheckUtils.isPackageInstalled(context, pkg) -> AppStatus.UNINSTALL
            !PackageCheckUtils.isPackageAvailable(context, pkg) -> AppStatus.UNAVAILABLE
            else -> AppStatus.AVAILABLE
        }
    }

    @JvmStatic
    fun showEnableDialog(context: Context, pkg: String, desc: Int) {
        showEnableNotify(context, pkg, StringRes.enable_app_title, desc)
    }

    /**
     * show notify dialog, ask user to enable
     * @param pkg package name that need user enable
     * @param descriptionId message of dialog
     */
    @JvmStatic
    fun showEnableNotify(context: Context, pkg: String, title: Int, descriptionId: Int) {
        NotifyEnableDialogIntent.construct()
            .putNotifyAppPackage(pkg)
            .putNotifyTitle(title)
            .putNotifySummary(descriptionId)
            .startActivity(context)
    }

    /**
     * Jump to app details
     * @param pkg Package name of target app
     */
    @JvmStatic
    fun openAppDetails(context: Context, pkg: String) {
        runCatching {
            val uri = Uri.fromParts("package", pkg, null)
            val intent = AndroidFactory.newActionIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
            intent.setPackage("com.android.settings")
            context.startActivity(intent)
        }.onFailure {
            LogHub.fatalWithSubTagAndThrowable("ExternalAppChecker", "startAppDetailsSettings", "ERROR!!", it)
        }
    }

    enum class AppStatus {
        // package not exist
        UNINSTALL,

        // package not available
        UNAVAILABLE,

        AVAILABLE
    }
}
