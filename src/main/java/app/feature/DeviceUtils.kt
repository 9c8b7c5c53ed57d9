/*
 * Answers device-state questions by reading settings through FeatureUtils or by querying window,
 * split-screen and screenshot managers. Calls to those managers are wrapped in runCatching, so a
 * thrown error is logged and the query yields false instead of propagating. isSecondScreenActive
 * goes through the private getDisplayType, which inspects the display list directly. The object
 * keeps no state, so its methods can be called in any order.
 */
package app.feature

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.hardware.display.DisplayManager
import android.os.Build
import android.view.Display
import com.oplus.flexiblewindow.FlexibleWindowManager
import com.oplus.screenshot.OplusScreenshotCompatible
import com.oplus.splitscreen.OplusSplitScreenManager
import com.oplus.zoomwindow.OplusZoomWindowManager
import infocollection.log.InfoCollectionLogger

object DeviceUtils {

    @JvmStatic
    private fun getDisplayType(context: Context): Int {
        val tag = "InvokerDeviceUtils"
        val method = "getDisplayType"
        if (AndroidSdk.getSdkInt() >= identity(Build.VERSION_CODES.TIRAMISU)) {
            val displayManager = context.getSystemService(DisplayManager::class.java)
            val display0 = displayManager.getDisplay(0)
            if (display0.state == Display.STATE_OFF) {
                // Includes disabled displays so a display sharing the default display's name can be found
                val displays =
                    displayManager.getDisplays("android.hardware.display.category.ALL_INCLUDING_DISABLED")
                for (display in displays) {
                    // Display 0 is skipped because it would always match its own name.
                    if (display.displayId != 0) {
                        if (display.name == display0.name) {
                            InfoCollectionLogger.debugLazy(tag, method) {"second display: ${display.toString()}"}
                            return 1
                        }
                    }
                }
                return 0
            } else {
                InfoCollectionLogger.logWithPrefix(tag, method, "default display")
                return 0
            }
        } else {
            if (AndroidSdk.getSdkInt() < Build.VERSION_CODES.S)
                return 0
            return 0
        }
    }

    @JvmStatic
    fun isChildrenMode(context: Context): Boolean {
        val childrenMode = FeatureUtils.getChildrenModeOn(context)
        InfoCollectionLogger.debugLazy("InvokerDeviceUtils", "isChildrenMode") {"childrenMode=$childrenMode"}
        return childrenMode != 0
    }

    @JvmStatic
    fun isDeviceProvisioned(context: Context): Boolean {
        val deviceProvisioned = FeatureUtils.getDeviceProvisioned(context)
        val userSetupComplete = FeatureUtils.getUserSetupComplete(context)
        InfoCollectionLogger.debugLazy("InvokerDeviceUtils", "isDeviceProvisioned") {"provisioned=$deviceProvisioned, setupComplete=$userSetupComplete"}
        return deviceProvisioned != 0 && userSetupComplete != 0
    }

    @JvmStatic
    fun isFreeformMode(): Boolean {
        return runCatching {
            OplusZoomWindowManager.getInstance().currentZoomWindowState?.windowShown
        }.onSuccess {
            InfoCollectionLogger.debugLazy("InvokerDeviceUtils", "isFreeformMode") { "$it" }
        }.onFailure {
            InfoCollectionLogger.debugWithPrefix("InvokerDeviceUtils", "isFreeformMode", "ERROR!", it)
        }.getOrNull() ?: false
    }


    @JvmStatic
    fun isStandardMode(context: Context): Boolean {
        return !FeatureUtils.isTablet() && !FeatureUtils.isDeviceUnfold(context)
    }

    @JvmStatic
    fun isInKeyguard(context: Context): Boolean {
        return runCatching{
            OplusScreenshotCompatible(context).isKeyguardShowingAndNotOccluded()
        }.onSuccess {
            InfoCollectionLogger.debugLazy("InvokerDeviceUtils", "isInKeyguard") {"$it"}
        }.onFailure {
            InfoCollectionLogger.debugWithPrefix("InvokerDeviceUtils", "isInKeyguard", "ERROR!", it)
        }.getOrDefault(false)
    }

    @JvmStatic
    fun isInSplitScreenMode(): Boolean {
        return runCatching {
            OplusSplitScreenManager.getInstance().isInSplitScreenMode
        }.onSuccess {
            InfoCollectionLogger.debugLazy("InvokerDeviceUtils", "isInSplitScreenMode") {"$it"}
        }.onFailure {
            InfoCollectionLogger.debugWithPrefix("InvokerDeviceUtils", "isInSplitScreenMode", "ERROR!", it)
        }.getOrDefault(false)
    }

    @JvmStatic
    fun isLandscape(context: Context): Boolean {
        return isLandscapeConfig(context.resources)
    }

    @JvmStatic
    fun isLandscapeConfig(resources: Resources): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    @JvmStatic
    fun isPocketStudioMode(): Boolean {
        return runCatching {
            FlexibleWindowManager.getInstance().isInPocketStudio(0)
        }.onSuccess {
            InfoCollectionLogger.debugLazy("InvokerDeviceUtils", "isPocketStudioMode") {"$it"}
        }.onFailure {
            InfoCollectionLogger.debugWithPrefix("InvokerDeviceUtils", "isPocketStudioMode", "ERROR!", it)
        }.getOrDefault(false)
    }

    @JvmStatic
    fun matchesRegionType(regionType: String): Boolean {
        val strings = FeatureUtils.getMyStockType().split('_')
        strings.forEach {
            if (regionType.equals(it, ignoreCase = true))
                return true
        }
        return false
    }



    @JvmStatic
    fun isSecondScreenActive(context: Context): Boolean {
        return getDisplayType(context) == 1
    }



    @JvmStatic
    fun isSuperPowerSave(context: Context): Boolean {
        val actual = FeatureUtils.getSuperPowerSaveMode(context)
        InfoCollectionLogger.debugLazy("InvokerDeviceUtils", "isSuperPowerSave") {"superPowerSave=$actual"}
        return actual != 0
    }

    @JvmStatic
    fun isUnfolded(context: Context): Boolean {
        return FeatureUtils.isDeviceUnfold(context)
    }
}
