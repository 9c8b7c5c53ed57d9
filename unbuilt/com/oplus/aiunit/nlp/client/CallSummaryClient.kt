/*
 * Declares a BaseClient taking AddressFrame input and producing FrameOutput. It has two result
 * readers: the "ai_chat_callback" process callback reads "chat_result", and the messenger reads
 * "package::json_result". Two inner polling callbacks, "stop_call_callback" and
 * "stop_summary_callback", report callEndFlag and summaryStopFlag as 1 or 0 each time they are
 * invoked, so the other side learns of call end and summary stop by asking.
 */
package com.oplus.aiunit.nlp.client

import com.oplus.aiunit.core.BaseClient
import com.oplus.aiunit.core.FramePackage
import com.oplus.aiunit.core.ParamPackage
import com.oplus.aiunit.core.base.FrameOutput
import com.oplus.aiunit.core.callback.IAIMessenger
import com.oplus.aiunit.core.callback.IProcessCallback
import errors.ErrorCode
import frame.AddressFrame
import java.util.concurrent.atomic.AtomicBoolean

/**
 * packageName : com.oplus.aiunit.nlp.client
 */
class CallSummaryClient : BaseClient<AddressFrame, FrameOutput>{

    /**
     * Both flags start false and are AtomicBoolean because binder stubs run on binder threads, so
     * a write on one thread must be visible to the polling reads.
     */
    private val callEndFlag = AtomicBoolean(false)
    private val summaryStopFlag = AtomicBoolean(false)

    private val summaryCallback: SummaryCallback? = null

    private val callback by lazy {
        object : IProcessCallback.Stub() {

            override fun name() = "ai_chat_callback"

            override fun onCallback(params: ParamPackage?): Int {
                params?.getParamStr("chat_result")?.let {
                    // No summary callback is ever set, so the result is not delivered.
                    summaryCallback
                }
                return ErrorCode.kErrorNone.value()
            }
        }
    }

    private val messenger by lazy {
        object : IAIMessenger.Stub() {
            override fun send(result: FramePackage?): Int {
                result?.getParamStr("package::json_result")?.let {
                    // No summary callback is ever set, so the result is not delivered.
                    summaryCallback
                }
                return ErrorCode.kErrorNone.value()
            }
        }
    }

    protected constructor() : super(null, null, null)



    companion object{

    }

    /**
     * Inner so it can read the enclosing client's callEndFlag; name() is the identifier this
     * callback reports for itself.
     */
    inner class CallEndCallback : IProcessCallback.Stub() {
        override fun name(): String = "stop_call_callback"

        override fun onCallback(
            paramPackage: ParamPackage
        ): Int {

            // Example: while callEndFlag is false every poll returns 0; once it is true, every
            // later poll returns 1.
            return if(callEndFlag.get()){ 1 } else { 0 }
        }
    }

    interface SummaryCallback

    inner class StopSummaryCallback : IProcessCallback.Stub() {
        override fun name(): String {
            return "stop_summary_callback"
        }

        override fun onCallback(paramPackage: ParamPackage): Int {
            // Same 1/0 encoding as CallEndCallback, but for summaryStopFlag.
            return if(summaryStopFlag.get()) {1} else {0}
        }
    }
}
