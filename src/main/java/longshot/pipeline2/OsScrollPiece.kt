/*
 * Scrolls a long screenshot to its next page by sending a system swipe gesture. onExecute takes
 * the current and previous stitch data from the stitch queue, and handleScrollPage may add extra
 * limits and a delay. scrollPage then builds the swipe rectangle and decides whether to try an
 * upward pass (tryTopScroll) before the downward swipe (tryBottomScroll). The passes share state
 * through the Boolean extras "valueIsTryTop", "valueIsTryBottom" and "valueIsBarrage" on
 * couplingMaterial. Once "valueIsTryBottom" is set, later pages only swipe down. updateScrollPoint
 * runs last and publishes the scroll rect data under "valueScrollPoint".
 */
package longshot.pipeline2

import android.graphics.Rect
import app.capture.json.ParentJsonInfo
import app.log.Logger2
import app.longshot.stitch.LongshotStitchData
import app.longshot.stitch.StitchResult
import app.pipeline.LanreVanData
import app.pipeline.toKeyList
import app.result.doNothing
import app.scroll.ScrollViewFinder
import app.scroll.event.ScrollParam
import app.util.ObjectCasts
import capture.dump.ScrollWindowDumper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import log.LogHub
import pipeline.AbsPipelinePiece
import pipeline.PipelineMaterial
import screenshot.extend.copyRect
import screenshot.extend.isNonEmptyRect
import lanrevan.guard.TopUiChangeGuard

/**
 * 使用系统的手势滑动到下一屏并截屏
 */
