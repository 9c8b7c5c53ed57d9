/*
 * Lets the user toggle privacy regions from the editor's operation store on and off for mosaic,
 * and animates each change as a 300 ms fade. Touch callbacks turn a tap, a drag or a long press
 * into a set of touched PrivacyData, and touchNode records the fade direction for each in
 * drawInfos. Each frame, applyPaint draws every entry at its current alpha and moves finished
 * fades to their end state. When the gesture ends, the shown set is stored as an
 * AutoMosaicOperation, and undo/redo step moves sync drawInfos back to the last stored operation.
 * LockRegistry keys, released through the main-thread handler, mark while these animations run.
 */
package app.mosaic

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.animation.Interpolator
import app.mosaic3.MosaicFeature
import app.device.utils.AndroidFactory
import app.editor.PathTypeNames
import app.editor.PrivacyData
import app.editor.ScreenshotEditor
import app.operation.AutoMosaicOperation
import app.operation.GraphicsChangeOperation
import app.operation.Operation
import app.operation.OperationGraphics
import app.operation.OperationPrivacy
import app.operation.OperationStore
import app.operation.StepMoveListener
import app.overlay.OperationPath
import app.privacy.ui.DrawableLayer
import app.res3.DimenIds
import app.result.doNothing
import com.garberex.appcompat.animation.COUIEaseInterpolator
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import kotlin.math.min
import kotlin.math.pow
import log.LogHub

