/*
 * Detects phone numbers in text and offers a popup of actions on a chosen one. canHandle checks a
 * whole string, while extractLinks scans text with the platform phone pattern and returns each
 * match that passes the length check as a TextLink. showActions builds the popup from the actions
 * the device supports and keeps a position-to-key map, which handleAction uses to run the action,
 * record stats and notify the listener. popWindow holds the open popup so dismiss can close it,
 * and it is cleared whenever the popup closes.
 */
package app.deeplink

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.View
import app.resources.ArrayResources
import app.ocr4.SuperTextLogger
import app.screenshot.ocr.LinkType
import app.screenshot.ocr.TextLink
import app.stats.LinkStats
import app.textselect.DeepLinkAction
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.poplist.o_2
import java.util.regex.Pattern
import utils.DeepLinkUtils
import utils.SuperLinkManager

/**
 * Phone number detection and action handling
 */
class PhoneLinkFeature(
    onDeepLinkItemClickListener: DeepLinkItemClickListener
) : DeepLinkFeature(onDeepLinkItemClickListener) {

    companion object {
        private val PHONE_PATTERN: Pattern = android.util.Patterns.PHONE
        private const val OPPO_INSERT_ACTION = "oppo.intent.action.INSERT_OR_EDIT_IN_MMS"
        private const val OPLUS_INSERT_ACTION = "oplus.intent.action.INSERT_OR_EDIT_IN_MMS"
    }

    private var popWindow: COUIPopupListWindow? = null

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
     * NEW_TASK lets the start succeed from a context that is not an Activity, and any failure is
     * logged rather than thrown.
     */
    private fun dialNumber(context: Context, number: String) {
        try {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            SuperTextLogger.error("PhoneLinkFeature", e.toString())
        }
    }

    /**
     * Strips whitespace, hyphens and dots, so "555-123.4567" becomes "5551234567". Empty input is
     * returned unchanged.
     */
    private fun normalizePhone(number: String) =
        if (!TextUtils.isEmpty(number)) number.replace("\\s|\\-|\\.".toRegex(), "") else number

    /**
     * A number is accepted only at 7 to 20 characters inclusive; empty counts as invalid.
     */
    private fun isInvalidLength(number: String) =
        TextUtils.isEmpty(number) || number.length < 7 || number.length > 20

    private fun reportEvent(action: DeepLinkAction) {
        listener.onActionSelected(action)
    }

    /**
     * Tries one insert-or-edit action first and, if no activity handles it, the other one, both
     * carrying the number as the contact's phone extra. If neither resolves, nothing happens and
     * nothing is logged.
     */
    private fun saveContact(context: Context, number: String) {
        val intent = Intent(OPLUS_INSERT_ACTION).apply {
            type = ContactsContract.Contacts.CONTENT_ITEM_TYPE
            putExtra(ContactsContract.Intents.Insert.PHONE, number)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val intent2 = Intent(OPPO_INSERT_ACTION).apply {
                type = ContactsContract.Contacts.CONTENT_ITEM_TYPE
                putExtra(ContactsContract.Intents.Insert.PHONE, number)
            }
            try {
                context.startActivity(intent2)
            } catch (ignore: ActivityNotFoundException) {
                // give up
            }
        }
    }

    private fun sendSms(context: Context, number: String) {
        try {
            // Uri.fromParts builds an "sms:" URI and encodes the number. Only
            // ActivityNotFoundException is caught.
            val sendIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("sms", number, null)).apply {
                putExtra("sms_view_model", false)
            }
            context.startActivity(sendIntent)
        } catch (e: ActivityNotFoundException) {
            SuperTextLogger.error("PhoneLinkFeature", e.toString())
        }
    }

    /**
     * A null key, which comes from a position missing from the map, does nothing, and so does an
     * unknown key. Each branch runs the action first, then records stats, then reports it.
     */
    private fun handleAction(context: Context, number: String, actionKey: String?) {
        if (actionKey == null) return
        when (actionKey) {
            "ZERO" -> {
                dialNumber(context, number)
                LinkStats.phoneCallClicked()
                reportEvent(DeepLinkAction.CALL_PHONE_NUMBER)
            }
            "ONE" -> {
                sendSms(context, number)
                LinkStats.phoneSmsClicked()
                reportEvent(DeepLinkAction.SMS_PHONE_NUMBER)
            }
            "TWO" -> {
                saveContact(context, number)
                LinkStats.phoneSaveClicked()
                reportEvent(DeepLinkAction.SAVE_PHONE_NUMBER)
            }
            "THREE" -> {
                DeepLinkUtils.copyToClipboard(context, number)
                LinkStats.phoneCopyClicked()
                reportEvent(DeepLinkAction.COPY_PHONE_NUMBER)
            }
        }
    }

    override fun dismiss() {
        popWindow?.dismiss()
        popWindow = null
    }

    /**
     * True only for 7 to 20 characters that are all digits. "5551234" passes, but "+15551234" and
     * "555 1234" fail because '+' and space are non-digits.
     */
    override fun canHandle(inputStr: String): Boolean {
        if (TextUtils.isEmpty(inputStr) || isInvalidLength(inputStr)) return false
        return !Pattern.compile("\\D").matcher(inputStr).find()
    }

    override val type: LinkType
        get() = LinkType.Phone

    override fun extractLinks(inputStr: String, context: Context): List<TextLink> {
        val links = mutableListOf<TextLink>()
        var start: Int
        var end: Int
        val matcher = PHONE_PATTERN.matcher(inputStr)
        while (matcher.find()) {
            val phoneText = matcher.group()
            // Both the raw match and its separator-free form must be in range. "555 12" fails
            // because the raw text has 6 characters, and a 23-character match fails even if it has
            // only 16 digits.
            if (!isInvalidLength(phoneText) && !isInvalidLength(normalizePhone(phoneText))) {
                start = matcher.start()
                end = start + phoneText.length
                links.add(TextLink().apply {
                    this.start = start
                    // end is stored inclusive: a match at 4 of length 7 gives start 4 and end 10.
                    this.end = end - 1
                    linkType = LinkType.Phone
                    text = inputStr.substring(start, end)
                })
            }
        }
        return links
    }

    override fun showActions(context: Context, inputStr: String, windowType: Int, archView: View) {
        // Everything but digits and '+' is dropped, so "(555) 123-4567" becomes "5551234567".
        val phoneNumber = inputStr.replace("[^0-9\\+]".toRegex(), "")
        val window = COUIPopupListWindow(context)
        popWindow = window
        val itemStrings = context.resources.getStringArray(ArrayResources.super_text_number_popupWindow_items)
        val supportDial = SuperLinkManager.isSupportDial(context)
        val supportSms = SuperLinkManager.isSupportSendSms(context)
        val supportContact = SuperLinkManager.isSupportInsertContact(context)
        val items = mutableListOf<o_2>()
        // Maps a popup position to an action key. The menu only lists supported actions, so
        // positions are dense and keys.size is the next free position.
        val keys = HashMap<Int, String>()

        if (supportDial) {
            // The map is still empty here, so 0 equals keys.size.
            keys[0] = "ZERO"
            items.add(o_2(itemStrings[0], true))
        }
        if (supportSms) {
            keys[keys.size] = "ONE"
            items.add(o_2(itemStrings[1], true))
        }
        if (supportContact) {
            keys[keys.size] = "TWO"
            items.add(o_2(itemStrings[2], true))
        }
        // Copy is always offered and always last. With only SMS supported, keys is {0:"ONE",
        // 1:"THREE"}, while itemStrings still index by action.
        keys[keys.size] = "THREE"
        items.add(o_2(itemStrings[3], true))

        // The popup closes before the action runs; the action uses the cleaned number, not
        // inputStr.
        window.setOnItemClickListener { _, _, position, _ ->
            window.dismiss()
            handleAction(context, phoneNumber, keys[position])
        }
        window.setItemList(items)
        LinkStats.phonePopupShown()
        window.setDismissTouchOutside(true)
        // Clearing the field on any dismissal makes a later dismiss() a no-op.
        window.setOnDismissListener { popWindow = null }
        // Int.MAX_VALUE leaves the popup's default layout type.
        if (windowType != Int.MAX_VALUE) {
            window.setWindowLayoutType(windowType)
        }
        window.show(archView)
    }
}
