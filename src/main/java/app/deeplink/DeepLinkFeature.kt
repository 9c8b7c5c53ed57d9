/*
 * Base for the link types. Each subclass finds its links in text, tests a whole string, shows an
 * action popup at an anchor view and closes it. Chosen actions go to listener.
 */
package app.deeplink

import android.content.Context
import android.view.View
import app.screenshot.ocr.LinkType
import app.screenshot.ocr.TextLink

abstract class DeepLinkFeature(
    protected val listener: DeepLinkItemClickListener
) {
    abstract val type: LinkType

    abstract fun extractLinks(text: String, context: Context): List<TextLink>

    abstract fun canHandle(text: String): Boolean

    abstract fun showActions(context: Context, text: String, dialogType: Int, anchorView: View)

    abstract fun dismiss()
}
