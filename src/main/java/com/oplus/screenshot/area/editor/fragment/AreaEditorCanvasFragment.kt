/*
 * Swaps the parent canvas for the editor layout and its AreaGestureEditorView while reusing the
 * parent's lifecycle. It overrides only the layout id and the view setup. Because the found view
 * is stored in the inherited areaView, the parent's onStart still binds the gesture connector to
 * it and onDestroy still releases it.
 */
package com.oplus.screenshot.area.editor.fragment

import android.view.View
import request.ScreenshotRequest
import com.oplus.screenshot.R
import com.oplus.screenshot.ScreenshotViewIds
import com.oplus.screenshot.area.widget.AreaEventListener
import com.oplus.screenshot.area.widget.AreaGestureEditorView
import log.LogHub

class AreaEditorCanvasFragment(request: ScreenshotRequest) :
    AreaCanvasFragment(request) {

    /**
     * Read once, during whenInitView, so it must be set before the view is created.
     */
    var areaEditorHandler: AreaEventListener? = null

    /**
     * 参考
     * @see com.oplus.screenshot.R.layout.fragment_area_screenshot_canvas
     * @see com.oplus.screenshot.R.layout.fragment_area_editor_screenshot_canvas
     * - 这里修改layout为 fragment_area_editor_screenshot_canvas的布局文件
     * - 内嵌的AreaView为 AreaGestureEditorView
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_area_editor_screenshot_canvas
    }

    override fun whenInitView(rootView: View): View {
        // Uses a different view id from the parent. The press tips and the four-handler wiring are
        // not repeated here.
        rootView.findViewById<AreaGestureEditorView>(ScreenshotViewIds.area_editor_view)
            ?.apply {
                areaView = this
                // The handler is passed through setLongHandler only when it is non-null. Otherwise
                // the view keeps whatever it had.
                this@AreaEditorCanvasFragment.longshotHandler?.let { setLongHandler(it) }
                setScreenshotRequest(this@AreaEditorCanvasFragment.request)
                areaEditorHandler = this@AreaEditorCanvasFragment.areaEditorHandler
                LogHub.debugWithThrowable(TAG, "onCreateView")
            }
        return rootView
    }

    companion object {
        private const val TAG = "AreaCanvasFragment"
    }
}