class OsScrollPiece(
    coroutineDispatcher: CoroutineDispatcher,
    couplingMaterial: PipelineMaterial
) :
    AbsPipelinePiece(coroutineDispatcher, couplingMaterial) {

    override val tag: String = "OsScrollPiece"

    /**
     * Shrinks swipeRect, in place, to the display's scroll rect with a bottom cut back from the
     * swipe area and a top pushed down by shotOutset.
     */
    @Suppress("SameParameterValue")
    private fun adjustScrollAtBottom(
        pipelineMaterial: PipelineMaterial,
        swipeRect: Rect,
        minScrollDistance: Int
    ) {
        val pixelScrollRect = pipelineMaterial.stitchDisplay.scrollViewRectCopy
        val shotOutset = pipelineMaterial.session.shotOutset
        Logger2.debugLazy(LogHub.longshotLogger, tag, "adjustScrollAtBottom") {
            "swipeRect=$swipeRect, pixelScrollRect=$pixelScrollRect, shotOutset=$shotOutset"
        }
        // bottomY stays at least shotOutset below the swipe top and at most two thirds of the way
        // down. For example, swipe 1000..1600 and outset 20 give max(1580, 1020) = 1580, then
        // min(1580, 1400) = 1400.
        var bottomY = (swipeRect.bottom - shotOutset).coerceAtLeast(swipeRect.top + shotOutset)
        bottomY = bottomY.coerceAtMost(swipeRect.bottom - swipeRect.height() / 3)

        // The bottom only moves up when at least minScrollDistance stays between it and the top.
        // With top 200 and distance 100, 1400 > 300, so the bottom becomes 1400.
        if (bottomY > pixelScrollRect.top + minScrollDistance) {
            pixelScrollRect.bottom = bottomY
        }
        // This clamp holds even when the test above failed, so the bottom never goes past the
        // swipe bottom minus the outset.
        pixelScrollRect.bottom = pixelScrollRect.bottom.coerceAtMost(swipeRect.bottom - shotOutset)
        // Runs after the bottom is fixed, so the minScrollDistance test above uses the top before
        // the outset.
        pixelScrollRect.top += shotOutset
        swipeRect.set(pixelScrollRect)
        Logger2.debugLazy(LogHub.longshotLogger, tag, "adjustScrollAtBottom") {
            "after adjust swipeRect=$swipeRect"
        }
    }

    /**
     * Makes swipeRect the display's scroll rect, with a top no higher than the swipe top and both
     * edges pulled inward by shotOutset.
     */
    private fun adjustScrollAtTop(
        pipelineMaterial: PipelineMaterial,
        swipeRect: Rect
    ) {
        val pixelScrollRect = pipelineMaterial.stitchDisplay.scrollViewRectCopy
        val shotOutset = pipelineMaterial.session.shotOutset
        Logger2.debugLazy(LogHub.longshotLogger, tag, "adjustScrollAtTop") {
            "swipeRect=$swipeRect, pixelScrollRect=$pixelScrollRect, shotOutset=$shotOutset"
        }
        // For example, display top 200, swipe top 300 and outset 20 give a top of 320.
        pixelScrollRect.top = pixelScrollRect.top.coerceAtLeast(swipeRect.top) + shotOutset
        pixelScrollRect.bottom -= shotOutset
        swipeRect.set(pixelScrollRect)
        Logger2.debugLazy(LogHub.longshotLogger, tag, "adjustScrollAtTop") {
            "after adjust swipeRect=$swipeRect"
        }
    }

    /**
     * 检查是否需要尝试顶部滑动
     * @return CheckTopResult:
     * first, 是否应该跳过下一步的验证
     * second, 是否应该验证Top的滑动
     */
    @Suppress("LocalVariableName")
    private fun checkScrollTryTop(
        pipelineMaterial: PipelineMaterial,
        currData: LongshotStitchData,
        swipeRect: Rect,
        scrollPage: ScrollPageData
    ): CheckTopResult {
        // With the feature off, it returns (false, false), so scrollPage keeps the found flag and
        // goes straight to the downward swipe.
        if (!pipelineMaterial.scrollConfigs.getGestureConfig().scrollTryTop) {
            Logger2.debugWithSubTag(LogHub.longshotLogger, tag, "checkScrollTryTop", "skip try top")
            return CheckTopResult(false, false)
        }

        // When no scroll view was found or the rect is empty, there is nothing to test, and the
        // result matches the disabled case.
        if (!scrollPage.value.first || swipeRect.isEmpty) {
            return CheckTopResult(false, false)
        }

        val currScrollRect = currData.scrollRectData.getScrollRect()
        val minScrollDistance = pipelineMaterial.session.minScrollDistance

        Logger2.debugLazy(LogHub.longshotLogger, tag, "checkScrollTryTop") {
            "currScrollRect=$currScrollRect, minScrollDistance=$minScrollDistance"
        }

        // Only a scroll rect shorter than minScrollDistance counts as stuck, and only then is a
        // top attempt considered.
        if (currScrollRect.height() >= minScrollDistance) {
            return CheckTopResult(false, false)
        }

        // third is half the screen height, so this branch handles a short scroll rect whose bottom
        // lies in the lower half.
        if (currScrollRect.bottom > scrollPage.value.third) {
            // Reads the flag and stores false when it is absent or not a Boolean, so later reads
            // find the key present.
            val tryTop = couplingMaterial.extras["valueIsTryTop"] as? Boolean
                ?: false.also {
                    couplingMaterial.extras["valueIsTryTop"] = it
                }
            Logger2.debugLazy(LogHub.longshotLogger, tag) {
                "checkScrollTryTop：ScrollView is at bottom and tryTop=$tryTop"
            }

            // When the parent is not clipped (second is false), it asks for a top attempt without
            // changing swipeRect.
            if (!scrollPage.value.second) {
                return CheckTopResult(
                    skipNext = true,
                    tryTop = true
                )
            }

            // The first time, before any top pass has set "valueIsTryTop", it also asks for a top
            // attempt with swipeRect unchanged.
            if (!tryTop) {
                Logger2.debugMessage(
                    LogHub.longshotLogger,
                    tag,
                    "Try scroll at top : skipFound=true"
                )
                return CheckTopResult(
                    skipNext = true,
                    tryTop = true
                )
            }

            // A top pass has already run here, so only the bottom is adjusted and the top attempt
            // is declined.
            adjustScrollAtBottom(pipelineMaterial, swipeRect, minScrollDistance)
            return CheckTopResult(
                skipNext = true,
                tryTop = false
            )
        }
        Logger2.debugWithSubTag(LogHub.longshotLogger, tag, "checkScrollTryTop", "ScrollView is at top")
        // A short scroll rect in the upper half always leads to a top attempt, after the rect is
        // trimmed from above.
        adjustScrollAtTop(pipelineMaterial, swipeRect)
        return CheckTopResult(
            skipNext = true,
            tryTop = true
        )
    }

    /**
     * aosp->os 等待一段时间
     */
    private suspend fun delayWhenAospToOs(
        pipelineMaterial: PipelineMaterial
    ) {
        val delayTime = pipelineMaterial.scrollConfigs.getGestureConfig().scrollDelay
        Logger2.debugLazy(LogHub.longshotLogger, tag, "delayWhenAospToOs") {
            "delayTime=$delayTime"
        }
        // Zero or negative config values skip the wait.
        if (delayTime > 0) {
            delayMillis(delayTime)
        }
    }

    /**
     * Sends the downward swipe for currData. Before that, it may shrink the rect and it updates
     * the stitch data's found flag.
     */
    private suspend fun tryBottomScroll(
        pipelineMaterial: PipelineMaterial,
        currData: LongshotStitchData,
        stitchResult: StitchResult?,
        swipeRect: Rect,
        scrollPage: ScrollPageData
    ) {
        Logger2.debugLazy(LogHub.longshotLogger, tag, "tryBottomScroll") {
            "baseSwipeRect=$swipeRect,stitchResult=$stitchResult"
        }
        val minScrollDistance = pipelineMaterial.session.minScrollDistance
        Logger2.debugLazy(LogHub.longshotLogger, tag, "tryBottomScroll") {
            "minScrollDistance=$minScrollDistance"
        }

        val halfScreenHeight = scrollPage.value.third
        // Adjusts only for a short rect in the lower half inside a clipped parent. These are the
        // same conditions checkScrollTryTop uses before adjustScrollAtBottom.
        val shouldAdjust = swipeRect.height() < minScrollDistance
                && swipeRect.bottom > halfScreenHeight
                && scrollPage.value.second
        if (shouldAdjust) {
            adjustScrollAtBottom(pipelineMaterial, swipeRect, minScrollDistance)
        }

        // An adjusted rect marks the scroll view as not found, and otherwise the flag keeps the
        // page's found value.
        currData.scrollRectData.isScrollViewFound = !shouldAdjust && scrollPage.value.first
        // swipeRect is replaced here by the scroll rect the stitch data reports once the flag is
        // set, and that rect is what gets swiped.
        swipeRect.set(currData.scrollRectData.getScrollRect())

        Logger2.debugLazy(LogHub.longshotLogger, tag, "tryBottomScroll") {
            "update rect=$swipeRect"
        }

        // shoutCount carries the stitch index, so frameTracker can match the swipe to its page.
        val param = ScrollParam(
            shoutCount = currData.index,
            scrollX = currData.scrollRectData.getScrollX().toFloat(),
            swipeRect = swipeRect,
            stitch = stitchResult
        )
        pipelineMaterial.frameTracker.sendSwipe(param)
    }

    /**
     * Swipes upward once over the band between the two pages' limits. It returns true when the
     * caller should go on with the downward swipe.
     */
    private suspend fun tryTopScroll(
        pipelineMaterial: PipelineMaterial,
        currData: LongshotStitchData,
        lastData: LongshotStitchData?,
        stitchResult: StitchResult?,
        swipeRect: Rect
    ): Boolean {
        // A barrage page never goes on to the downward swipe from this method.
        val isBarrage = couplingMaterial.extras["valueIsBarrage"] as? Boolean
            ?: false.also {
                couplingMaterial.extras["valueIsBarrage"] = it
            }
        val tryBottom = !isBarrage
        val minScrollHeight = pipelineMaterial.session.minScrollHeight

        // The top comes from lastData and the bottom from currData. scrollPage passes its own
        // pages swapped into these parameters.
        swipeRect.top = getTopLimit(pipelineMaterial, lastData)
        swipeRect.bottom = getBottomLimit(pipelineMaterial, currData)
        Logger2.debugLazy(LogHub.longshotLogger, tag, "tryTopScroll") {
            "swipeRect=$swipeRect, minScrollHeight=$minScrollHeight," +
                    " stitchResult=$stitchResult"
        }
        // A band shorter than minScrollHeight sends no gesture, and the result falls back to the
        // barrage rule alone.
        if (swipeRect.height() < minScrollHeight) {
            Logger2.debugWithSubTag(
                LogHub.longshotLogger,
                tag,
                "tryTopScroll",
                "invalid swipe rect, change to tryBottom"
            )
            return tryBottom
        }

        // stepRate 2.0 sets this swipe apart from the plain downward swipe, which leaves it unset.
        pipelineMaterial.frameTracker.sendSwipe(
            ScrollParam(
            shoutCount = currData.index,
            scrollX = currData.scrollRectData.getScrollX().toFloat(),
            swipeRect = swipeRect,
            stitch = stitchResult,
            stepRate = 2.0f
        )
        )
        // Fixed 200 ms pause after the top swipe, before the window dump in shouldTryBottom.
        delayMillis(200)

        // Decided after the gesture, so the dump reflects the layout once the upward swipe has
        // moved it.
        return shouldTryBottom(currData, tryBottom)
    }

    /**
     * Returns the empty result when the queue has no current stitch data. Otherwise it always
     * reports success once the page has been handled.
     */
    override suspend fun onExecute(args: Map<String, Any?>): Map<String, Any?> {

        TopUiChangeGuard.checkTopUiUnchanged(couplingMaterial, tag)

        // The queue's current entry becomes lastData here, and its last entry becomes currData.
        // Both are used under these names below.
        val lastData = couplingMaterial.longshotStitchQueue.currentStitchData
            ?: return LanreVanData.emptyResult()

        // This may be null, for example on the first page. Later steps accept a null here.
        val currData = couplingMaterial.longshotStitchQueue.lastStitchData

        val stitchResult = LanreVanData.getStitchResult(args)
        val flagAospToOs = ObjectCasts.getIntOrDefault(args, "scrollWhenAospToOs", 0)

        // A missing flag reads as 0, which turns off both the extra limits and the delay.
        handleScrollPage(lastData, currData, stitchResult, flagAospToOs)

        return LanreVanData.successResult()
    }

    /**
     * Runs after onExecute and passes the same args on to scrollHelper to handle the stitch
     * request.
     */
    override suspend fun onFinish(
        args: Map<String, Any?>,
        result: Map<String, Any?>?
    ) {
        couplingMaterial.scrollHelper.handleStitchRequest(args)
    }

    /**
     * 决定是否继续tryBottom
     */
    fun shouldTryBottom(
        currData: LongshotStitchData,
        tryBottom: Boolean
    ): Boolean {
        // A nested scroll overrides the caller's choice and marks the top attempt as done for
        // later checks.
        var needTryBottom = tryBottom
        var bottomCondition = ""

        val found = findScrollResult()

        // Setting "valueIsTryTop" makes a later checkScrollTryTop take the bottom-adjust branch
        // instead of asking for another top pass.
        if (isNestScroll(found, currData)) {
            couplingMaterial.putExtra("valueIsTryTop", true)
            needTryBottom = false
            bottomCondition = "isNestScroll"
        } else if (needTryBottom) {
            bottomCondition = "needTryBottom"
        } else {
            bottomCondition = "skipTryBottom"
        }

        Logger2.debugLazy(LogHub.longshotLogger, tag) {
            "tryTopScroll: $bottomCondition and bottom=$tryBottom"
        }
        return needTryBottom
    }

    /**
     * 准备本次滚动需要的数据
     */
    fun computeScrollPage(
        currData: LongshotStitchData,
        screenRect: Rect
    ): ScrollPageData {
        // found and the parent-clip flag come from the stitch data, and the half height comes from
        // the screen, for example 2400 px giving 1200.
        val found = currData.scrollRectData.isScrollViewFound
        val parentClip = isMoved(currData)
        val halfScreen = screenRect.height() / 2

        val scrollPage = ScrollPageData(found, parentClip, halfScreen)
        Logger2.debugLazy(LogHub.longshotLogger, tag, "scrollPage") {
            "screenRect=$screenRect, data=$scrollPage"
        }
        return scrollPage
    }

    /**
     * 延迟指定的毫秒数
     */
    @Suppress("SameParameterValue")
    suspend fun delayMillis(timeMillis: Long) {
        // Suspends the coroutine without blocking its thread.
        delay(timeMillis)
    }

    /**
     * 查找滚动结果
     */
    fun findScrollResult(): ScrollWindowDumper.DumpInfo? {
        // Dumps the window with the manual-stitch setting and the material's key list. The result
        // may be null.
        return couplingMaterial.lanreVan.dumpLanreVan(couplingMaterial.isManualStitchMode, couplingMaterial.toKeyList())
    }

    internal suspend fun handleScrollPage(
        lastData: LongshotStitchData,
        currData: LongshotStitchData?,
        stitchResult: StitchResult?,
        flagAospToOs: Int
    ) {
        val pipelineMaterial = couplingMaterial
        Logger2.debugLazy(LogHub.longshotLogger, tag, "handleScrollPage") {
            "flagAospToOs=$flagAospToOs"
        }
        // 只有从aosp切换到os时才设置额外的滑动参数
        val result = stitchResult?.takeIf { flagAospToOs > 0 }
        // This only runs when flagAospToOs > 0 and a stitch result exists. It copies the step and
        // top limit from the scroll config onto that result.
        result?.let {
            it.extraMaxScrollStep = pipelineMaterial.scrollConfigs.getScrollConfig().toOplusMaxScrollStep
            it.extraScrollTopLimit = pipelineMaterial.scrollConfigs.getScrollConfig().toOplusScrollTopLimit
            Logger2.debugLazy(LogHub.longshotLogger, tag, "handleScrollPage") {
                "extraMaxScrollStep=${it.extraMaxScrollStep}, " +
                        "extraScrollTopLimit=${it.extraScrollTopLimit}"
            }
        }
        Logger2.debugLazy(LogHub.longshotLogger, tag, "handleScrollPage") {
            "stitchResult=$stitchResult"
        }
        // The wait needs a flag above 1, so a flag of 1 sets the limits but skips the delay.
        if (flagAospToOs > 1) {
            delayWhenAospToOs(pipelineMaterial)
        }
        Logger2.debugWithSubTag(LogHub.longshotLogger, tag, "handleScrollPage", "start scroll page")
        // The stitch result reaches the swipes whether or not the extra limits were set.
        scrollPage(pipelineMaterial, lastData, currData, stitchResult)
    }

    /**
     * 判断当前的滚动区域是否与dump结果中第一个滚动控件的顶部不同
     */
    fun isNestScroll(
        found: ScrollWindowDumper.DumpInfo?,
        currData: LongshotStitchData
    ): Boolean {
        // Each missing input (no dump, no scroll info, no collected scroll views or an empty list)
        // counts as not nested.
        if (found == null) {
            Logger2.debugMessage(
                LogHub.longshotLogger,
                tag,
                "isNestScroll: none result"
            )
            return false
        }
        val info = found.longshotDump
        if (info == null) {
            Logger2.debugMessage(
                LogHub.longshotLogger,
                tag,
                "isNestScroll: none scroll info"
            )
            return false
        }
        // collectScrollViews fills scrollList and also reports whether it found any.
        val scrollList = mutableListOf<ParentJsonInfo>()
        val isScrollFound = ScrollViewFinder.collectScrollViews(
            info, couplingMaterial.stitchDisplay, tag, scrollList
        )
        // This checks obtainRectData, not scrollRectData, which the other found checks read.
        val isFound = currData.obtainRectData.isScrollViewFound
        if (!isFound || !isScrollFound) {
            Logger2.debugLazy(LogHub.longshotLogger, tag) {
                "isNestScroll: found =$isFound or isScrollFound=$isScrollFound"
            }
            return false
        }
        if (scrollList.isEmpty()) {
            Logger2.debugMessage(
                LogHub.longshotLogger,
                tag,
                "isNestScroll: empty scrollList"
            )
            return false
        }
        // The list was checked as non-empty, but fullRect can still be null, and a null rect
        // counts as nested.
        val firstScroll = scrollList.firstOrNull()
        val longshotRect = firstScroll?.fullRect

        Logger2.debugMessage(
            LogHub.longshotLogger,
            tag,
            "isNestScroll: will check curr=${currData.parentRectFull} and result=${longshotRect}"
        )
        // Nested means the first dumped scroll view's top differs from the full parent rect's top.
        // For example, tops 300 and 300 give false.
        return !(longshotRect != null && currData.parentRectFull.top == longshotRect.top)
    }

    /**
     * 取得滑动区域
     * 若scrollViewRect为空，则使用pixelScrollRect
     */
    fun obtainSwipeRect(
        currData: LongshotStitchData
    ): Rect {
        // A rect that is not non-empty counts as missing, and the display's scroll rect is used
        // instead, with a warning.
        val scrollRect = currData.scrollRectData.getScrollViewRect().takeIf { it.isNonEmptyRect() }
        return scrollRect ?: couplingMaterial.stitchDisplay.scrollViewRectCopy.also { rect ->
            Logger2.warnLazy(LogHub.longshotLogger, tag, "scrollPage") {
                "swipeRect in stitch data[$currData] is empty, use default rect: ${rect}"
            }
        }
    }

    /**
     * 滑动到长截的下一页进行截屏
     */
    internal suspend fun scrollPage(
        pipelineMaterial: PipelineMaterial,
        lastData: LongshotStitchData,
        currData: LongshotStitchData?,
        stitchResult: StitchResult?
    ) {
        // Only lastData feeds the page data and the swipe rect. currData is used only by the top
        // pass and updateScrollPoint.
        val scrollPage = computeScrollPage(lastData, pipelineMaterial.session.screenRect)
        // This rect is mutated in place by the steps below.
        val swipeRect = obtainSwipeRect(lastData)

        Logger2.debugLazy(LogHub.longshotLogger, tag, "scrollPage") {
            "obtainSwipeRect=$swipeRect"
        }

        // It may trim swipeRect, so the rect applied to the stitch data below already includes
        // that change.
        val tryTop = checkScrollTryTop(pipelineMaterial, lastData, swipeRect, scrollPage)
        Logger2.debugLazy(LogHub.longshotLogger, tag, "scrollPage") {
            "tryTop=$tryTop, checked swipeRect=${swipeRect}"
        }
        // A zero-width rect gets the scroll view's width, starting at x = 0.
        if (swipeRect.width() == 0) {
            swipeRect.left = 0
            swipeRect.right = lastData.scrollRectData.getScrollViewRect().width()
            Logger2.debugLazy(LogHub.longshotLogger, tag, "scrollPage") {
                "swipeRect is 0 width, adjust to left=${swipeRect.left}, right=${swipeRect.right}"
            }
        }
        // Stores the adjusted rect so that getScrollRect, read later, can reflect it.
        lastData.scrollRectData.applyScrollViewRect(swipeRect)
        // Any result asking to skip the next check clears the found flag, and otherwise the page's
        // found value stays.
        lastData.scrollRectData.isScrollViewFound = !tryTop.value.first && scrollPage.value.first
        Logger2.debugLazy(LogHub.longshotLogger, tag) {
            "scrollPage: after update checkTryTop swipeRect=$swipeRect"
        }

        // 已在尝试底部时, 不再尝试顶部
        val isTryBottom = couplingMaterial.extras["valueIsTryBottom"] as? Boolean
            ?: false.also {
                couplingMaterial.extras["valueIsTryBottom"] = it
            }
        // Goes down directly when no top attempt is wanted or a downward pass has already begun.
        // The top pass gets a copy, so swipeRect itself is not changed.
        val tryBottom =
            if (!tryTop.value.second || isTryBottom) {
                true
            } else {
                tryTopScroll(pipelineMaterial, lastData, currData, stitchResult, swipeRect.copyRect())
            }

        // 尝试底部则往下滑动
        if (tryBottom) {
            // From here on, every later page skips the top attempt.
            couplingMaterial.putExtra("valueIsTryBottom", true)

            // Starts again from the stitch data's scroll rect, which drops the width fix and the
            // top-pass band.
            swipeRect.set(lastData.scrollRectData.getScrollRect())
            tryBottomScroll(
                pipelineMaterial, lastData, stitchResult,
                swipeRect, scrollPage
            )
        }

        // The parameters are swapped again: lastData fills currData and currData fills lastData.
        updateScrollPoint(lastData, currData)
    }

    /**
     * 同步当前找到的ScrollView信息
     */
    fun updateScrollPoint(
        currData: LongshotStitchData,
        lastData: LongshotStitchData?
    ) {
        // A null lastData counts as not found.
        val oldSomething = lastData?.scrollRectData?.isScrollViewFound ?: false
        // The new state is read from obtainRectData and copied into scrollRectData only when it is
        // true. A false value never clears an earlier true.
        val newSomething = currData.obtainRectData.isScrollViewFound
        val isBarrage = couplingMaterial.extras["valueIsBarrage"] as? Boolean
            ?: false.also {
                couplingMaterial.extras["valueIsBarrage"] = it
            }
        Logger2.debugMessage(
            LogHub.longshotLogger,
            tag,
            "updateScrollPoint: last=$oldSomething,curr=$newSomething,isBarrage=$isBarrage"
        )

        // Nothing is published when neither page has a scroll view and the page is not a barrage.
        if (oldSomething || newSomething || isBarrage) {
            if (isBarrage) {
                doNothing()
            } else if (newSomething) {
                currData.scrollRectData.isScrollViewFound = newSomething
            }
            val tryTop = couplingMaterial.extras["valueIsTryTop"] as? Boolean
                ?: false.also {
                    couplingMaterial.extras["valueIsTryTop"] = it
                }
            val tryBottom = couplingMaterial.extras["valueIsTryBottom"] as? Boolean
                ?: false.also {
                    couplingMaterial.extras["valueIsTryBottom"] = it
                }
            // It publishes for barrage pages, before any top pass has run, and once the downward
            // pass has begun. It holds back only while a top pass ran and no downward swipe has
            // started.
            if (isBarrage || !tryTop || tryBottom) {
                Logger2.debugMessage(
                    LogHub.longshotLogger,
                    tag,
                    "scrollPage: send scrollPoint to obtain : ${currData.scrollRectData}"
                )
                // Publishes the scroll rect data under "valueScrollPoint".
                couplingMaterial.putExtra("valueScrollPoint", currData.scrollRectData)
            }
        }
    }

    /**
     * value.first: 是否应该跳过下一步的验证
     * value.second: 是否应该验证Top的滑动
     */
    @JvmInline
    private value class CheckTopResult(val value: Pair<Boolean, Boolean>) {
        /**
         * Named form of the constructor, so call sites show which flag is which.
         */
        constructor(skipNext: Boolean, tryTop: Boolean) : this(Pair(skipNext, tryTop))
    }

    /**
     * value.first: 是否找到滚动区域
     * value.second: 是否移动
     * value.third: 屏幕高度的一半
     */
    @JvmInline
    value class ScrollPageData(val value: Triple<Boolean, Boolean, Int>) {
        /**
         * Builds the triple from named values in the order found, parent clip, half height.
         */
        constructor(
            found: Boolean, isParentClip: Boolean, halfScreenHeight: Int
        ) : this(Triple(found, isParentClip, halfScreenHeight))

        /**
         * Labels each triple member, so logs do not print a bare Triple.
         */
        override fun toString(): String {
            return "ScrollPageData(found=${value.first}, isParentClip=${value.second}, halfScreenHeight=${value.third})"
        }
    }

    /**
     * 获取SwipeRect的边界
     */
    private companion object {
        /**
         * 底部边界: scrollViewRect非空时为其top, 否则为pixelScrollRect.bottom, 再减去bottomOffset
         */
        private fun getBottomLimit(
            pipelineMaterial: PipelineMaterial,
            currData: LongshotStitchData
        ): Int {
            val rect = Rect()
            val scrollViewRect = currData.scrollRectData.getScrollViewRect()
            // A non-empty scroll view rect gives its top, so the band ends where that view starts.
            if (scrollViewRect.isNonEmptyRect()) {
                rect.bottom = scrollViewRect.top
            } else {
                rect.bottom = pipelineMaterial.stitchDisplay.scrollViewRectCopy.bottom
            }
            // For example, a view top of 800 and an inset of 50 give 750.
            return rect.bottom - pipelineMaterial.session.scrollInsetBottom
        }

        /**
         * 顶部边界: 找到ScrollView时为scrollRect.top, 否则为pixelScrollRect.top, 再减去topOffset
         */
        private fun getTopLimit(
            pipelineMaterial: PipelineMaterial,
            foundData: LongshotStitchData?
        ): Int {
            val rect = Rect()
            // Uses the found rect only when obtainRectData reports a scroll view, and a null
            // foundData falls back to the display rect.
            if (foundData?.obtainRectData?.isScrollViewFound == true) {
                rect.set(foundData.scrollRectData.getScrollRect())
            } else {
                rect.set(pipelineMaterial.stitchDisplay.scrollViewRectCopy)
            }
            // For example, a rect top of 300 and an inset of 50 give 250, so the band can start
            // above the rect.
            return rect.top - pipelineMaterial.session.scrollInsetTop
        }

        /**
         * 判断是否移动
         */
        private fun isMoved(currData: LongshotStitchData): Boolean {
            val currClip = currData.parentRectClip
            val fullClip = currData.parentRectFull
            // Any difference between the clipped and full parent rect counts as moved, and
            // computeScrollPage stores this as the parent-clip flag.
            return currClip != fullClip
        }
    }

}
