package deeplink

import android.content.Context
import android.view.View
import app.deeplink.AddressLinkFeature
import app.deeplink.DeepLinkFeature
import app.deeplink.DeepLinkItemClickListener
import app.deeplink.EmailAddressLinkFeature
import app.deeplink.PhoneLinkFeature
import app.deeplink.WebUrlLinkFeature
import app.screenshot.ocr.LineTextData
import app.screenshot.ocr.LinkTextData
import app.screenshot.ocr.LinkType
import com.oplus.supertext.core.view.supertext.LinkTypeFilter

/**
 * Finds the links (phone numbers, mail addresses, web addresses, postal addresses) in recognised text and shows the
 * action menu of a link through the feature of its type.
 */
class DeepLinkManager(
    private val context: Context,
    private val filter: LinkTypeFilter,
    itemClickListener: DeepLinkItemClickListener,
) {
    private val features: List<DeepLinkFeature> = listOfNotNull(
        PhoneLinkFeature(itemClickListener).takeIf { filter.containsLinkType(LinkType.Phone) },
        EmailAddressLinkFeature(itemClickListener).takeIf { filter.containsLinkType(LinkType.Email) },
        WebUrlLinkFeature(itemClickListener).takeIf { filter.containsLinkType(LinkType.Web) },
        AddressLinkFeature(itemClickListener).takeIf { filter.containsLinkType(LinkType.Address) },
    )

    /** Window type of the action menus; Int.MAX_VALUE keeps the popup's own. */
    private var layoutType = Int.MAX_VALUE

    val isEnabled: Boolean
        get() = features.isNotEmpty()

    fun setLayoutType(layoutType: Int) {
        this.layoutType = layoutType
    }

    /** The type of link that the whole [text] is, or [LinkType.None]. */
    fun parse(text: String): LinkType =
        features.firstOrNull { it.canHandle(text) }?.type ?: LinkType.None

    fun hasDeepLink(text: String): Boolean = parse(text.trim()) != LinkType.None

    /** The type of link that [text] is, for the text tool bar. */
    fun getDeepLinkLabel(text: String): LinkType = parse(text)

    /** Whether [text] holds a link somewhere ([LinkTypeFilter.isStrict]: the whole text is one). */
    fun containsLink(text: String): Boolean = if (filter.isStrict) {
        hasDeepLink(text)
    } else {
        features.any { it.extractLinks(text, context).isNotEmpty() }
    }

    /** The links of each line, at their indexes in the whole text (end inclusive). */
    fun buildLinkTextData(lines: List<LineTextData>): List<LinkTextData> = lines.flatMap { line ->
        features.flatMap { it.extractLinks(line.text, context) }
            .sortedBy { it.start }
            .map { LinkTextData(line.startTextIndex + it.start, line.startTextIndex + it.end, it.linkType) }
    }

    fun showLinkMenu(type: LinkType, text: String, anchorView: View) {
        dismiss()
        features.firstOrNull { it.type == type }?.showActions(context, text, layoutType, anchorView)
    }

    fun dismiss() {
        features.forEach { it.dismiss() }
    }
}