class PrivacyMosaicCanvas(parent: CanvasProxy) : BaseEditCanvas<ScreenshotEditor>(parent), DrawableLayer,
    StepMoveListener {
    /**
     * Main-looper handler; the "mosaicLongClick" and "freed" tokens let delayed callbacks be
     * cancelled by token.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Down position in display pixels; reset to (-1, -1) when the gesture ends.
     */
    val touchPoint = Point()
    /**
     * PrivacyData hit by the latest touch step; reverseRegion rebuilds it, and isRegionCovering
     * reads it to skip repeat toggles while dragging.
     */
    val touchRegions = mutableListOf<PrivacyData>()
    /**
     * Fade state for each region that is shown or fading; keys not in this map are not drawn by
     * drawMosaic.
     */
    val drawInfos = mutableMapOf<PrivacyData, DrawInfo>()
    private var mosaicRadius: Float = parent.context.resources.getDimension(DimenIds.editor_onekey_mosaic_radius)
    /**
     * Path type used for drawing; copied from privacyInfo.count on down and replaced when a
     * type-change animation finishes.
     */
    private var mosaicType = 0
    /**
     * Half the frame-line touch width; addPointNode converts it into the radius of the tap square.
     */
    private val touchWidth: Float = parent.context.resources.getDimension(DimenIds.area_frame_line_touch_width) / 2
    private var scrollStarted = false
    private var multiTouch = false
    private var animating = false
    val lockRegistry = LockRegistry()
    /**
     * Actions queued by changeShowRegionAndType; applyPaint runs only the last one, once no fade
     * is running, then clears the list.
     */
    private val pendingActions = mutableListOf<PendingAction>()

    /**
     * Set of named keys that are registered with canvasInfo while mosaic animations run, then
     * finished together by releaseLocks.
     */
    inner class LockRegistry {
        val lockKeys = mutableSetOf<String>()
        val isEmpty get() = lockKeys.isEmpty()
        private fun onFreed() {
            LogHub.debug(TAG) { "clear lock: in runnable:${lockKeys.joinToString()}" }
            releaseLocks()
        }

        fun addLock(item: String) {
            if (lockKeys.contains(item)) return
            lockKeys.add(item)
        }

        // Registers every current key with addMenuAnimState, then cancels any earlier release
        // posted under "freed" and posts a new one after 300 ms, so repeated calls push the
        // release back.
        fun scheduleFreeLocks() {
            lockKeys.forEach { canvasInfo?.addMenuAnimState(it) }
            handler.removeCallbacksAndMessages("freed")
            handler.postDelayed({ onFreed() }, "freed", 300)
        }

        // Finishes every key with canvasInfo before clearing the set; applyPaint also calls this
        // directly once a frame has no running fade.
        fun releaseLocks() {
            lockKeys.forEach {
                canvasInfo?.finishMenuAnim(it)
            }
            lockKeys.clear()
        }
    }

    interface PendingAction {
        fun execute()
    }

    /**
     * Step changes with moveType 1 or 5 check the new step, 6 checks the previous step, and 4
     * restores from the new step; any other moveType is ignored.
     */
    override fun onStepMove(
        previous: Operation<*>?,
        step: Operation<*>,
        moveType: Int,
    ) {
        when (moveType) {
            1, 5 -> {
                runAutoMosaicCheck(step)
            }

            4 -> {
                restoreOperation(step)
            }

            6 -> {
                runAutoMosaicCheck(previous)
            }
        }
    }

    /**
     * Returns true in both branches so the gesture stream continues; the long-press and tracking
     * setup is skipped while isStateType10 holds.
     */
    override fun onDown(e: MotionEvent): Boolean {
        val inputState = canvasInfo ?: return false
        if (!inputState.privacyInfo.isStateType10()) {
            LogHub.i(TAG, "onDown: ")
            // If the finger is still down after 400 ms, the privacy region overlay is shown;
            // hideRegion cancels this by the same token.
            handler.postDelayed(
                {
                    showRegion()
                }, "mosaicLongClick", 400L
            )
            touchPoint.set(e.x.toInt(), e.y.toInt())
            mosaicType = inputState.privacyInfo.count
            inputState.privacyInfo.mode?.onStart()
            return true
        }
        LogHub.i(TAG, "onDown: should wait first init success")
        return true
    }

    override fun onMultiTouchBegin(event: MotionEvent) {
        super.onMultiTouchBegin(event)
        multiTouch = true
        hideRegion()
        // Commits the currently shown regions before the multi-touch gesture takes over.
        addOperationNode()
    }

    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float,
    ): Boolean {
        if (checkScrollRegion(e2)) {
            updateRegionOnScroll(e2, distanceX, distanceY)
        }
        return true
    }

    /**
     * While the region overlay is shown, lifting the finger changes nothing; a multi-touch gesture
     * stores only a graphics change, and a single-finger tap or drag toggles regions through
     * addPointNode.
     */
    override fun onUpOrCancel(event: MotionEvent) {
        super.onUpOrCancel(event)
        when {
            canvasInfo?.privacyInfo?.isPrivacyRegionShown == true -> doNothing()

            isMultiTouch -> commitRegionOperation()

            else -> addPointNode(event)
        }
        hideRegion()
        touchRegions.clear()
        scrollStarted = false
        multiTouch = false
        touchPoint.set(-1, -1)
        requestInvalidate(TAG, 6)
    }

    /**
     * Squared distance is compared with 100, so a drag starts once the finger has moved more than
     * 10 px from the down point; for example, a move of (8, 7) gives 113 and starts scrolling.
     * After that, every later event passes until the gesture ends.
     */
    fun checkScrollRegion(e2: MotionEvent): Boolean {
        if (canvasInfo?.privacyInfo?.isPrivacyRegionShown == true) return false
        if (isScrollStarted) return true
        if (isMultiTouch) return false
        val distance = (e2.x - touchPoint.x).pow(2) + (e2.y - touchPoint.y).pow(2)
        if (distance > 100) {
            LogHub.debug(TAG) { "checkScrollRegion: $distance should  scroll" }
            hideRegion()
            scrollStarted = true
            return true
        }
        return false
    }

    /**
     * True only if at least one region is recorded and every recorded region intersects the new
     * touch region. A drag step that still lies on the same regions then does not flip them back.
     */
    fun isRegionCovering(region: TouchRegion): Boolean {
        return touchRegions.none { !region.intersectsRect(it.rect) } && touchRegions.isNotEmpty()
    }

    fun hideRegion() {
        handler.removeCallbacksAndMessages("mosaicLongClick")
        canvasInfo?.privacyInfo?.isPrivacyRegionShown = false
        requestInvalidate("hidePrivacyRegion", 6)
    }

    fun applyTouchRegion(
        touchRegion: TouchRegion,
        shouldAnimate: Boolean = false,
    ) {
        if (isRegionCovering(touchRegion)) {
            LogHub.debug(TAG) { "privacyPointTouch: touch same" }
            return
        }
        reverseRegion(touchRegion, shouldAnimate)
    }

    /**
     * Builds a rectangle in origin (image) coordinates between the current point and that point
     * minus the scroll delta, so one scroll event can cross regions that are narrower than the
     * step.
     */
    fun updateRegionOnScroll(e2: MotionEvent, deltaX: Float, deltaY: Float) {
        val pState = canvasInfo ?: return
        val startPoint = CanvasInfoCalculator.displayToOriginPoint(pState, e2.x, e2.y)
        val start = Point(startPoint.x.toInt(), startPoint.y.toInt())
        val endPoint = CanvasInfoCalculator.displayToOriginPoint(pState, e2.x - deltaX, e2.y - deltaY)
        val end = Point(endPoint.x.toInt(), endPoint.y.toInt())
        applyTouchRegion(TouchRegion(start, end))
    }

    /**
     * Animated calls that have bounds, which are taps, toggle only the region with the largest
     * overlap; other calls toggle every region the touch intersects. All toggles share one
     * timestamp so their fades stay in step.
     */
    fun reverseRegion(
        touchRegion: TouchRegion,
        shouldAnimate: Boolean,
    ) {
        touchRegions.clear()
        val pState = canvasInfo
        val stepManager = pState?.stepManager
        val operationStore = stepManager?.getStore()
        if (shouldAnimate && touchRegion.bounds != null) {
            findLargestNodeInRegion(operationStore, touchRegion)
        } else {
            collectNodesInRegion(operationStore, touchRegion)
        }
        val currentTime = System.currentTimeMillis()
        touchRegions.forEach { privacyData ->
            touchNode(privacyData, currentTime, shouldAnimate)
        }
        LogHub.debug(TAG) { "reverseRegion: currTouchRegion size =${touchRegions.size}" }
        requestInvalidate(TAG, 6)
    }

    fun collectNodesInRegion(
        operationStore: OperationStore?,
        touchRegion: TouchRegion,
    ) {
        operationStore?.forEachItem(null) { privacyData ->
            if (touchRegion.intersectsRect(privacyData.rect)) {
                touchRegions.add(privacyData)
            }
        }
    }

    /**
     * Strict comparison against a starting area of 0 means a zero-area overlap is never chosen.
     * For example, with overlaps of 10×10 and 6×10, the 100 px² region wins.
     */
    fun findLargestNodeInRegion(
        operationStore: OperationStore?,
        touchRegion: TouchRegion,
    ) {
        var largest: PrivacyData? = null
        var maxArea = 0
        operationStore?.forEachItem(null) { privacyData ->
            if (touchRegion.intersectsRect(privacyData.rect)) {
                val overlap = AndroidFactory.newRect()
                touchRegion.bounds?.let { overlap.set(it) }
                if (overlap.intersect(privacyData.rect)) {
                    val area = overlap.width() * overlap.height()
                    if (area > maxArea) {
                        maxArea = area
                        largest = privacyData
                    }
                }
            }
        }
        largest?.let { touchRegions.add(it) }
    }

    /**
     * A drag that has started tests only the lift point, because its bounds are null. A tap tests
     * a square of the adsorption radius around the point and animates the largest overlap. The
     * resulting state is then stored as an operation and held by the "addNode" lock until the
     * delayed release.
     */
    fun addPointNode(event: MotionEvent) {
        val pState = canvasInfo ?: return
        val pointF = CanvasInfoCalculator.displayToOriginPoint(pState, event.x, event.y)
        val point = Point(pointF.x.toInt(), pointF.y.toInt())
        if (isScrollStarted) {
            applyTouchRegion(TouchRegion(point))
        } else {
            applyTouchRegion(
                TouchRegion(
                    point,
                    CanvasInfoCalculator.adsorptionDistance(pState, touchWidth).toInt()
                ), true
            )
        }
        addOperationNode()
        lockRegistry.addLock("addNode")
        lockRegistry.scheduleFreeLocks()
    }

    /**
     * Fills the path of every region in the store with regionPaint, whatever its toggle state.
     */
    override fun draw(canvas: Canvas, regionPaint: Paint) {
        val fillStyle = Paint.Style.FILL_AND_STROKE
        var paintColor: Int?
        regionPaint.style = fillStyle
        canvasInfo?.stepManager?.getStore()?.forEachItem(null) { privacyData ->
            canvas.drawPath(privacyData.path, regionPaint)
        }
        // Debug outline pass; the original style and color are restored so callers keep their
        // paint settings.
        if (MosaicFeature.DEBUG_MOSAIC_PRIVACY_REGION_SHOW.isEnabled) {
            paintColor = regionPaint.color
            regionPaint.style = Paint.Style.STROKE
            regionPaint.color = Color.RED
            canvasInfo?.stepManager?.getStore()?.forEachItem(null) { privacyData ->
                canvas.drawPath(privacyData.path, regionPaint)
            }
            regionPaint.style = fillStyle
            regionPaint.color = paintColor
        }
    }

    override fun release() {
        canvasInfo?.stepManager?.addListener(this)
        drawInfos.clear()
    }

    /**
     * Runs once per frame. animating is cleared first and set again by computeAlpha if any fade is
     * still inside its duration, and in that case another frame is requested. Once no fade runs,
     * finished fade-ins become type 1 and finished fade-outs are dropped before the queued
     * type-change action runs. Locks are then released and paint alpha is reset to 255.
     */
    override fun applyPaint(paint: Paint, block: (OperationPath) -> Unit) {
        animating = false
        drawMosaic(System.currentTimeMillis(), paint, block)
        when {
            isAnimating -> requestInvalidate(TAG, 6)

            pendingActions.isNotEmpty() -> {
                removeHiddenNodes()
                pendingActions.lastOrNull()?.execute()
                pendingActions.clear()
            }

            else -> {
                removeHiddenNodes()
            }
        }
        if (!isAnimating) {
            lockRegistry.releaseLocks()
        }
        paint.alpha = 255
    }

    /**
     * True only when no fade runs, drawInfos is empty, no lock key is held and the region overlay
     * is hidden.
     */
    override fun isEditLocked(): Boolean {
        return !isAnimating && drawInfos.isEmpty() && lockRegistry.isEmpty &&
            canvasInfo?.privacyInfo?.isPrivacyRegionShown != true
    }

    fun commitRegionOperation(): Boolean {
        val pState = canvasInfo ?: return false
        val operationGraphics = CanvasInfoCalculator.createOperationGraphics(pState)
        return pState.stepManager.addNode(GraphicsChangeOperation(operationGraphics), TAG)
    }

    /**
     * Entries of type 0 or 1 make up the set of shown regions. It is stored with the current path
     * type, radius and the store's previous group state, unless rejectAddNode finds it equal to
     * the last stored set.
     */
    fun addOperationNode() {
        val pState = canvasInfo ?: return
        val pendingRemove = mutableSetOf<PrivacyData>()
        drawInfos.forEach { (privacyData, drawInfo) ->
            if (drawInfo.type == 0 || drawInfo.type == 1) {
                pendingRemove.add(privacyData)
            }
        }
        LogHub.debug(TAG) { "addOperationNode: ${pendingRemove.joinToString()}" }
        val shouldSkip = rejectAddNode(pState, pendingRemove)
        if (shouldSkip) {
            LogHub.i(TAG, "addOperationNode: no change,not add")
            return
        }
        val oldNode = pState.stepManager.getStore()?.getGroupShowState(
            pendingRemove,
            "default"
        )
        val pathType = pState.privacyInfo.count
        val mosaicData = OperationPrivacy(
            pathType,
            mosaicRadius,
            oldNode,
            pendingRemove
        )
        val operationGraphics = CanvasInfoCalculator.createOperationGraphics(pState)
        val autoMosaicOperation = AutoMosaicOperation(operationGraphics, mosaicData)
        pState.stepManager.addNode(autoMosaicOperation, TAG)
    }

    /**
     * With no stored operation, the node is rejected only if nothing is shown. Otherwise it is
     * rejected when both sets have the same size and every stored entry is pending. For example,
     * stored {A, B} against pending {B, A} is rejected, while pending {A} is added.
     */
    private fun rejectAddNode(
        pState: ScreenshotEditor,
        pendingRemove: Collection<PrivacyData>,
    ): Boolean {
        val newNode = pState.stepManager.getStore()?.getLastOperation()
        val last = newNode?.data
        if (last == null) {
            LogHub.debug(TAG) { "rejectAddNode: empty old cache and ${pendingRemove.isEmpty()}" }
            return pendingRemove.isEmpty()
        }
        if (last.showOperations.size != pendingRemove.size) {
            LogHub.debug(TAG) {
                "rejectAddNode: not same ${last.showOperations.size} to ${pendingRemove.size}"
            }
            return false
        }
        if (last.showOperations.any { !pendingRemove.contains(it) }) return false
        LogHub.i(TAG, "rejectAddNode: all same,not add")
        return true
    }

    private fun showRegion() {
        canvasInfo?.privacyInfo?.isPrivacyRegionShown = true
        requestInvalidate("showPrivacyRegion", 6)
    }

    val isAnimating: Boolean get() = animating
    val isMultiTouch: Boolean get() = multiTouch
    val isScrollStarted: Boolean get() = scrollStarted

    /**
     * Should run only after fades finish: type 0 is fixed at type 1 with full alpha, and type 2
     * entries are removed. The removal happens after the loop so the map is not changed while it
     * is iterated.
     */
    private fun removeHiddenNodes() {
        val removeList = ArrayList<PrivacyData>()
        drawInfos.forEach { (privacyData, drawInfo) ->
            when (drawInfo.type) {
                0 -> {
                    drawInfo.type = 1
                    drawInfo.drawAlpha = 255
                }

                2 -> {
                    removeList.add(privacyData)
                }

                else -> {}
            }
        }
        removeList.forEach { drawInfos.remove(it) }
    }

    /**
     * Rewinds startTime so a reversed fade continues from the current alpha instead of restarting.
     * For example, startTime 1000 and now 1100 give 1100 − 1000 + 1100 − 300 = 900, which is 200
     * ms into the new fade. A fade that has already reached targetAlpha restarts at now, and the
     * min keeps startTime from lying in the future.
     */
    private fun adjustStartTime(
        drawInfo: DrawInfo,
        targetAlpha: Int,
        now: Long,
    ) {
        drawInfo.startTime = if (drawInfo.drawAlpha == targetAlpha) {
            now
        } else {
            minOf(now - drawInfo.startTime + now - ANIMATION_DURATION, now)
        }
    }

    /**
     * Moves drawInfos toward finalRegions: shown entries that are not in the set fade out, entries
     * in the set that are fading out fade back in, and missing ones are added with a fade-in. Each
     * change takes the "changeNode" lock.
     */
    private fun syncTouchNodes(finalRegions: Set<PrivacyData>) {
        val currentTime = System.currentTimeMillis()
        drawInfos.forEach { (privacyData, drawInfo) ->
            if (!finalRegions.contains(privacyData)) {
                when (drawInfo.type) {
                    0, 1 -> {
                        drawInfo.type = 2
                        adjustStartTime(drawInfo, 255, currentTime)
                        lockRegistry.addLock("changeNode")
                    }
                }
            }
        }
        finalRegions.forEach { privacyData ->
            val drawInfo = drawInfos[privacyData]
            if (drawInfo != null) {
                if (drawInfo.type == 2) {
                    drawInfo.type = 0
                    adjustStartTime(drawInfo, 0, currentTime)
                    lockRegistry.addLock("changeNode")
                }
            } else {
                drawInfos[privacyData] = DrawInfo(0, currentTime, 0)
                lockRegistry.addLock("changeNode")
            }
        }
    }

    /**
     * When the path type changes, every current entry fades out first. The queued action later
     * fades in the new set with the new radius and type, so no frame mixes two types. Because
     * applyPaint removes type 2 entries just before running the action, the action mostly creates
     * fresh entries.
     */
    private fun changeShowRegionAndType(
        collection: Collection<PrivacyData>,
        operationPrivacy: OperationPrivacy,
    ) {
        LogHub.i(
            TAG,
            "changeShowRegionAndType: from ${PathTypeNames.getName(mosaicType)} to " +
                PathTypeNames.getName(operationPrivacy.pathType)
        )
        val currentTime = System.currentTimeMillis()
        for (drawInfo in drawInfos.values) {
            drawInfo.type = 2
            adjustStartTime(drawInfo, 255, currentTime)
        }
        lockRegistry.addLock("autoMosaicChangeTypeAnim")
        lockRegistry.scheduleFreeLocks()
        pendingActions.add(object : PendingAction {
            override fun execute() {
                val currentTime = System.currentTimeMillis()
                collection.forEach { privacyData ->
                    val drawInfo = drawInfos[privacyData]
                    if (drawInfo == null) {
                        drawInfos[privacyData] = DrawInfo(0, currentTime, 0)
                    } else {
                        adjustStartTime(drawInfo, 0, currentTime)
                    }
                }
                mosaicRadius = operationPrivacy.lineWidth
                mosaicType = operationPrivacy.pathType
                canvasInfo?.privacyInfo?.count = operationPrivacy.pathType
                lockRegistry.scheduleFreeLocks()
                requestInvalidate("autoMosaicChangeTypeAnim", 6)
            }
        })
        requestInvalidate("autoMosaicChangeTypeAnim", 6)
    }

    /**
     * Flips the fade direction: a shown or fading-in entry fades out, a fading-out entry fades
     * back in, and an unknown region starts fading in from alpha 0.
     */
    fun touchNode(
        privacyData: PrivacyData,
        timestamp: Long,
        shouldAnimate: Boolean,
    ) {
        val drawInfo = drawInfos[privacyData]
        if (drawInfo != null) {
            when (drawInfo.type) {
                0, 1 -> {
                    adjustStartTime(drawInfo, 255, timestamp)
                    drawInfo.type = 2
                }

                2 -> {
                    adjustStartTime(drawInfo, 0, timestamp)
                    drawInfo.type = 0
                }
            }
        } else {
            drawInfos[privacyData] = DrawInfo(0, timestamp, 0)
        }
        reportNodeAction(privacyData, shouldAnimate)
    }

    /**
     * The trace name comes from the state after the toggle: type 0 means the region was added, and
     * any other type means it was removed.
     */
    fun reportNodeAction(
        touchData: PrivacyData,
        isClick: Boolean,
    ) {
        val drawInfo = drawInfos[touchData] ?: return
        val name = if (isClick) {
            if (drawInfo.type == 0) "clickAdd" else "clickRemove"
        } else {
            if (drawInfo.type == 0) "slideAdd" else "slideRemove"
        }
        canvasInfo?.privacyInfo?.traceRecorder?.addTraceOperation(name)
    }

    /**
     * Reacts only to AutoMosaicOperation steps, but reads the store's last operation instead of
     * the passed step. With no operation stored, every shown region fades out; the same path type
     * syncs in place, and a different type runs the fade-out/fade-in sequence.
     */
    fun runAutoMosaicCheck(operation: Operation<*>?) {
        if (operation !is AutoMosaicOperation) return
        val pState = canvasInfo ?: return
        val newNode = pState.stepManager.getStore()?.getLastOperation()
        val last = newNode?.data
        if (last == null) {
            syncTouchNodes(emptySet())
        } else {
            if (last.pathType == mosaicType) {
                pState.privacyInfo.count = last.pathType
                syncTouchNodes(last.showOperations)
            } else {
                changeShowRegionAndType(last.showOperations, last)
            }
        }
        // While a multi-touch gesture is active, the lock release is not scheduled here.
        if (!isMultiTouch) {
            lockRegistry.scheduleFreeLocks()
        }
        requestInvalidate("checkAutoMosaicAnim:", 6)
    }

    /**
     * A single OperationPath is reused for every entry, with its path swapped before each block
     * call, so block must use it before returning.
     */
    private fun drawMosaic(
        timestamp: Long,
        paint: Paint,
        block: (OperationPath) -> Unit,
    ) {
        val data = OperationPath(mosaicType, mosaicRadius)
        LogHub.debug(TAG) { "drawMosaic: with ${PathTypeNames.getName(mosaicType)}" }
        drawInfos.forEach { (privacyData, drawInfo) ->
            when (drawInfo.type) {
                0 -> {
                    drawInfo.drawAlpha = computeAlpha(timestamp, drawInfo.startTime)
                }

                1 -> {
                    drawInfo.drawAlpha = 255
                }

                2 -> {
                    drawInfo.drawAlpha = 255 - computeAlpha(timestamp, drawInfo.startTime)
                }
            }
            paint.alpha = drawInfo.drawAlpha
            LogHub.debug(TAG) {
                "drawMosaic: ${privacyData.rect}(${drawInfo.type}) with ${drawInfo.drawAlpha}"
            }
            data.path = (privacyData.path)
            block(data)
        }
    }

    /**
     * Progress is the elapsed time over 300 ms, clamped to 1 and eased, then scaled to 0..255. For
     * example, 150 ms elapsed gives the eased value at 0.5. Once the duration is exceeded, the
     * result is a flat 255 and animating is not set.
     */
    private fun computeAlpha(timestamp: Long, startTime: Long): Int {
        val duration = timestamp - startTime
        val animationTime = min(1f, duration / 300f)
        if (duration <= ANIMATION_DURATION) {
            animating = true
            return (easeInterpolator.getInterpolation(animationTime) * 255).toInt()
        }
        return 255
    }

    /**
     * Acts only while the step manager reports busy, and uses the given operation's own data
     * rather than the store's last one.
     */
    fun restoreOperation(operation: Operation<*>?) {
        val pState = canvasInfo ?: return
        if (!pState.stepManager.isBusy()) return
        val data = (operation as? AutoMosaicOperation)?.data ?: return
        changeShowRegionAndType(data.showOperations, data)
    }

    /**
     * Touch area in origin coordinates: either a point alone, a square around a point, or the
     * rectangle spanned by two points.
     */
    class TouchRegion {
        val bounds: Rect?
        val point: Point

        constructor(p: Point) {
            this.point = p
            this.bounds = null
        }

        /**
         * For example, p = (50, 50) with radius 10 gives bounds (40, 40, 60, 60).
         */
        constructor(p: Point, radius: Int) {
            this.point = p
            this.bounds = Rect(
                p.x - radius, p.y - radius,
                p.x + radius, p.y + radius
            )
        }

        constructor(p: Point, p2: Point) {
            this.point = p
            this.bounds = Rect(
                minOf(p.x, p2.x), minOf(p.y, p2.y),
                maxOf(p.x, p2.x), maxOf(p.y, p2.y)
            )
        }

        /**
         * A rectangle that contains the point always matches. Otherwise the bounds must strictly
         * overlap, so rectangles that only share an edge do not match, and a point-only region
         * matches nothing else.
         */
        fun intersectsRect(rectangle: Rect): Boolean {
            LogHub.debug(TAG) { "isLineIntersectRectangle:$point and  $bounds will in $rectangle" }
            if (rectangle.contains(point.x, point.y)) return true
            bounds?.let {
                return rectangle.left < it.right
                        && it.left < rectangle.right
                        && rectangle.top < it.bottom
                        && it.top < rectangle.bottom
            }
            return false
        }
    }

    /**
     * Per-region fade state: drawAlpha is the alpha last drawn, and startTime is the fade's start,
     * which adjustStartTime may shift back in time.
     */
    data class DrawInfo(
        var drawAlpha: Int,
        var startTime: Long,
        // 0 add,1 add end anim,2 remove
        var type: Int,
    ) {
        override fun toString(): String {
            return "PrivacyDrawInfo(drawAlpha=$drawAlpha, startTime=$startTime, type=$type)"
        }
    }

    companion object {
        private const val TAG = "PrivacyMosaicCanvas"
        /**
         * Must stay in step with the 300f divisor in computeAlpha and the 300 ms lock-release
         * delay, which use literal values.
         */
        private const val ANIMATION_DURATION = 300L
        private val easeInterpolator: Interpolator = COUIEaseInterpolator()
    }
}
