/*
 * Checks whether some installed activity can dial, open a link, save a bookmark, add a contact,
 * send email or send SMS. Each check resolves an implicit intent against the package manager. A
 * null context counts as unsupported, and any exception gives false.
 */
package utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.ocr4.SuperTextLogger

object SuperLinkManager {
    private const val TAG = "SuperLinkManager"

    public fun isSupportDial(context: Context?): Boolean {
        try {
            var isSupport = false
            if (context != null) {
                // The tel URI has an empty number; only its scheme and the action take part in the
                // match.
                isSupport = Intent("android.intent.action.DIAL", Uri.fromParts("tel", "", null)).resolveActivity(context.packageManager) != null
            }
            SuperTextLogger.debug(TAG, "isSupportDial: $isSupport")
            return isSupport
        } catch (throwable: Throwable) {
            return false
        }
    }

    public fun isSupportOpenLink(context: Context?, link: String): Boolean {
        try {
            var isSupport = false
            if (context != null) {
                // Uri.parse does not validate the link. An unhandled scheme simply resolves to no
                // activity and gives false.
                isSupport = Intent("android.intent.action.VIEW", Uri.parse(link)).resolveActivity(context.packageManager) != null
            }
            SuperTextLogger.debug(TAG, "isSupportOpenLink: $isSupport")
            return isSupport
        } catch (throwable: Throwable) {
            return false
        }
    }

    public fun isSupportSaveBookmark(context: Context?): Boolean {
        try {
            var isSupport = false
            if (context != null) {
                val intent = Intent("android.intent.action.INSERT")
                // Matches on the bookmark directory MIME type with no data URI.
                intent.setType("vnd.android.cursor.dir/bookmark")
                isSupport = intent.resolveActivity(context.packageManager) != null
            }
            SuperTextLogger.debug(TAG, "isSupportSaveBookmark: $isSupport")
            return isSupport
        } catch (throwable: Throwable) {
            return false
        }
    }

    public fun isSupportInsertContact(context: Context?): Boolean {
        try {
            if (context != null) {
                val intent = Intent()
                intent.setType("vnd.android.cursor.item/contact")
                // Tries the oplus action first, then the oppo action with the same contact type,
                // so a handler for either one counts as support.
                intent.setAction("oplus.intent.action.INSERT_OR_EDIT_IN_MMS")
                if (intent.resolveActivity(context.packageManager) != null) {
                    return true
                }
                intent.setAction("oppo.intent.action.INSERT_OR_EDIT_IN_MMS")
                return intent.resolveActivity(context.packageManager) != null
            }
            return false
        } catch (throwable: Throwable) {
            return false
        }
    }

    public fun isSupportSendEmail(context: Context?): Boolean {
        try {
            var isSupport = false
            if (context != null) {
                // The mailto URI has an empty address; the scheme alone selects the handler, as it
                // does for the sms check below.
                isSupport = Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", "", null)).resolveActivity(context.packageManager) != null
            }
            SuperTextLogger.debug(TAG, "isSupportSendEmail: $isSupport")
            return isSupport
        } catch (throwable: Throwable) {
            return false
        }
    }

    public fun isSupportSendSms(context: Context?): Boolean {
        try {
            var isSupport = false
            if (context != null) {
                isSupport = Intent("android.intent.action.SENDTO", Uri.fromParts("sms", "", null)).resolveActivity(context.packageManager) != null
            }
            SuperTextLogger.debug(TAG, "isSupportSendSms: $isSupport")
            return isSupport
        } catch (throwable: Throwable) {
            return false
        }
    }
}
