/*
 * Runs one scroll-capture session: it prepares and detects, then sends work down an AOSP capture
 * path or an OS scroll-and-stitch loop, as the dispatcher decides. The OS loop repeats obtain,
 * stitch and scroll steps, detecting again between cycles, until a step yields null or control
 * switches to AOSP. The AOSP path runs prepare, setup and capture child pieces, and may hand over
 * to the OS path. State moves between steps as maps, sometimes merged with a scrollWhenAospToOs
 * entry. onExecute adds a stage protect, and onFinalize removes it, releases the frame tracker and
 * clears the caches and stitch queue.
 */
package longshot.pipeline

import aosp.capture.AospCaptureDelayUtils
import app.pipeline.PipelinePieceMembers
import app.pipeline.LanreVanData
import app.pipeline.mergeParams
import app.scheduler.StageProtectScheduler
import app.scroll.preview.ScrollEndTipsUpdater
import kotlinx.coroutines.CoroutineDispatcher
import log.LogHub
import longshot.dispatch.ScrollPipelineDispatcher
import longshot.pipeline.ScrollPieces.attachPiece
import pipeline.AbsPipelinePiece
import pipeline.PipelineMaterial
import app.pipeline.execCommonDetect
import app.pipeline.execCommonPrepare
import app.pipeline.execOsObtain
import app.pipeline.execOsScroll
import app.pipeline.execOsStitch
import app.pipeline.handleCaptureResult
import app.pipeline.onCompleteResult
import app.result.CoroutineUtils

/**
 * Root piece of the pipeline; every exec* helper receives its services through MembersPlaceholder.
 */
