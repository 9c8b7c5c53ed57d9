/*
 * Makes one extra swipe in the AOSP-to-OS flow, and throws unless the scroll config turns
 * scroll-twice on. It fills a local StitchResult with the max step and top limit from the config,
 * wraps it in a ScrollParam, and sends that to the frame tracker. After a fixed 200 ms wait it may
 * wait again for a configured delay. onExecute always returns an empty result, so the StitchResult
 * never leaves this class.
 */
package aosp.lanrevan

import app.longshot.stitch.StitchResult
import app.pipeline.LanreVanData
import app.scroll.config.ScrollRectCalculator
import app.scroll.event.ScrollParam
import kotlinx.coroutines.CoroutineDispatcher
import log.LogHub
import pipeline.AbsPipelinePiece
import pipeline.PipelineMaterial

/**
 * 负责在AOSP→OS流程中处理两次滚动逻辑。
 */
class AospToOsTwiceScrollPiece(
    coroutineDispatcher: CoroutineDispatcher,
    couplingMaterial: PipelineMaterial
) : AbsPipelinePiece(coroutineDispatcher, couplingMaterial) {

    private val pipelineName = "AospToOsTwiceScrollPiece"

    override suspend fun onExecute(inputResult: Map<String, Any?>): Map<String, Any?> {
        val result = StitchResult()
        handleTwiceScroll(result)
        return LanreVanData.emptyResult()
    }

    override val tag: String get() = pipelineName

    /**
     * Suspends the coroutine for the given number of milliseconds; both waits in this class go
     * through this one method.
     */
    internal suspend fun delay(ms: Long) {
        kotlinx.coroutines.delay(ms)
    }

    internal suspend fun handleTwiceScroll(result: StitchResult) {
        val pc = couplingMaterial
        // This is a precondition: the piece must only run when the config flag is set.
        if (!pc.scrollConfigs.getScrollConfig().toOplusScrollTwice) {
            throw IllegalStateException("Can only exec when [aospToOsScrollTwice] is true.")
        }
        // Only these two fields are set here; every other field keeps the StitchResult default.
        result.extraMaxScrollStep = pc.scrollConfigs.getScrollConfig().toOplusMaxScrollStep
        result.extraScrollTopLimit = pc.scrollConfigs.getScrollConfig().toOplusScrollTopLimit
        LogHub.logger.logD(pipelineName, "handleTwiceScroll") {
            "extraMaxScrollStep=${result.extraMaxScrollStep}, extraScrollTopLimit=${result.extraScrollTopLimit}"
        }
        LogHub.logger.logD(pipelineName, "handleTwiceScroll") { "stitchResult=$result" }
        tryScrollPage(pc, result)
        if (pc.scrollConfigs.getScrollConfig().toOplusStitchBetweenTwice) {
            LogHub.logger.logD(pipelineName, "handleTwiceScroll") { "delay since aospToOsStitchBetweenTwice=true" }
            delayWhenAospToOs(pc)
        }
    }

    private suspend fun tryScrollPage(pc: PipelineMaterial, stitchResult: StitchResult) {
        val param = createScrollParam(pc, stitchResult)
        LogHub.logger.logD(pipelineName, "tryScrollPage") { "param=$param" }
        val pageScroller = pc.frameTracker
        pageScroller.sendSwipe(param)
        // A fixed 200 ms pause after every swipe, which comes before any configured delay.
        delay(200L)
    }

    private fun createScrollParam(
        pc: PipelineMaterial,
        stitchResult: StitchResult
    ): ScrollParam {
        // The stitch result built above travels inside the param, so the swipe carries the step
        // and top limit taken from the config.
        return ScrollParam(
            -1,
            computeScrollStart(pc.stitchDisplay),
            pc.stitchDisplay.scrollViewRect,
            stitchResult,
            2f
        )
    }

    private fun computeScrollStart(pageDisplay: ScrollRectCalculator): Float {
        // scaleRate picks a point as a fraction across the scroll view's width. Example: left 100,
        // width 800 and scaleRate 0.5 give 100 + 400 = 500.
        return pageDisplay.scrollViewRect.left +
                pageDisplay.scrollViewRect.width() * pageDisplay.scaleRate
    }

    private suspend fun delayWhenAospToOs(pc: PipelineMaterial) {
        val delayTime = pc.scrollConfigs.getScrollConfig().toOplusScrollDelay
        LogHub.logger.logD(pipelineName, "delayWhenAospToOs") { "delayTime=$delayTime" }
        // A configured delay of zero or less skips the second wait completely.
        if (delayTime > 0L) {
            delay(delayTime)
        }
    }

    private companion object
}
