package car

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import app.device.DeviceLog

/**
 * Whether the device can work with a car.
 */
object CarSupportUtils {
    private const val OCAR_PACKAGE = "com.oplus.ocar"

    /** A car can be used when the car connection app is installed. */
    @JvmStatic
    fun isCarSupported(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(OCAR_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        DeviceLog.info("CarSupportUtils", "$OCAR_PACKAGE not installed")
        false
    }

    /** A car is connected when the device runs in car UI mode. */
    @JvmStatic
    fun isCarConnected(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK == Configuration.UI_MODE_TYPE_CAR
}