class ScrollPipelineRootPiece(
    coroutineDispatcher: CoroutineDispatcher,
    couplingMaterial: PipelineMaterial
) : AbsPipelinePiece(coroutineDispatcher, couplingMaterial) {

    private companion object {
        private const val TAG = "ScrollPipelineRootPiece"
    }

    /**
     * Built on first access; the public getter returns this one instance for the whole session.
     */
    private val stitchServiceHolder by lazy { ScrollPipelineDispatcher(couplingMaterial) }
    val stitchService: ScrollPipelineDispatcher
        get() = stitchServiceHolder
    private val imageServiceHolder by lazy { ScrollEndTipsUpdater(couplingMaterial) }
    val imageService: ScrollEndTipsUpdater
        get() = imageServiceHolder

    override val tag: String = TAG

    /**
     * Built lazily, and building it also forces stitchService and imageService into existence.
     */
    private val MembersPlaceholder: PipelinePieceMembers by lazy {
        PipelinePieceMembers(this, TAG, stitchService, imageService)
    }

    /**
     * Only stops the frame tracker here; releasing it is left to onFinalize.
     */
    override suspend fun onCancel(state: Map<String, Any?>) {
        super.onCancel(state)
        couplingMaterial.frameTracker.stop()
    }

    /**
     * Every throwable is reported to the tips updater, and the method returns true for all of
     * them.
     */
    override suspend fun onError(state: Map<String, Any?>, throwable: Throwable): Boolean {
        imageService.notifyCaptureError(throwable)
        return true
    }

    override suspend fun onExecute(state: Map<String, Any?>): Map<String, Any?> {
        initSession(state)
        // A tracker that is already stopped ends the session with end tip 5, before any stage
        // protect is added or detection runs.
        if (couplingMaterial.frameTracker.isStopped) {
            imageService.showEndTip(5)
            return LanreVanData.successResult()
        }

        StageProtectScheduler.addStageProtect(TAG, context)

        val detectState = detect(state)

        // A detect state reporting an AOSP dump ends the session with the same end tip.
        if (LanreVanData.requireDumpInfo(TAG, detectState).hasAospDump) {
            imageService.showEndTip(5)
            return LanreVanData.successResult()
        }

        // AOSP is checked first, so it wins when both routes are available; if neither is
        // available, the exception below is thrown.
        if (stitchService.isDispatchToAosp()) {

            dispatchAospLanreVan(detectState)
            return LanreVanData.successResult()

        } else if (stitchService.isDispatchToOs()) {
            dispatchOsLongshot(detectState)
            return LanreVanData.successResult()
        }

        throw IllegalStateException("$TAG: No stitch method is available!")
    }

    /**
     * Teardown mirrors onExecute: the stage protect is removed, then the tracker is released and
     * the caches, delay state and stitch queue are reset.
     */
    override suspend fun onFinalize(state: Map<String, Any?>) {
        StageProtectScheduler.removeStageProtect(TAG, context)
        couplingMaterial.uiAgentFrames.onLanreVanUpdate()

        val pageScroller = couplingMaterial.frameTracker
        pageScroller.release()
        couplingMaterial.fullScreenCache.clear()
        AospCaptureDelayUtils.reset(couplingMaterial)

        couplingMaterial.longshotStitchQueue.clear()
    }

    suspend fun initSession(prev: Map<String, Any?>?) {
        execCommonPrepare(MembersPlaceholder, prev)
    }

    suspend fun detect(prev: Map<String, Any?>? = null): Map<String, Any?>? {
        return execCommonDetect(MembersPlaceholder, prev)
    }

    private suspend fun dispatchAospLanreVan(extState: Map<String, Any?>?) {

        LogHub.defaultLevel.logLazy(TAG, "dispatchAospLanreVan") { "start: detect=$extState" }

        execAospLanreVan(extState, false)

        LogHub.defaultLevel.logMsg(TAG, "dispatchAospLanreVan", "end")
    }


    /**
     * Worked cases: with scroll-twice and stitch-between both set, the first stitch is skipped,
     * and the stitch after the twice scroll sets the value to 1. With only scroll-twice, it
     * stitches, then scrolls twice and keeps 2. With neither, it stitches once and keeps 2. Any
     * null step ends the method silently.
     */
    internal suspend fun switchAospToOs(coupleMaterial: PipelineMaterial) {

        val isScrollTwice = coupleMaterial.scrollConfigs.getScrollConfig().toOplusScrollTwice
        val isStitchBetweenTwice = coupleMaterial.scrollConfigs.getScrollConfig().toOplusStitchBetweenTwice

        LogHub.defaultLevel.logLazy(TAG, "switchAospToOs") {
            "scrollTwice=$isScrollTwice, stitchBetweenTwice=$isStitchBetweenTwice"
        }

        var scrollWhenAospToOs = 2
        var stitchState: Map<String, Any?>? = null
        if (!(isScrollTwice && isStitchBetweenTwice)) {
            stitchState = handleAospToOsStitch() ?: return
        }

        if (isScrollTwice) {
            execAospToOsTwiceScroll() ?: return
            if (isStitchBetweenTwice) {
                // Stitch again after the second scroll
                stitchState = handleAospToOsStitch() ?: return
                scrollWhenAospToOs = 1
            }
        }

        // In every flag combination one stitch has run and returned non-null by this point, so the
        // throw is not reached.
        val readyState = stitchState ?: throw IllegalStateException("Impossible!!!")
        runOsScroll(mergeParams(readyState, mapOf("scrollWhenAospToOs" to scrollWhenAospToOs))) ?: return

        // The OS loop starts from a fresh detect that carries the same scrollWhenAospToOs value; a
        // null detect passes null to the loop.
        val nextDetect = detect()
        dispatchOsLongshot(nextDetect?.let {
            mergeParams(it, mapOf("scrollWhenAospToOs" to scrollWhenAospToOs))
        })
    }


    //********************  Follow pipeline  ********************//

    internal suspend fun dispatchOsLongshot(detectState: Map<String, Any?>?) {
        // The first cycle uses the given detect state, and each later cycle uses a new detect()
        // result.
        LogHub.defaultLevel.logLazy(TAG, "dispatchOsLongshot") { "start: detect=$detectState" }

        var nextParam = detectState
        var nextCycle = execOsLongshot(nextParam)
        while (nextCycle) {
            nextParam = detect()
            nextCycle = execOsLongshot(nextParam)
        }
        LogHub.defaultLevel.logMsg(TAG, "dispatchOsLongshot", "end")
    }

    /**
     * Returns true only after a successful OS scroll, which asks dispatchOsLongshot for another
     * cycle; any null step or a switch to AOSP returns false.
     */
    private suspend fun execOsLongshot(prev: Map<String, Any?>?): Boolean {
        // convert os params
        val osParams = convertOsParams(prev) ?: return false
        val osParamsExt = LanreVanData.withScrollWhenAospToOs(osParams, prev) ?: return false
        val finalParams = prepareOsScrollInput(osParamsExt) ?: return false

        // A missing stitch result counts as no further scroll.
        val isScrollAgain = isScrollAgain(finalParams)
        LogHub.levelOf(!isScrollAgain).logLazy(TAG, "execOsLongshot") { "isScrollAgain=$isScrollAgain" }

        // The OS path switches to AOSP only when no further scroll is needed and the dispatcher
        // allows it; otherwise the OS scroll still runs.
        if (!isScrollAgain) {
            if (stitchService.isSwitchFromOsToAosp()) {
                fromOsToAospLanreVan(prev)
                return false
            }

        }

        runOsScroll(finalParams) ?: return false

        // Request next cycle
        LogHub.defaultLevel.logLazy(TAG, "execOsLongshot") { "complete and request next cycle, current slices number: ${couplingMaterial.scrollScreenCache.sliceCount}" }
        return true
    }

    private suspend fun fromOsToAospLanreVan(extState: Map<String, Any?>?) {

        LogHub.defaultLevel.logLazy(TAG, "fromOsToAospLanreVan") { "start: detect=$extState" }

        execAospLanreVan(extState, true)

        LogHub.defaultLevel.logMsg(TAG, "fromOsToAospLanreVan", "end")
    }

    /**
     * Capture codes: -5 means the limit was reached and only a tip is shown; 0 and -1 continue;
     * any other code throws.
     */
    internal suspend fun execAospLanreVan(extState: Map<String, Any?>?, linearScroll: Boolean) {

        val readyState = execAospPrepare(extState, linearScroll)

        val aospLanreVan = execAospCapture(readyState)

        // Checked after capture so a cancelled coroutine stops before the code is acted on.
        CoroutineUtils.ensureActive()

        if (aospLanreVan == -5) {
            // if status == -5 means reach to the end
            // should tips
            LogHub.defaultLevel.logMsg(TAG, "execAospLanreVan", "already reach limit")
            imageService.notifyCaptureLimit()
            return
        }

        if (!intArrayOf(0, -1).contains(aospLanreVan)) {
            // Capture might be failed, throw an exception
            throw IllegalStateException("$TAG: incomplete aosp capture, result=$aospLanreVan")
        }

        // A permitted switch to OS hands the whole remaining flow to switchAospToOs.
        if (stitchService.isSwitchFromAospToOs()) {
            switchAospToOs(couplingMaterial)
            return
        }

        // prepare to execute stitch
        handleAospToOsStitch() ?: return
        // Reached only when the stitch returned non-null.
        imageService.notifyAospTerminated()

    }

    /**
     * linearScroll chooses the OS-to-AOSP linear prepare over the plain AOSP prepare. The prepare
     * output feeds Setup, and null states become empty maps.
     */
    internal suspend fun execAospPrepare(extState: Map<String, Any?>?, linearScroll: Boolean): Map<String, Any?>? {
        CoroutineUtils.ensureActive()

        val preparePiece = if (linearScroll) {
            ScrollPieces.OsToAosp.LinearPrepare().attachPiece(this)
        } else {
            ScrollPieces.Aosp.Prepare().attachPiece(this)
        }
        preparePiece.execute(extState.orEmpty())
        val preparedState = preparePiece.awaitComplete()

        val setupPiece = ScrollPieces.Aosp.Setup().attachPiece(this)
        setupPiece.execute(preparedState.orEmpty())
        return setupPiece.awaitComplete()
    }

    /**
     * Turns the capture piece's output map into the integer code checked by execAospLanreVan.
     */
    internal suspend fun execAospCapture(readyState: Map<String, Any?>?): Int {
        CoroutineUtils.ensureActive()

        val capturePiece = ScrollPieces.Aosp.Capture().attachPiece(this)
        capturePiece.execute(readyState.orEmpty())

        return LanreVanData.getLanreVan(capturePiece.awaitComplete())
    }

    /**
     * The twice scroll starts from an empty map, and its result goes through handleCaptureResult.
     */
    internal suspend fun execAospToOsTwiceScroll(): Map<String, Any?>? {
        CoroutineUtils.ensureActive()

        val pipelinePiece = ScrollPieces.Aosp.TwiceScroll().attachPiece(this)
        pipelinePiece.execute(emptyMap())

        val nextState = pipelinePiece.awaitComplete()
        return handleScrollResult(nextState, "AospToOsTwiceScroll")
    }

    /**
     * The stitch result goes through onCompleteResult, not handleCaptureResult as with the twice
     * scroll.
     */
    internal suspend fun execAospToOsStitch(detect: Map<String, Any?>?): Map<String, Any?>? {
        CoroutineUtils.ensureActive()

        val stitchPiece = ScrollPieces.Aosp.Stitch().attachPiece(this)
        stitchPiece.execute(detect.orEmpty())

        val nextState = stitchPiece.awaitComplete()
        return mergeScrollResult(nextState, "AospToOsStitch")
    }

    /**
     * A null map or a missing stitch result gives false.
     */
    fun isScrollAgain(detect: Map<String, Any?>?): Boolean {
        val stitchResult = LanreVanData.getStitchResult(detect)
        return stitchResult?.isNeedScrollAgain ?: false
    }

    /**
     * Always detects afresh, with no earlier state, before stitching.
     */
    private suspend fun handleAospToOsStitch(): Map<String, Any?>? {
        val detectState = detect()

        return execAospToOsStitch(detectState)
    }

    /**
     * The next three methods are thin wrappers that forward MembersPlaceholder to the obtain,
     * scroll and stitch helpers.
     */
    suspend fun convertOsParams(prev: Map<String, Any?>?): Map<String, Any?>? {
        return execOsObtain(MembersPlaceholder, prev)
    }

    suspend fun runOsScroll(params: Map<String, Any?>?): Map<String, Any?>? {
        return execOsScroll(MembersPlaceholder, params)
    }

    suspend fun prepareOsScrollInput(params: Map<String, Any?>?): Map<String, Any?>? {
        return execOsStitch(MembersPlaceholder, params)
    }

    /**
     * The result and piece tag are passed to handleCaptureResult together with the members bundle.
     */
    private fun handleScrollResult(result: Map<String, Any?>?, pieceTag: String): Map<String, Any?>? {
        return handleCaptureResult(result, MembersPlaceholder, pieceTag)
    }

    fun mergeScrollResult(result: Map<String, Any?>?, pieceTag: String): Map<String, Any?>? {
        return onCompleteResult(MembersPlaceholder, result, pieceTag)
    }

}
