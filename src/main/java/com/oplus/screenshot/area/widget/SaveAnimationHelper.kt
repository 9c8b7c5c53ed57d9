/*
 * Talks to the screenshot's source app through its content provider, whose authority is parsed
 * from request.sourceApp. loadShowArea asks the provider for the area it draws with rounded
 * corners and shadow, plus a delay for its save animation. It gives up after 200 ms and then uses
 * an empty Rect and 100 ms. onSaveToOtherAppAnimationEnd reports the saved image uri and final
 * area, and onScreenshotCancel reports a cancel. Both run in the background and only log failures.
 */
package com.oplus.screenshot.area.widget

import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import request.ScreenshotRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import log.LogHub

object SaveAnimationHelper {
    private const val TAG = "SaveAnimationHelper"

    /**
     * 其他 app 那边会有圆角和阴影效果
     * 返回了两个参数：
     * 1. 圆角和阴影展示区域
     * 2. 第三方app保存动画的延时时间，默认 100
     */
    suspend fun loadShowArea(request: ScreenshotRequest): Pair<Rect, Long> = withContext(Dispatchers.IO) {
        // Any exception, including the timeout, is logged and replaced by an empty Rect with the
        // 100 ms default.
        val windowRect = runCatching {
            withTimeout(200) {
                // The blocking provider query runs as its own IO coroutine and is awaited under
                // the 200 ms limit.
                CoroutineScope(Dispatchers.IO).async { fetchShowArea(request) }.await()
            }
        }.onFailure { e ->
            LogHub.warn(TAG) { "getOtherAppShowArea error ${e.message}" }
        }.getOrNull() ?: Pair(Rect(), 100L)
        return@withContext windowRect
    }

    /**
     * Queries the provider's getImgRect with the captured bitmap size, or 0 by 0 when there is no
     * bitmap; with no authority or no provider client it returns an empty Rect and 100 ms.
     */
    private fun fetchShowArea(request: ScreenshotRequest): Pair<Rect, Long> {
        val sourceApp = request.sourceApp
        val uri = Uri.parse(sourceApp ?: "")
        val bitmapWidth = request.capturedBitmap?.width ?: 0
        val bitmapHeight = request.capturedBitmap?.height ?: 0
        val params = Bundle().apply {
            putInt("width", bitmapWidth)
            putInt("height", bitmapHeight)
        }
        val outRect = Rect()
        var delayTime = 100L
        uri.authority?.let {
            request.service.contentResolver.acquireContentProviderClient(it)?.use { client ->
                val result = client.call(uri.authority ?: "", "getImgRect", null, params)
                // Missing keys fall back one field at a time: a reply holding Rect(0, 0, 500, 900)
                // but no delayTime yields that rect with 100 ms.
                val showArea = result?.getParcelable<Rect>("showArea") ?: Rect()
                outRect.set(showArea)
                delayTime = result?.getLong("delayTime", 100L) ?: 100L
                LogHub.debug(TAG, "getOtherAppShowArea: show in $showArea and limit in $delayTime")
            }
        }
        return Pair(outRect, delayTime)
    }

    /**
     *  非null时，才需要告诉第三方app保存的区域
     */
    fun onSaveToOtherAppAnimationEnd(request: ScreenshotRequest, finalShowArea: Rect) {
        // Returns at once; the provider is called on a new IO scope and errors are only logged.
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                val sourceApp = request.sourceApp ?: return@launch
                if (sourceApp.isEmpty()) return@launch
                val uri = Uri.parse(sourceApp)
                val result = Bundle().apply {
                    // saveUri is null when the request has no capture.
                    putParcelable("saveUri", request.capture?.uri)
                    putParcelable("finalShowArea", finalShowArea)
                }
                uri.authority?.let {
                    request.service.contentResolver.acquireContentProviderClient(it)?.use { client ->
                        client.call("onAnimationEnd", null, result)
                    }
                }
            }.onFailure { e ->
                LogHub.warn(TAG) { "onSaveToOtherAppAnimationEnd error ${e.message}" }
            }
        }

    }

    fun onScreenshotCancel(request: ScreenshotRequest) {
        // Like the animation end call, this sends onScreenshotCancel with an empty Bundle in the
        // background and only logs errors.
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                val sourceApp = request.sourceApp ?: return@launch
                if (sourceApp.isEmpty()) return@launch
                val uri = Uri.parse(sourceApp)
                LogHub.info(TAG, "onScreenshotCancel: $uri")
                uri.authority?.let {
                    request.service.contentResolver.acquireContentProviderClient(it)?.use { client ->
                        client.call("onScreenshotCancel", null, Bundle())

                    }
                }
            }.onFailure { e ->
                LogHub.error(TAG, "onScreenshotCancel: ERROR ${e.message}")
            }
        }
    }


}
