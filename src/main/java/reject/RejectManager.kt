/*
 * Chooses and runs ordered lists of reject rules for a screenshot request. The factory picks a
 * subclass from the request's start source, and each subclass shapes the tracked list by extending
 * addTrackedRejects. startReject returns the first tracked rule that matches. If none matches, it
 * calls checkRequest, which in BaseRejectManager subclasses re-evaluates the default list into
 * currentReject. updateReject and setReject also write that shared field, so its value depends on
 * which of these calls ran last.
 */
package reject

import app.result.doNothing
import request.ScreenshotRequest
import app.screenshot.util.StartSourceChecker
import log.LogHub

internal sealed class RejectManager private constructor() {
    /**
     * The rule currently blocking the request, or null when accepted; it changes only through
     * setReject.
     */
    var currentReject: RejectRule? = null
        private set

    /**
     * Order is priority: callers take the first match, so later rules are not evaluated once an
     * earlier one matches.
     */
    fun addDefaultRejects(ls: MutableList<RejectRule>) {
        ls.add(LongDeviceProvisionedReject())
        ls.add(SuperPowerModeReject())
        ls.add(SavingReject())
        ls.add(KeyguardReject())
        ls.add(PowerActionReject())
        ls.add(SingleHandReject())
        ls.add(SplitWindowReject())
        ls.add(FreeformModeReject())
        ls.add(PanelGuideReject())
        ls.add(SplitScreenReject())
        ls.add(BubblesReject())
        ls.add(SceneScrollReject())
    }

    /**
     * Subclasses call super first, so their extra rules are checked after these six common ones.
     */
    open fun addTrackedRejects(ls: MutableList<RejectRule>) {
        ls.add(ShowGuideReject())
        ls.add(DragShareReject())
        ls.add(ScreenshotReject())
        ls.add(CustomizeForbidReject())
        ls.add(StorageAvailableReject())
        ls.add(CollectionReject())
    }

    /**
     * Hook run only when no tracked rule rejected the request; here it does nothing.
     */
    open fun checkRequest(request: ScreenshotRequest) {
        doNothing()
    }

    fun updateReject(
        rejects: ComponentReject,
        request: ScreenshotRequest,
        forBubbles: Boolean
    ): RejectRule? {
        // forBubbles only forces the check to be logged; it does not change the match result.
        if (rejects.isRejected(request, null, forBubbles)) {
            setReject(rejects)
        } else if (currentReject?.name == rejects.name) {
            setReject(null)
        }
        return currentReject
    }

    /**
     * Builds fresh rule instances on each call and stores the first match, or null, as
     * currentReject.
     */
    fun reloadLongshotReject(request: ScreenshotRequest): RejectRule? {
        mutableListOf<RejectRule>()
            .apply { addDefaultRejects(this) }
            .firstOrNull { reject ->
                reject.isRejected(request, null, false)
            }.let { reject ->
                setReject(reject)
                if (reject == null) {
                    LogHub.log("ScreenshotRejectsManager", "reloadLongshotReject : accepted")
                }
            }
        return currentReject
    }

    /**
     * Returns the first matching tracked rule without storing it or calling notifyRejected; on no
     * match it returns null after checkRequest.
     */
    fun startReject(request: ScreenshotRequest, track: MutableMap<String, String>) =
        mutableListOf<RejectRule>()
            .apply { addTrackedRejects(this) }
            .firstOrNull { reject ->
                reject.isRejected(request, track, false)
            } ?: request.run {
            LogHub.debug("ScreenshotRejectsManager", "start", "screenshot valid")
            checkRequest(request)
            null
        }

    /**
     * Every write of currentReject goes through here, so each transition is logged.
     */
    fun setReject(reject: RejectRule?) {
        LogHub.debugLazy("ScreenshotRejectsManager") { "setLongshotReject:  from $currentReject to $reject" }
        currentReject = reject
    }

    /**
     * Used for translate starts; TranslatorReject runs last, after all common tracked rules.
     */
    class FullRejectManager : RejectManager() {
        override fun addTrackedRejects(ls: MutableList<RejectRule>) {
            super.addTrackedRejects(ls)
            ls.add(TranslatorReject())
        }
    }

    /**
     * Keeps the common tracked rules and adds only the default-list reload on success.
     */
    class TouchRejectManager : BaseRejectManager()

    /**
     * Used for key-press starts; it adds PhysicalKeysReject and the reload on success.
     */
    class SplitRejectManager : BaseRejectManager() {
        override fun addTrackedRejects(ls: MutableList<RejectRule>) {
            super.addTrackedRejects(ls)
            ls.add(PhysicalKeysReject())
        }
    }

    /**
     * Folds the default rules into the tracked list, so they are checked up front; checkRequest
     * stays a no-op, and startReject never sets currentReject.
     */
    class DefaultRejectManager : RejectManager() {
        override fun addTrackedRejects(ls: MutableList<RejectRule>) {
            super.addTrackedRejects(ls)
            addDefaultRejects(ls)
        }
    }

    /**
     * On acceptance, re-runs the default rules so currentReject reflects them.
     */
    open class BaseRejectManager : RejectManager() {
        override fun checkRequest(request: ScreenshotRequest) {
            reloadLongshotReject(request)
        }
    }

    /**
     * Used for area or special starts; the area rules run after the common tracked rules, in the
     * order listed.
     */
    class LongshotRejectManager : BaseRejectManager() {
        override fun addTrackedRejects(ls: MutableList<RejectRule>) {
            super.addTrackedRejects(ls)
            ls.add(StartAreaReject())
            ls.add(SingleHandAreaReject())
            ls.add(TouchCheckingAreaReject())
            ls.add(InCallUiAreaReject())
            ls.add(KeyguardAreaReject())
            ls.add(MinimizedSplitAreaReject())
            ls.add(BrickModeReject())
        }
    }

    /**
     * Branches are tested in order, so a start source passing several checks gets the first
     * matching manager; unmatched sources get BaseRejectManager.
     */
    companion object RejectManagerFactory {
        fun create(request: ScreenshotRequest): RejectManager = request.run {
            when {
                StartSourceChecker.isAreaOrSpecial(startSource) -> LongshotRejectManager()
                StartSourceChecker.isTranslate(startSource) -> FullRejectManager()
                StartSourceChecker.isLongshot(startSource) -> DefaultRejectManager()
                StartSourceChecker.isKeyPress(startSource) -> SplitRejectManager()
                StartSourceChecker.isMark(startSource) -> TouchRejectManager()
                else -> BaseRejectManager()
            }
        }
    }
}
