/*
 * Hosts the crop-editor canvas and passes the screenshot request and the callbacks on to its
 * AreaCropEditorView. The handlers are plain fields that callers fill in before the view is
 * created, and onCreateView copies them into the view once. Unlike AreaCanvasFragment, no gesture
 * service is bound here. The view is only looked up, configured and released in onDestroy.
 */
package com.oplus.screenshot.area.editor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import request.ScreenshotRequest
import com.oplus.screenshot.R
import com.oplus.screenshot.ScreenshotViewIds
import com.oplus.screenshot.area.widget.AreaCropEditorView
import com.oplus.screenshot.area.widget.AreaEventListener
import com.oplus.screenshot.area.widget.AreaViewCallbacks
import log.LogHub

class AreaCropEditorCanvasFragment(val request: ScreenshotRequest) : Fragment() {

    /**
     * Holds the view found in onCreateView and is released in onDestroy. It stays null if the
     * lookup failed.
     */
    private var areaView: AreaCropEditorView? = null

    private var longshotHandler: AreaViewCallbacks? = null

    // 全局截图给到的各种Callback是通过setLongshotHandler(longshotHandler) 传进来的
    fun setLongshotHandler(longshotHandler: AreaViewCallbacks?) {
        // Must be called before onCreateView. The reference is copied into the view only there, so
        // a later call does not update the view.
        this.longshotHandler = longshotHandler
    }
    /**
     * Same ordering rule as the long-shot handler: its value is copied into the view only during
     * onCreateView.
     */
    var areaEditorHandler: AreaEventListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(
            R.layout.fragment_area_crop_editor_screenshot_canvas,
            container,
            false
        )
        // The safe call lets a null inflation fall into the same error branch as a missing view.
        val areaView = rootView?.findViewById<AreaCropEditorView>(
            ScreenshotViewIds.area_editor_view
        )
        if (areaView != null) {
            this.areaView = areaView.apply {
                // 将各种Listener添加到AreaView中
                editHandler = this@AreaCropEditorCanvasFragment.longshotHandler
                areaStartPrompt = this@AreaCropEditorCanvasFragment.longshotHandler
                areaEditorHandler = this@AreaCropEditorCanvasFragment.areaEditorHandler
                viewHandler = this@AreaCropEditorCanvasFragment.longshotHandler
                // The request is handed over through a setter rather than a property, unlike the
                // handlers above.
                setScreenshotRequest(this@AreaCropEditorCanvasFragment.request)
            }


            LogHub.debugWithThrowable(TAG, "onCreateView")
        } else {
            LogHub.fatalWithThrowable(
                TAG,
                "onCreateView ERROR: fail to get AreaScreenshotView."
            )
            // Falls back to the base Fragment view. For a Fragment built with no layout id this is
            // null, so no canvas is shown.
            return super.onCreateView(inflater, container, savedInstanceState)
        }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        LogHub.debugWithThrowable(TAG, "onDestroy")
        // Does nothing when onCreateView failed to find the view.
        areaView?.release()
    }

    companion object {
        private const val TAG = "AreaCropEditorCanvasFragment"
    }
}
