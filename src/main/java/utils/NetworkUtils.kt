/*
 * Reports whether any network known to the connectivity service is currently connected.
 */
package utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {
    public fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Returns true at the first connected entry; a null or empty array gives false.
        val info = cm.allNetworkInfo
        if (info != null && info.isNotEmpty()) {
            for (networkInfo in info) {
                if (networkInfo.isConnected) {
                    return true
                }
            }
            return false
        }
        return false
    }
}
