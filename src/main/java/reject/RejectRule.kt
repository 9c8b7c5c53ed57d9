/*
 * Base contract for one reject condition. matches decides the condition, isRejected evaluates and
 * logs it, and notifyRejected runs the subclass reporting hook. Evaluating a rule never reports it
 * by itself; the caller must call notifyRejected separately.
 */
package reject

import app.result.doNothing
import request.ScreenshotRequest
import log.LogHub

abstract class RejectRule {
    abstract val name: String
    abstract val reasonCode: Int
    abstract val trackKey: String
    abstract fun matches(request: ScreenshotRequest, trackMap: MutableMap<String, String>?): Boolean

    protected open fun onRejected(request: ScreenshotRequest, trackMap: MutableMap<String, String>?) {
        doNothing()
    }

    /**
     * Calls matches exactly once; it logs when the rule matched or when forBubbles is set, and
     * returns the match unchanged.
     */
    fun isRejected(request: ScreenshotRequest, trackMap: MutableMap<String, String>?, forBubbles: Boolean): Boolean {
        val reason = name
        val isReject = matches(request, trackMap)
        if (isReject || forBubbles) {
            LogHub.debugWithThrowable(reason, "isReject: $isReject")
        }
        return isReject
    }

    /**
     * Public entry to the protected onRejected hook, so callers outside the hierarchy can trigger
     * reporting.
     */
    fun notifyRejected(request: ScreenshotRequest, trackMap: MutableMap<String, String>?) {
        onRejected(request, trackMap)
    }
}
