/*
 * Copies text to the system clipboard and confirms the copy with a toast.
 */
package utils

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import app.ocr4.SuperTextLogger
import app.resources.StringResources

object DeepLinkUtils {
    private const val TAG = "DeepLinkUtils"

    @JvmStatic
    @SuppressLint("ClipboardManagerDetector")
    public fun copyToClipboard(context: Context, str: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        try {
            val clip = ClipData.newPlainText(null, str)
            clipboard.setPrimaryClip(clip)
            if (TextUtils.isEmpty(str)) {
                Toast.makeText(context, StringResources.super_text_copy_empty, Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(context, StringResources.oppo_copy_finish, Toast.LENGTH_SHORT).show()
            }
        } catch (e: Throwable) {
            SuperTextLogger.error(TAG, "copyLink error=$e")
        }
    }
}
