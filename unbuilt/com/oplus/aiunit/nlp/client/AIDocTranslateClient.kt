/*
 * Declares a BaseClient taking DocInput and producing FrameOutput, whose binder messenger forwards
 * the "package::json_result" string of each incoming FramePackage to resultHandler. It always
 * answers with the no-error code.
 */
package com.oplus.aiunit.nlp.client

import com.oplus.aiunit.core.BaseClient
import com.oplus.aiunit.core.FramePackage
import com.oplus.aiunit.core.base.DocInput
import com.oplus.aiunit.core.base.FrameOutput
import com.oplus.aiunit.core.callback.IAIMessenger
import errors.ErrorCode

class AIDocTranslateClient : BaseClient<DocInput, FrameOutput> {

    /**
     * Takes the JSON result string; lateinit, so it must be set before a result arrives, or
     * reading it throws.
     */
    private lateinit var resultHandler: (String) -> Unit

    private val messenger by lazy {
        object : IAIMessenger.Stub() {

            override fun send(result: FramePackage?): Int{
                result?.getParamStr("package::json_result")?.let {
                    resultHandler.invoke(it)
                }
                return ErrorCode.kErrorNone.value()
            }
        }
    }

    protected constructor() : super(null, null, null) {
    }

    companion object {
    }
}
