package app.launcher

import android.app.Activity
import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import log.LogHub

/**
 * Starts the activities that recognised text links to.
 */
object ActivityLauncher {
    private const val TAG = "ActivityLauncher"

    @JvmStatic
    fun startActivity(context: Context, intent: Intent, options: ActivityOptions? = null): Boolean {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            context.startActivity(intent, options?.toBundle())
            true
        } catch (e: ActivityNotFoundException) {
            LogHub.warn(TAG, "no activity for $intent")
            false
        }
    }

    /**
     * Whether [packageName] is installed and the device can show it in a floating (freeform) window.
     */
    @JvmStatic
    fun canOpenInOverlay(context: Context, packageName: String): Boolean {
        val packageManager = context.packageManager
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_FREEFORM_WINDOW_MANAGEMENT)) {
            return false
        }
        return packageManager.getLaunchIntentForPackage(packageName) != null
    }

    /**
     * Starts [intent] in a floating window over the centre half of the screen.
     */
    @JvmStatic
    fun openInOverlay(context: Context, intent: Intent): Boolean {
        val metrics = context.resources.displayMetrics
        val bounds = Rect(
            metrics.widthPixels / 8, metrics.heightPixels / 4,
            metrics.widthPixels * 7 / 8, metrics.heightPixels * 3 / 4
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return startActivity(context, intent, ActivityOptions.makeBasic().setLaunchBounds(bounds))
    }
}
