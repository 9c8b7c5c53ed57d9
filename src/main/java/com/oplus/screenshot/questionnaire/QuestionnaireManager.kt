/*
 * Exposes four questionnaire operations over one shared FunctionDispatcher, each routed to a
 * different stub requester. The routes are dismiss to DismissStub, show to ShowStub,
 * checkEligibility to SyncStub's sync and fetchStatus to CheckStateStub's handle.
 */
package com.oplus.screenshot.questionnaire

import android.content.Context
import app.function.dispatch.FunctionDispatcher
import dispatch.stub.CheckStateStub
import dispatch.stub.DismissStub
import dispatch.stub.ShowStub
import dispatch.stub.SyncStub

/*
 * Forwards questionnaire requests through the dispatcher; each requester is created on first use.
 */
class QuestionnaireManager(private val dispatcher: FunctionDispatcher) {

    /**
     * Each field serves exactly one method: dialogHelper serves fetchStatus, surveyHelper serves
     * show, promptHelper serves checkEligibility and reportHelper serves dismiss.
     */
    private val dialogHelper by lazy { CheckStateStub.Requester(dispatcher) }
    private val surveyHelper by lazy { ShowStub.Requester(dispatcher) }
    private val promptHelper by lazy { SyncStub.Requester(dispatcher) }
    private val reportHelper by lazy { DismissStub.Requester(dispatcher) }

    fun dismiss() = reportHelper.dismiss()

    fun show(context: Context, block: () -> Unit, callback: () -> Unit) =
        surveyHelper.show(context, block, callback)

    fun checkEligibility(ctx: Context, block: (Boolean) -> Unit) =
        promptHelper.sync(ctx, block)

    fun fetchStatus(context: Context, callback: (Boolean) -> Unit) =
        dialogHelper.handle(context, callback)
}
