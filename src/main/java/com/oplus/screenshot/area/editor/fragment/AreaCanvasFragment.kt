/*
 * Hosts the area-screenshot canvas for full-screen capture and wires it to the long-shot callbacks
 * and to the gesture service. In onCreateView the layout from getLayoutId is inflated and passed
 * to whenInitView, which finds the area view and copies the handler, request and editor info into
 * it. In onStart a connector is obtained from GestureServiceProvider and bound to that view. In
 * onResume the connector refreshes its view, in onPause the provider is finished, and in onDestroy
 * the view is released. Subclasses change the layout and the view setup by overriding getLayoutId
 * and whenInitView.
 */
package com.oplus.screenshot.area.editor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.areainfo.obtainAreaInfo
import request.ScreenshotRequest
import com.oplus.screenshot.R
import com.oplus.screenshot.ScreenshotViewIds
import com.oplus.screenshot.area.gesture.GestureServiceConnector
import com.oplus.screenshot.area.gesture.GestureServiceProvider
import com.oplus.screenshot.area.widget.AbsAreaGestureScreenshotView
import com.oplus.screenshot.area.widget.AreaGestureScreenshotView
import com.oplus.screenshot.area.widget.AreaViewCallbacks
import log.LogHub

open class AreaCanvasFragment(val request: ScreenshotRequest) : Fragment() {

    /**
     * Set only by whenInitView. It stays null if the view lookup fails, and then onStart binds no
     * connector and onDestroy has nothing to release.
     */
    var areaView: AbsAreaGestureScreenshotView? = null
    /**
     * Must be assigned before onCreateView runs, because whenInitView copies the current reference
     * into the view. A handler set later never reaches that view.
     */
    var longshotHandler: AreaViewCallbacks? = null

    /**
     * Created in onStart only when both areaView and a context exist. While it is null, onResume
     * does nothing.
     */
    private var gestureServiceConnector: GestureServiceConnector? = null

    @LayoutRes
    open fun getLayoutId(): Int {
        // 默认全局截图可用的Canvas
        return R.layout.fragment_area_screenshot_canvas
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(getLayoutId(), container, false)
        return if (rootView != null) {
            whenInitView(rootView)
            rootView
        } else {
            // Inflation yielding null is treated as fatal. The base Fragment result is returned
            // instead of a canvas.
            LogHub.fatalWithThrowable(
                TAG,
                "onCreateView ERROR: fail to get AreaScreenshotView."
            )
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LogHub.debugWithThrowable(TAG, "onDestroy")
        areaView?.release()
    }

    override fun onPause() {
        super.onPause()
        // The next onStart asks the provider again through getOrCreateService and rebinds
        // areaView, so each start may replace the connector.
        GestureServiceProvider.finish()
    }

    override fun onResume() {
        super.onResume()
        gestureServiceConnector?.updateInitView()
    }

    /**
     * Returns rootView unchanged even when no view with that id exists. In that case areaView
     * keeps its previous value.
     */
    open fun whenInitView(rootView: View): View {
        rootView.findViewById<AreaGestureScreenshotView>(ScreenshotViewIds.areaView)
            ?.apply {
                areaView = this
                // 在Fragment初始化的时候预打开按压提示
                pressTipsCanvas.setTipsVisible(true)
                // 将AreaView的各种事件Listener回调给 longshotHandler
                longshotHandler = this@AreaCanvasFragment.longshotHandler
                // One handler object is given four roles on the view: long-shot, edit, start
                // prompt and view events.
                editHandler = this@AreaCanvasFragment.longshotHandler
                areaStartPrompt = this@AreaCanvasFragment.longshotHandler
                viewHandler = this@AreaCanvasFragment.longshotHandler
                request = this@AreaCanvasFragment.request
                // The editor info is built from the view's own context and the same request passed
                // to the fragment's constructor.
                editorInfo = obtainAreaInfo(context, this@AreaCanvasFragment.request)

                LogHub.debugWithThrowable(TAG, "onCreateView")
            }
        return rootView
    }

    override fun onStart() {
        super.onStart()
        LogHub.debugLazyWithSubTag(TAG) { "onStart: $areaView $context" }
        // 初始化Connector的时候绑定 AreaView 收发送Connector接收到的MotionEvent事件
        areaView?.let {
            // Without a context (for example, when the fragment is detached) onStart returns early
            // and no connector is created.
            val ctx = context ?: return
            gestureServiceConnector = GestureServiceProvider.getOrCreateService(ctx)?.apply {
                setAreaView(it)
            }
        }
    }

    companion object {
        private const val TAG = "AreaCanvasFragment"
    }
}
