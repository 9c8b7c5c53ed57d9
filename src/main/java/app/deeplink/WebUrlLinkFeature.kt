/*
 * Detects web addresses in text and offers a popup of actions for a chosen one. canHandle and
 * extractLinks match URL_PATTERN against a lowercased copy but return the original text, and
 * normalizeUrl turns loose input into a URL with a scheme before it is opened. showActions decides
 * which actions to offer, including an overlay option that depends on the activity that would
 * handle the URL. It keeps a position-to-key map that handleAction uses to run the action, record
 * stats and notify the listener. popWindow holds the open popup and is cleared when it closes.
 */
package app.deeplink

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.oplus.screenshot.AnimationResources
import app.launcher.ActivityLauncher
import app.resources.StringResources
import app.ocr4.SuperTextLogger
import app.screenshot.ocr.LinkType
import app.screenshot.ocr.TextLink
import app.stats.LinkStats
import app.textselect.DeepLinkAction
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.poplist.o_2
import java.util.Locale
import java.util.regex.Pattern
import utils.DeepLinkUtils
import utils.SuperLinkManager

/**
 * Web URL detection and action handling
 */
class WebUrlLinkFeature(
    onDeepLinkItemClickListener: DeepLinkItemClickListener
) : DeepLinkFeature(onDeepLinkItemClickListener) {

    companion object {
        /**
         * Three alternatives: a scheme URL (http, https, ftp, rtsp, rtspu, news or file) with a
         * host ending in a 2 to 4 letter suffix and an optional port and path; a host starting
         * with one of the listed prefixes; or a label of up to 200 characters followed by one of
         * the listed suffixes.
         */
        private val URL_PATTERN: Pattern = Pattern.compile(
            "((http[s]{0,1}|ftp|rtsp[u]{0,1}|news|file)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#\$%^&*+?:_/=<>]*)?)|((www.|wap.|blog.|bbs.|alm.|news.)[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#\$%^&*+?:_/=<>]*)?)|[a-zA-Z0-9-]{1,200}\\.(com|net|cn|me|tw|fr|org|hk|aero|arpa|biz|coop|edu|gov|info|int|jobs|mil|nato|pro)"
        )
    }

    private var popWindow: COUIPopupListWindow? = null

    private fun normalizeUrl(url: String): String {
        var s = url
        val first = s.indexOf(':')
        if (first >= 0) {
            var scheme = true
            // Stops at the first non-letter, so the scheme is lowercased only if every character
            // before the first ':' is a letter and at least one is uppercase.
            for (i in 0 until first) {
                val ch = s[i]
                if (!Character.isLetter(ch)) {
                    break
                }
                scheme = scheme && Character.isLowerCase(ch)
                if (i == first - 1 && !scheme) {
                    val newscheme = 0 until first
                    s = s.substring(newscheme).lowercase(Locale.getDefault()) + s.substring(first)
                }
            }
            if (s.startsWith("http://")
                || s.startsWith("https://")
            ) return s
            if (s.startsWith("http:") || s.startsWith("https:")) {
                if (!s.startsWith("http:/") && !s.startsWith("https:/")) {
                    // There is no slash after the colon, so the first ':' becomes "://".
                    s = s.replaceFirst(":".toRegex(), "://")
                } else {
                    // One slash follows the colon, so the first '/' is doubled.
                    s = s.replaceFirst("/".toRegex(), "//")
                }
            } else if (s.startsWith("rtsp://") || s.startsWith("rtspu://")) return s
            else if (s.startsWith("rtsp:") || s.startsWith("rtspu:")) {
                if (s.startsWith("rtsp:/") || s.startsWith("rtspu:/")) {
                    s = s.replaceFirst("/".toRegex(), "//")
                } else {
                    s = s.replaceFirst(":".toRegex(), "://")
                }
            } else if (!s.startsWith("ftp://") && !s.startsWith("file://") && !s.startsWith("news://")) {
                s = "http://$s"
            }
        } else {
            s = "http://$s"
        }
        return s
    }

    private fun reportEvent(action: DeepLinkAction) {
        listener.onActionSelected(action)
    }

    private fun openWebAddress(context: Context, url: String) {
        try {
            val realUrl = normalizeUrl(url)
            // The view intent is started with a slide animation bundle. Any failure, including a
            // URI with no handler, is logged and ignored.
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(realUrl)),
                ActivityOptions.makeCustomAnimation(
                    context,
                    AnimationResources.coui_open_slide_enter,
                    AnimationResources.coui_open_slide_exit
                ).toBundle()
            )
        } catch (e: Exception) {
            SuperTextLogger.error("WebUrlLinkFeature", "openWebAddress error: ${e.message}")
        }
    }

    /**
     * Hands the view intent to ActivityLauncher.openInOverlay instead of starting it directly;
     * errors are logged.
     */
    private fun openInBrowser(context: Context, url: String) {
        try {
            val realUrl = normalizeUrl(url)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(realUrl))
            ActivityLauncher.openInOverlay(context, intent)
        } catch (e: Exception) {
            SuperTextLogger.error("WebUrlLinkFeature", "openWebAddress error: ${e.message}")
        }
    }

    private fun saveBookmark(context: Context, url: String) {
        val urlStr = url.replace(" ".toRegex(), "").let {
            if (TextUtils.isEmpty(it)) {
                "http://"
            } else it
        }
        val data = Bundle()
        val intent = Intent(Intent.ACTION_INSERT)
        intent.type = "vnd.android.cursor.dir/bookmark"
        data.putString("url", urlStr)
        intent.putExtras(data)
        context.startActivity(intent)
    }

    /**
     * Gets the raw selected text. The two open actions normalize it themselves, while copy and
     * bookmark use it as it is. A null or unknown key does nothing.
     */
    private fun handleAction(context: Context, url: String, actionKey: String?) {
        if (actionKey == null) return
        when (actionKey) {
            "ZERO" -> {
                openWebAddress(context, url)
                LinkStats.urlOpenClicked()
                reportEvent(DeepLinkAction.OPEN_URL)
            }
            "ONE" -> {
                saveBookmark(context, url)
                LinkStats.urlSaveClicked()
                reportEvent(DeepLinkAction.SAVE_URL)
            }
            "TWO" -> {
                DeepLinkUtils.copyToClipboard(context, url)
                LinkStats.urlCopyClicked()
                reportEvent(DeepLinkAction.COPY_URL)
            }
            "THREE" -> {
                // Open in overlay window
                openInBrowser(context, url)
                LinkStats.urlOpenInZoomClicked()
                reportEvent(DeepLinkAction.OPEN_URL_IN_ZOOM)
            }
        }
    }

    override fun dismiss() {
        popWindow?.dismiss()
        popWindow = null
    }

    override fun canHandle(inputStr: String): Boolean {
        if (TextUtils.isEmpty(inputStr)) return false
        val lower = inputStr.lowercase(Locale.ROOT)
        return URL_PATTERN.matcher(lower).matches()
    }

    override val type: LinkType
        get() = LinkType.Web

    override fun extractLinks(inputStr: String, context: Context): List<TextLink> {
        val lower = inputStr.lowercase(Locale.ROOT)
        val links = mutableListOf<TextLink>()
        val matcher = URL_PATTERN.matcher(lower)
        // Indices come from the lowercased copy but are used to cut the original text, so each
        // link keeps its original case. end is stored inclusive.
        while (matcher.find()) {
            val groupText = matcher.group()
            val start = matcher.start()
            val end = start + groupText.length
            links.add(TextLink().apply {
                this.start = start
                this.end = end - 1
                linkType = LinkType.Web
                text = inputStr.substring(start, end)
            })
        }
        return links
    }

    override fun showActions(context: Context, inputStr: String, windowType: Int, archView: View) {
        val window = COUIPopupListWindow(context)
        popWindow = window
        val itemStrings = arrayOf(
            context.resources.getString(StringResources.web_dialog_items_open_url),
            context.resources.getString(StringResources.web_dialog_items_save_url),
            context.resources.getString(StringResources.web_dialog_items_copy_url),
            context.resources.getString(StringResources.web_dialog_items_open_with_overlay_window)
        )
        val realUrl = normalizeUrl(inputStr)

        // The overlay option is offered only if the activity that would open the URL by default
        // belongs to a package that ActivityLauncher.canOpenInOverlay accepts. Any exception
        // during this lookup hides the option.
        val supportOverlay = try {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(realUrl))
            val result = context.packageManager.resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY)!!
            val activityInfo = result.activityInfo
            if (activityInfo != null) {
                val pkg = activityInfo.packageName
                ActivityLauncher.canOpenInOverlay(context, pkg!!)
            } else {
                false
            }
        } catch (e: Exception) {
            SuperTextLogger.error("WebUrlLinkFeature", e.message.toString())
            false
        }
        val supportOpenLink = SuperLinkManager.isSupportOpenLink(context, realUrl)
        val supportSaveBookmark = SuperLinkManager.isSupportSaveBookmark(context)
        val items = mutableListOf<o_2>()
        // Maps a popup position to an action key. Each optional item takes the next position
        // keys.size, so with open unsupported and bookmark and overlay supported, keys is
        // {0:"ONE", 1:"TWO", 2:"THREE"}.
        val keys = HashMap<Int, String>()

        if (supportOpenLink) {
            keys[0] = "ZERO"
            items.add(o_2(itemStrings[0], true))
        }
        if (supportSaveBookmark) {
            keys[keys.size] = "ONE"
            items.add(o_2(itemStrings[1], true))
        }
        // Copy is always offered.
        keys[keys.size] = "TWO"
        items.add(o_2(itemStrings[2], true))

        if (supportOverlay) {
            keys[keys.size] = "THREE"
            items.add(o_2(itemStrings[3], true))
        }

        window.setItemList(items)
        window.setOnItemClickListener { _, _, position, _ ->
            window.dismiss()
            // Passes inputStr, not realUrl, so the open actions normalize the text again.
            handleAction(context, inputStr, keys[position])
        }
        LinkStats.urlPopupShown()
        window.setDismissTouchOutside(true)
        window.setOnDismissListener { popWindow = null }
        // Int.MAX_VALUE leaves the popup's default layout type.
        if (windowType != Int.MAX_VALUE) {
            window.setWindowLayoutType(windowType)
        }
        window.show(archView)
    }
}
