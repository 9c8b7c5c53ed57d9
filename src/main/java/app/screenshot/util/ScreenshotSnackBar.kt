/*
 * Shows a quick snack bar whose action button opens a given file in a viewer. The latest bar is
 * kept in a static field so hideSnackBar can reach it, and the shared listener clears that field
 * on dismissal.
 */
package app.screenshot.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import app.result.doNothing
import com.oplus.screenshot.ScreenshotStringIds
import com.oplus.screenshot.ui.snackbar.QuickSnackBar
import display.SecondaryDisplayHelper
import app.device.utils.ContextUtils
import screenshot.info2.ImageFormat

object ScreenshotSnackBar {
    @SuppressLint("StaticFieldLeak")
    var snackBar: QuickSnackBar? = null

    private val snackBarListener: QuickSnackBar.StateChangeListener =
        object : QuickSnackBar.StateChangeListener {
            override fun onDismissed(bar: QuickSnackBar) {
                // Comparing with the current bar stops an older bar's late dismissal from clearing
                // a newer one that replaced it.
                if (snackBar == bar) {
                    snackBar = null
                }
            }

            override fun onShown(bar: QuickSnackBar) {
                doNothing()
            }
        }

    @JvmStatic
    fun hideSnackBar() {
        // Does not clear the field itself; only onDismissed does.
        if (snackBar != null) {
            snackBar!!.hide()
        }
    }


    private fun viewFile(context: Context, uri: Uri, format: ImageFormat) {
        val viewIntent = Intent(Intent.ACTION_VIEW).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addCategory(Intent.CATEGORY_DEFAULT)
            when (format) {
                ImageFormat.PDF -> setDataAndType(uri, "application/pdf")
                else -> setDataAndType(uri, "image/*")
            }
        }
        // The viewer is started from the application context, which is why NEW_TASK is added
        // above.
        context.applicationContext.startActivity(viewIntent)
    }

    @JvmStatic
    fun showSnackBar(context: Context, stringResId: Int, uri: Uri?, format: ImageFormat?) {
        // A null uri or format means there is nothing to open, so no bar is shown.
        uri ?: return
        format ?: return

        val dialogContext = ContextUtils.wrapWithDialogTheme(
            SecondaryDisplayHelper.createWindowContext(context, 2305)
        )
        val newSnackBar = QuickSnackBar
            .make(
                dialogContext,
                dialogContext.resources.getString(stringResId),
                4000
            )
            .setOnAction(ScreenshotStringIds.mark_toast_btn) { view: View ->
                onSnackBarAction(dialogContext, uri, format, view)
            }
            .setStateChangeListener(snackBarListener)

        newSnackBar.show()
        // The field is overwritten without hiding any bar already on screen.
        snackBar = newSnackBar
    }

    private fun onSnackBarAction(
        context: Context,
        uri: Uri,
        format: ImageFormat,
        view: View
    ) {
        viewFile(context, uri, format)
    }
}
