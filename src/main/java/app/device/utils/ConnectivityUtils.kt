/*
 * Reports whether the active network has the internet capability and runs over Wi-Fi, cellular or
 * Ethernet. It returns false whenever the connectivity service, the active network or its
 * capabilities are missing.
 */
package app.device.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import log.LogHub

/**
 * 网络连接状态工具类
 */
@SuppressLint("NewApi")
object ConnectivityUtils {

    /**
     * The internet capability is checked first, so a Wi-Fi network without it gives false. Among
     * the allowed transports the order only decides which line is logged. A network whose only
     * transport is another kind, such as Bluetooth, falls to the else branch and gives false.
     */
    @JvmStatic
    fun isInternetAvailable(context: Context): Boolean {
        // A missing or differently typed service gives false through the safe cast instead of
        // throwing a cast exception.
        val connectivityManager =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
        val network = connectivityManager.activeNetwork ?: let {
            LogHub.warn("ConnectivityUtils", "isInternetAvailable", "no active network")
            return false
        }
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return when {
            !capabilities.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_INTERNET
            ) -> {
                LogHub.warn("ConnectivityUtils", "isInternetAvailable", "no internet capabilities")
                false
            }

            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                LogHub.warn("ConnectivityUtils", "isInternetAvailable", "wifi is available")
                true
            }

            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                LogHub.warn("ConnectivityUtils", "isInternetAvailable", "cellular is available")
                true
            }

            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                LogHub.warn("ConnectivityUtils", "isInternetAvailable", "ethernet is available")
                true
            }

            else -> {
                LogHub.warn("ConnectivityUtils", "isInternetAvailable", "no allowed transport")
                false
            }
        }
    }
}
