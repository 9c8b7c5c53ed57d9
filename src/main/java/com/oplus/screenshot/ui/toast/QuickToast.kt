/*
 * Shows a string resource as a toast on the main thread, using a context for a secondary display
 * when asked. Every public entry ends in the private four-argument show. The companion's show,
 * show2, c and showToast use the short duration, and the instance's show picks short or long from
 * a length in milliseconds.
 */
package com.oplus.screenshot.ui.toast

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import display.SecondaryDisplayHelper
import log.LogHub

/**
 * 截屏提示 toast, 在截屏所在的屏幕上显示
 */
class QuickToast private constructor(private val context: Context) {

    fun show(@StringRes resId: Int, durationMillis: Long) {
        // The length only chooses between the two toast durations: above 2000 ms is long, so 2000
        // gives short and 2001 gives long. This path never uses the secondary display.
        show(context, resId, false, if (durationMillis > SHORT_DURATION) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
    }

    companion object {
        private const val TAG = "QuickToast"
        private const val SHORT_DURATION = 2000L
        /**
         * Created on the main looper, so a toast requested from another thread is posted here.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        @JvmStatic
        fun getInstance(context: Context) = QuickToast(context)

        @JvmStatic
        fun show(context: Context, @StringRes resId: Int, isSecondaryDisplay: Boolean) =
            show(context, resId, isSecondaryDisplay, Toast.LENGTH_SHORT)

        @JvmStatic
        fun show2(context: Context, @StringRes resId: Int, isSecondaryDisplay: Boolean) =
            show(context, resId, isSecondaryDisplay)

        @JvmStatic
        fun c(context: Context, @StringRes resId: Int, isSecondaryDisplay: Boolean) =
            show(context, resId, isSecondaryDisplay)

        @JvmStatic
        fun showToast(context: Context, @StringRes resId: Int, isSecondaryDisplay: Boolean) =
            show(context, resId, isSecondaryDisplay)

        private fun show(context: Context, @StringRes resId: Int, isSecondaryDisplay: Boolean, duration: Int) {
            // A resId of 0 shows nothing and logs nothing.
            if (resId == 0) {
                return
            }
            val showContext = if (isSecondaryDisplay) {
                // For a secondary display the toast context comes from SecondaryDisplayHelper,
                // asked with TOAST_WINDOW_TYPE.
                SecondaryDisplayHelper.getDisplayInfoContext(context, TOAST_WINDOW_TYPE)
            } else {
                context
            }
            val action = Runnable {
                // The log names the resource entry through the caller's context, while the toast
                // itself uses showContext.
                LogHub.info(TAG, "show: ${context.resources.getResourceEntryName(resId)}")
                Toast.makeText(showContext, resId, duration).show()
            }
            // On the main thread the toast shows before this returns; elsewhere it is posted and
            // shows later.
            if (Looper.myLooper() == Looper.getMainLooper()) action.run() else mainHandler.post(action)
        }

        private const val TOAST_WINDOW_TYPE = 2305
    }
}
