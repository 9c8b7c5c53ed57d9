/*
 * Implements each TextSelectionPanel member it overrides as doing nothing, so title, menu, bounds,
 * visibility, entity, action and gesture calls are ignored unless a subclass overrides them. Being
 * abstract, it has to be subclassed before use.
 */
package textui

import android.graphics.Rect
import app.screenshot.ocr.TextLink
import app.textselect.DeepLinkAction
import app.textselect.TextAction
import app.textselect.TextGesture
import app.textselect.TextSelectionPanel

/**
 * Base panel callback with no-op implementations, so subclasses only override what they need.
 */
abstract class SuperTextEventListener : TextSelectionPanel {
    override fun setTitle(title: String?) {
    }

    override fun dismiss() {
    }

    /**
     * Both the type, which may be null, and the non-null link list are dropped.
     */
    override fun showEntities(type: String?, link: List<TextLink>) {
    }

    override fun setMenuListener(popupItem: DeepLinkAction?) {
    }

    /**
     * Either rect may be null; the default ignores both.
     */
    override fun setSelectionBounds(rect1: Rect?, rect2: Rect?) {
    }

    override fun setVisible(isShow: Boolean) {
    }

    override fun onAction(toolbarItem: TextAction) {
    }

    override fun show() {
    }

    override fun setSelectedText(text: String?) {
    }

    override fun onGesture(selectTextType: TextGesture) {
    }
}
