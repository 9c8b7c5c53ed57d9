/*
 * Callbacks that a floating screenshot window uses to report to its host. They cover actions on a
 * request (share, long screenshot, edit, collection, gallery, dismiss), drag and touch events, and
 * timer resets.
 */
package com.oplus.screenshot.ui.widget.floating

import request.ScreenshotRequest

interface FloatWindowListener {
    /**
     * 开始分享图片
     */
    fun onStartShare(request: ScreenshotRequest)

    /**
     * 开始滚动截屏
     */
    fun onStartLongshot(request: ScreenshotRequest)

    fun onEndJumpLongshot(request: ScreenshotRequest)

    fun onEndJumpEdit()

    /**
     * 准备执行关闭操作
     */
    fun onStartDismiss()

    /**
     * 执行关闭
     */
    fun onExecuteDismiss()

    /**
     * 进入截图编辑页面
     */
    fun onStartEdit(request: ScreenshotRequest, keepWindow: Boolean, isPreview: Boolean)

    /**
     * 进入采集
     */
    fun onStartCollection(request: ScreenshotRequest)

    /**
     * 进入截图列表
     */
    fun onStartGallery(request: ScreenshotRequest)

    /**
     * 关闭截图
     */
    fun dismissLayer(request: ScreenshotRequest, duration: Long)

    fun onDragStart()

    fun onDragEnd(isDragSuccess: Boolean)

    fun onTouchWindow()

    fun onTouchIdle(request: ScreenshotRequest)

    fun resetTimer()

    fun onRequestHypnus()
}
