/*
 * Routes each save event to the AbsSaveRequestCallback registered under the requestKey carried in
 * its bundle. A request must be offered before its events arrive, or they are dropped.
 * onSavedToFile ends a request: it forwards the result, wakes any waiter, then drops the map entry
 * and cached bitmap.
 */
package com.oplus.screenshot.save.callback

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import pb.ScreenshotBitmapCache
import tb.ImageFileInfo
import z5.MapFactory

/**
 * 按requestKey把保存回调分发给对应的AbsSaveRequestCallback
 */
class SaveScreenTaskCallback : ICaptureSaveCallback.Stub() {

    private val requestMap = MapFactory.create<AbsSaveRequestCallback>()

    override fun onPreSave(bundle: Bundle?): Boolean {
        val requestKey = obtainRequestKey(bundle)
        // With no callback registered for the key, the save is refused.
        return requestMap[requestKey]?.onPreSave(bundle) ?: false
    }

    override fun onGenerateBitmap(bundle: Bundle?, uri: Uri?): Bitmap? {
        val requestKey = obtainRequestKey(bundle)
        // The bitmap comes from the shared cache under the same key, not from the request
        // callback's onGenerateBitmap.
        return ScreenshotBitmapCache.get(requestKey)
    }

    override fun onBeforeInsertToMediaStore(bundle: Bundle?) {
        val requestKey = obtainRequestKey(bundle)
        requestMap[requestKey]?.onBeforeInsertToMediaStore(bundle)
    }

    override fun onInsertToMediaStore(bundle: Bundle?, uri: Uri?) {
        val requestKey = obtainRequestKey(bundle)
        requestMap[requestKey]?.onInsertToMediaStore(bundle, uri)
    }

    override fun onCreateFileInfo(bundle: Bundle?, fileInfo: ImageFileInfo?) {
        val requestKey = obtainRequestKey(bundle)
        requestMap[requestKey]?.onCreateFileInfo(bundle, fileInfo)
    }

    override fun onSavedToFile(bundle: Bundle?, uri: Uri?, saveResult: Int) {
        val requestKey = obtainRequestKey(bundle)
        val callback = requestMap[requestKey]
        callback?.onSavedToFile(bundle, uri, saveResult)
        // Waiters wake only after onSavedToFile has handled the result.
        callback?.notifyComplete()
        //清空数据
        requestMap.remove(requestKey)
        ScreenshotBitmapCache.remove(requestKey)
    }

    fun offerRequest(requestKey: Long, requestCallback: AbsSaveRequestCallback) {
        requestMap[requestKey] = requestCallback
    }

    fun waitComplete(requestKey: Long) {
        // A key that has already finished or was never offered returns at once.
        requestMap[requestKey]?.waitComplete()
    }

    fun waitAllComplete() {
        // The copy is iterated, so entries removed while waiting do not disturb the loop; only
        // requests present now are awaited.
        val array = requestMap.values.toTypedArray()
        for (callback in array) {
            callback.waitComplete()
        }
    }

    //获取RequestKey
    private fun obtainRequestKey(bundle: Bundle?): Long {
        return if (bundle != null) {
            // A bundle without the key yields 0, while a null bundle yields -1.
            bundle.getLong("requestKey")
        } else {
            -1
        }
    }
}
