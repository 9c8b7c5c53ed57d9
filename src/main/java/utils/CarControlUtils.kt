/*
 * Sends an address to a car navigation service on a background thread, then reports the outcome
 * with a toast on the UI thread.
 */
package utils

import android.content.Context
import android.widget.Toast
import app.ocr4.MainThreadRunner
import app.ocr4.SuperTextLogger
import app.resources.StringResources
import com.oplus.travelengine.common.entity.AddressInfo
import com.oplus.travelengine.control.NavigationControl

object CarControlUtils {
    private const val TAG = "CarControlUtils"

    public fun sendAddressToCar(context: Context, addressText: String) {
        SuperTextLogger.debug(TAG, "sendAddressToCar start")
        // The navigation call runs off the main thread. Both the result callback and the failure
        // path post back with runOnUiThread, because the toasts are shown there.
        MainThreadRunner.runInBackground {
            try {
                val addressInfo = AddressInfo()
                addressInfo.setAddress(addressText)
                // An exception while building or sending skips the callback and goes to the catch,
                // which shows the failed toast.
                NavigationControl.startRoamNavi(context, addressInfo) { b: Boolean, code: Int, message: String ->
                    SuperTextLogger.debug(TAG ,"sendAddressToCar onResult: tag= $b, code= $code, message= $message")
                    MainThreadRunner.runOnUiThread {
                        showSendResultToast(context, code)
                    }
                }
            } catch (e: Throwable ) {
                SuperTextLogger.debug(TAG ,"sendAddressToCar error, ${e.message}")
                MainThreadRunner.runOnUiThread {
                    showSendFailedToast(context)
                }
            }
        }
    }

    private fun showSendResultToast(context: Context, code: Int) {
        // Only code 99 counts as success. Example: code 99 shows send_success, while code 0 or any
        // other code shows send_failed.
        val resTips = if (code == 99) StringResources.send_success else StringResources.send_failed
        Toast.makeText(context, resTips, Toast.LENGTH_SHORT).show()
    }

    private fun showSendFailedToast(context: Context) {
        Toast.makeText(context, StringResources.send_failed, Toast.LENGTH_SHORT).show()
    }
}
