/*
 * Wraps a FunctionDispatcher with lazily built guide-view and editor-rect callers for the
 * GUIDE_EDITOR module.
 */
package app.guide

import android.app.Activity
import android.content.Context
import android.graphics.RectF
import app.function.dispatch.FunctionDispatcher
import app.guide4.EditorRectProvider
import app.guide4.GuideViewProvider
import app.longshot.overlay.ScreenshotPreview

internal class GuideRectHost(private val dispatcher: FunctionDispatcher) {
    private val bridgeHolder = lazy { GuideViewProvider.GuideViewCaller(dispatcher) }
    private val rectHolder = lazy { EditorRectProvider.EditorRectCaller(dispatcher) }

    private val guideBridge get() = bridgeHolder.value
    private val rectBridge get() = rectHolder.value

    /**
     * The pencil rect comes from getEditorRect, while getEditRect below uses
     * getEditorFallbackRect. Both may be null, and the context is passed on unchecked.
     */
    fun getPencilRect(context: Context?): RectF? {
        return rectBridge.getEditorRect(context)
    }

    fun getEditRect(context: Context?): RectF? {
        return rectBridge.getEditorFallbackRect(context)
    }

    /**
     * GuideBridgeUtils.createGuideBridgeView reaches the module through this method.
     */
    fun createGuideView(activity: Activity?, type: Int?): ScreenshotPreview? {
        return guideBridge.getGuideView(activity, type)
    }
}
