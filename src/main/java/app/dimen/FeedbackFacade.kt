/*
 * Gives callers one entry point to four feedback operations, each forwarded to its own Caller
 * built on the shared FunctionDispatcher. The callers are created lazily, so none is constructed
 * until its method is first used, and each is then reused for later calls. No method adds logic:
 * arguments pass through unchanged, and isEligible returns the caller's answer as is.
 */
package app.dimen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.MatrixCursor
import androidx.preference.PreferenceFragmentCompat
import app.function.dispatch.FunctionDispatcher
import feedback.AddFeedbackIndexRawDataFunction
import feedback.AddFeedbackJumpItemFunction
import feedback.IsAllowNetworkAccessFunction
import feedback.StartFeedbackFunction

class FeedbackFacade(
    private val dispatcher: FunctionDispatcher,
) {
    /**
     * by lazy uses the default synchronized mode, so concurrent first calls build only one Caller.
     */
    private val activityFeature by lazy { StartFeedbackFunction.Caller(dispatcher) }
    private val preferenceFeature by lazy { AddFeedbackJumpItemFunction.Caller(dispatcher) }
    private val cursorFeature by lazy { AddFeedbackIndexRawDataFunction.Caller(dispatcher) }
    private val eligibilityFeature by lazy { IsAllowNetworkAccessFunction.Caller(dispatcher) }

    fun fillCursor(
        context: Context,
        cursor: MatrixCursor,
        parentIntent: Intent,
        initialPrefValue: Int,
    ) {
        cursorFeature.call(context, cursor, parentIntent, initialPrefValue)
    }

    fun attachPreferences(
        preferenceFragment: PreferenceFragmentCompat,
        categoryKey: String,
    ) {
        preferenceFeature.call(preferenceFragment, categoryKey)
    }

    fun isEligible(context: Context?): Boolean = eligibilityFeature.queryAllowNetworkAccess(context)

    fun runWithActivity(
        activity: Activity?,
        block: () -> Unit,
    ) {
        activityFeature.startFeedback(activity, block)
    }
}
