/*
 * Declares what a hosting view supplies to super-text logic. It gives view geometry: start x and
 * y, width, height, global rect and toolbar height. It can show and dismiss the magnifier, text
 * handles, text tool, link menu and highlight animation. It also hands out a deep-link manager, an
 * optional touch listener and the text-selection panels that take part in events.
 */
package com.oplus.supertext.core.view.supertext

import android.graphics.Rect
import deeplink.DeepLinkManager
import app.textselect.TextSelectionPanel
import app.screenshot.ocr.LinkTextData

interface SuperTextHost {

    fun isStatic(): Boolean

    fun refreshSuperTextView()

    fun dismissHandlerOnMatrixChanging()

    fun dismissTextHandler()

    fun showMagnifier(touchX: Float, touchY: Float)

    fun showTextTool(x: Int, y: Int, text: String, isSelectAll: Boolean, isUpdate: Boolean)

    fun getDeepLinkManager(): DeepLinkManager

    fun isAttach(): Boolean

    fun dismissMagnifier()

    fun showHighlightAnim()

    fun showOrUpdateTextHandler(visible: Boolean)

    fun getSuperTextTouchEventCallback(): SuperTextTouchListener?

    fun getDoubleClickEnable(): Boolean

    fun dismissTextTool()
    fun setLinkMenuStatus(isShow: Boolean)
    fun getToolBarHeight(): Float
    fun getViewStartY(): Float

    fun showLinkMenu(
        x: Int,
        y: Int,
        linkTextData: LinkTextData,
        selectedText: String
    )

    fun getViewStartX(): Float
    fun getViewHeight(): Int
    fun getViewWidth(): Int
    fun getViewGlobalRect(): Rect
    fun getSuperTextEventListeners(): List<TextSelectionPanel>

}
