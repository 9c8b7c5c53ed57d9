/*
 * Builds a client around the "ai_doc_chart_extract" detector. The constructor hands BaseClient an
 * anonymous FrameDetector, which creates a FrameInput bound to itself, together with a client
 * name. The client's binder messenger logs each incoming FramePackage's parameters and looks up
 * the "package:result_message" string.
 */
package com.oplus.aiunit.nlp.client

import android.content.Context
import android.util.Log
import com.oplus.aiunit.core.BaseClient
import com.oplus.aiunit.core.FramePackage
import com.oplus.aiunit.core.base.FrameDetector
import com.oplus.aiunit.core.base.FrameInput
import com.oplus.aiunit.core.base.FrameOutput
import com.oplus.aiunit.core.callback.IAIMessenger
import errors.ErrorCode

class AIDocChartExtractClient(context: Context): BaseClient<FrameInput, FrameOutput>(context,
    object : FrameDetector<FrameInput, FrameOutput>(context, "ai_doc_chart_extract") {
        /**
         * Inside the object expression, this is the detector, so each input is tied to the
         * detector that made it.
         */
        override fun createInput(): FrameInput {
            return FrameInput(this)
        }
    },
    "AIDocChartExtractClient") {

    private val callback: ResultCallback? = null

    private val messenger by lazy {
        object : IAIMessenger.Stub() {
            /**
             * Returns the no-error code even for a null package or a missing result, so the sender
             * never sees a failure from here.
             */
            override fun send(result: FramePackage?): Int {
                logMessage("messenger -> framePackage: ${result?.paramPackage}")
                result?.getParamStr("package:result_message")?.let {
                    // No result callback is ever set, so the message is not delivered.
                    callback
                }
                return ErrorCode.kErrorNone.value()
            }
        }
    }

    private fun logMessage(message: String) {
        Log.i(TAG, message)
    }

    interface ResultCallback

    companion object {
        private const val TAG = "AIDocChartExtractClient"
    }
}
