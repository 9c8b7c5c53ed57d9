/*
 * Finds email addresses with the platform email pattern and shows a popup to send a message, save
 * the address to contacts, or copy it. showActions builds only the supported entries and maps each
 * popup position to a key string, and handleEmailChoice dispatches on that key. Copy is always
 * offered. Saving a contact tries two insert actions in turn and gives up silently if neither has
 * a handler.
 */
package app.deeplink

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.widget.AdapterView
import app.ocr4.SuperTextLogger
import app.resources.ArrayResources
import app.screenshot.ocr.LinkType
import app.screenshot.ocr.TextLink
import app.textselect.DeepLinkAction
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.poplist.o_2
import app.stats.LinkStats
import utils.DeepLinkUtils
import utils.SuperLinkManager

class EmailAddressLinkFeature(listener: DeepLinkItemClickListener) : DeepLinkFeature(listener) {

    /**
     * saveEmailContact tries the two insert actions in the reverse of their declaration order.
     */
    companion object {
        private const val OPPO_INSERT_ACTION = "oppo.intent.action.INSERT_OR_EDIT_IN_MMS"
        private const val OPLUS_INSERT_ACTION = "oplus.intent.action.INSERT_OR_EDIT_IN_MMS"
        private val emailPattern = Patterns.EMAIL_ADDRESS
    }

    private var popupWindow: COUIPopupListWindow? = null

    override val type: LinkType
        get() = LinkType.Email

    override fun extractLinks(text: String, context: Context): List<TextLink> {
        val emailList = mutableListOf<TextLink>()
        val emailMatch = emailPattern.matcher(text)
        while (emailMatch.find()) {
            val email = emailMatch.group()
            val start = emailMatch.start()
            val end = start + email.length
            emailList.add(TextLink().also {
                it.start = start
                it.end = end - 1
                it.linkType = LinkType.Email
                it.text = text.substring(start, end)
            })
        }
        return emailList
    }

    override fun canHandle(text: String): Boolean {
        if (TextUtils.isEmpty(text)) {
            return false
        }
        return Patterns.EMAIL_ADDRESS.matcher(text).matches()
    }

    override fun showActions(context: Context, text: String, dialogType: Int, anchorView: View) {
        val popupWindow = COUIPopupListWindow(context)
        // The array is read at indexes 0, 1 and 2 directly, so it must hold at least three
        // entries, in send, save, copy order.
        val items = context.resources.getStringArray(ArrayResources.super_text_eMail_popupWindow_items)
        val canSendEmail = SuperLinkManager.isSupportSendEmail(context)
        val canInsertContact = SuperLinkManager.isSupportInsertContact(context)
        val list: MutableList<o_2> = ArrayList()
        // popup position -> action key
        val position2ActionIds: MutableMap<Int, String?> = HashMap()
        if (canSendEmail) {
            position2ActionIds[0] = "ZERO"
            list.add(o_2(items[0], true))
        }
        if (canInsertContact) {
            // Each key goes to the next free position. With sending unsupported, save lands at 0
            // and copy at 1; with both supported, the positions are 0, 1 and 2.
            position2ActionIds[position2ActionIds.size] = "ONE"
            list.add(o_2(items[1], true))
        }
        position2ActionIds[position2ActionIds.size] = "TWO"
        list.add(o_2(items[2], true))

        popupWindow.setItemList(list)
        popupWindow.setOnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
            popupWindow.dismiss()
            handleEmailChoice(context, text, position2ActionIds[position])
        }
        LinkStats.reportEmailPopupShown()
        popupWindow.setDismissTouchOutside(true)
        popupWindow.setOnDismissListener {
            this.popupWindow = null
        }
        // Int.MAX_VALUE means no layout type was given, so the default window type is kept.
        if (dialogType != Int.MAX_VALUE) {
            popupWindow.setWindowLayoutType(dialogType)
        }
        popupWindow.show(anchorView)
        this.popupWindow = popupWindow
    }

    override fun dismiss() {
        if (popupWindow != null) {
            popupWindow?.dismiss()
        }
        popupWindow = null
    }

    /**
     * The address is carried in the mailto URI rather than in an extra. With no handler the error
     * is only logged.
     */
    private fun sendEmail(context: Context, email: String) {
        val emailIntent = Intent(
            Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", email, null
            )
        )
        try {
            context.startActivity(emailIntent)
        } catch (activityNotFound: ActivityNotFoundException) {
            SuperTextLogger.error("EmailAddressLinkFeature", "ActivityNotFoundException")
        }
    }

    /**
     * If the first action has no handler, the same insert request is retried with the second. If
     * that fails too, the request is dropped.
     */
    private fun saveEmailContact(context: Context, text: String) {
        var intent = Intent(OPLUS_INSERT_ACTION)
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE)
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, text)
        try {
            context.startActivity(intent)
        } catch (activityNotFound: ActivityNotFoundException) {
            intent = Intent(OPPO_INSERT_ACTION)
            intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE)
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, text)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                //ignore
            }
        }
    }

    /**
     * A null or unknown key does nothing.
     */
    private fun handleEmailChoice(context: Context, email: String, action: String?) {
        when (action) {
            "ZERO" -> {
                sendEmail(context, email)
                LinkStats.reportEmailSent()
                reportAction(DeepLinkAction.SEND_EMAIL)
            }

            "ONE" -> {
                saveEmailContact(context, email)
                LinkStats.reportEmailSaved()
                reportAction(DeepLinkAction.SAVE_EMAIL_ADDRESS)
            }

            "TWO" -> {
                DeepLinkUtils.copyToClipboard(context, email)
                LinkStats.reportEmailCopied()
                reportAction(DeepLinkAction.COPY_EMAIL_ADDRESS)
            }
        }
    }

    private fun reportAction(action: DeepLinkAction) {
        listener.onActionSelected(action)
    }
}
