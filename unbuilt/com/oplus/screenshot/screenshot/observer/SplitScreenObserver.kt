/*
 * Listens for split-screen state changes through the platform split-screen manager. On each mode
 * change it asks the ScreenshotContext to dismiss its floating view with an animation. Callers
 * register and unregister the observer around its use. Both calls catch and only log any
 * exception, so a failed call leaves the registration as it was.
 */
package com.oplus.screenshot.screenshot.observer

import android.os.Bundle
import android.os.RemoteException
import com.oplus.app.IOplusSplitScreenObserver
import com.oplus.screenshot.screenshot.core.MessageType
import com.oplus.screenshot.screenshot.core.ScreenshotContext
import com.oplus.splitscreen.OplusSplitScreenManager
import logging.Logger

class SplitScreenObserver(private val mContext: ScreenshotContext) : IOplusSplitScreenObserver.Stub() {
        companion object {
                private const val TAG = "SplitScreenObserver"
        }

        @Throws(RemoteException::class)
        override fun onStateChanged(event: String, bundle: Bundle) {
                Logger.DEFAULT.info(TAG, "split screen onStateChanged:$event")
                // Events other than a mode change are only logged.
                if (event == "splitScreenModeChange") {
                        val extra = bundle.getBoolean("isInSplitScreenMode", false)
                        Logger.DEFAULT.info(TAG, "isInSplitScreenMode = $extra")
                        // The flag read above is only logged; the dismiss is sent whether split
                        // screen was entered or left.
                        mContext.sendEmptyMessage(MessageType.FLOAT_DISMISS_WITH_ANIM.messageId)
                }
        }


        fun registerSplitScreenObserver(){
                runCatching {
                        val result = OplusSplitScreenManager.getInstance().registerSplitScreenObserver(this)
                        Logger.DEFAULT.info(TAG,"call register_split_observer:$result")
                }.onFailure {
                        Logger.DEFAULT.warn(TAG,"register split observer ERROR :$it")
                }
        }

        fun unregisterSplitScreenObserver(){
                runCatching {
                        val result = OplusSplitScreenManager.getInstance().unregisterSplitScreenObserver(this)
                        Logger.DEFAULT.info(TAG,"call unregister_split_observer:$result")
                }.onFailure {
                        Logger.DEFAULT.warn(TAG,"unregister_split_observer ERROR :$it")
                }
        }
}
