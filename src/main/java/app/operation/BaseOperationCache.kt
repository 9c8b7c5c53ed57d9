/*
 * Keeps the current node of a doubly linked chain of Operation steps, finds nodes by walking
 * previous links, and reports step changes to registered StepMoveListeners. Every listener call is
 * posted to a main-looper Handler and receives a node's root rather than the linked node. Locking,
 * addNode, undo and redo are left to subclasses, which also maintain stepCount.
 */
package app.operation

import analytics2.EditClipOperationEvent
import android.os.Handler
import android.os.Looper
import app.gainmap.AvailabilityCheck
import app.result.doNothing
import log.LogHub

abstract class BaseOperationCache : OperationCache {
    companion object {
        /**
         * isStepLimitReached becomes true once stepCount reaches this value: 199 gives 200 > 200,
         * which is false; 200 gives 201 > 200, which is true.
         */
        internal const val MAX_REDO_COUNT = 200
    }

    /**
     * Newest step of the chain; null means the cache is empty for isNotEmpty and findNode.
     */
    var currentNode: Operation<*>? = null
    var cacheInfo: GraphicsInitOperation? = null
    var stepCount: Int = 0
    private val listeners: MutableSet<StepMoveListener> = mutableSetOf()
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * With remove true, the new node is detached from any predecessor (step type 3). Otherwise it
     * takes the current node's place and the old predecessor links forward to it (step type 2).
     * Both paths clear next, which drops any redo branch.
     */
    private fun applyNode(node: Operation<*>, remove: Boolean) {
        val stepType: Int
        // Captured before currentNode changes, so the report describes the step being left.
        val fromNode = currentNode?.root
        if (remove) {
            node.previous = null
            stepType = 3
        } else {
            node.previous = currentNode?.previous
            currentNode?.previous?.next = node
            stepType = 2
        }

        node.next = null
        currentNode = node
        reportStep(fromNode, node, stepType)
    }

    private fun dispatchStepMove(fromNode: Operation<*>?, curData: Operation<*>, stepType: Int) {
        listeners.forEach { listener ->
            listener.onStepMove(fromNode, curData, stepType)
        }
    }

    /**
     * Only listeners whose acceptEmptyMsg returns true are called, with a null fromNode and code
     * 1000.
     */
    private fun dispatchEmptyMsg(curData: Operation<*>) {
        listeners.forEach { listener ->
            listener.takeIf { it.acceptEmptyMsg() }?.onStepMove(null, curData, 1000)
        }
    }
    /**
     * Recurses backward from the node before from. A null id stops at the first
     * GraphicsChangeOperation, and an Int stops at the first node whose clipType equals it.
     * Reaching the start of the chain returns null.
     */
    private fun findPreviousNode(from: Operation<*>, id: Int?): Operation<*>? {
        val node = from.previous ?: return null
        if (id == null && node is GraphicsChangeOperation) {
            return node // 返回第一个图形变化的节点
        }
        val clipType = node.graphics.clipType
        if (id != null && clipType == id) {
            return node // 找到匹配的节点
        }
        return findPreviousNode(node, id) // 继续向前查找
    }

    private fun getShapeName(shapeType: Int): String? {
        return when (shapeType) {
            0 -> "Rect"

            1 -> "Oval"
            2 -> "Lasso"
            else -> null
        }
    }

    override val isStepLimitReached: Boolean
        get() = stepCount + 1 > MAX_REDO_COUNT

    override fun supportsUndo(): Boolean {
        return true
    }

    override fun addListener(listener: StepMoveListener) {
        listeners += listener
    }

    override fun removeListener(listener: StepMoveListener) {
        listeners -= listener
    }

    override fun clear() {
        listeners.clear()
    }

    override fun supportsRedo(): Boolean {
        return true
    }

    /**
     * Tests the current node first, then defers to findPreviousNode. If the current node B has
     * clip 2 and its predecessor A has clip 1, findNode(1) rejects B and returns A.
     */
    override fun findNode(id: Int?): Operation<*>? {
        val node = currentNode ?: return null
        if (id == null && node is GraphicsChangeOperation) {
            return node // 返回第一个图形变化的节点
        } else {
            val clipType = node.graphics.clipType
            if (id != null && clipType == id) {
                return node // 找到匹配的节点
            }
            return findPreviousNode(node, id) // 继续向前查找
        }
    }

    override fun replaceNode(node: Operation<*>, remove: Boolean) {
        LogHub.debugLazyWithSubTag(
            tag = "OperationCacheImpl",
        ) {
            "replaceNode:$node"
        }

        applyNode(node, remove)
    }

    override fun hasNext(): Boolean {
        return (currentNode?.next?.let { true } ?: false)
    }

    override fun getSupportedOperations(): List<DoodleOperation> = emptyList()

    override fun getOperationCode(): Int {
        return 1026
    }

    override fun hasPrevious(): Boolean {
        return currentNode?.previous?.let { true } ?: false
    }
    /**
     * The nearest AvailabilityCheck node, searching back from the current one, decides. Doodle and
     * AutoMosaic steps give true; other AbstractOperation steps need clipType 1 or 2.
     */
    override fun containsDoodle(): Boolean {
        var node = currentNode
        while (node != null) {
            if (node is AvailabilityCheck) return node.isAvailable()
            node = node.previous
        }
        return false
    }

    override fun sendEmptyInfo(tag: String) {
        LogHub.debugLazyWithSubTag(
            tag = "OperationCacheImpl",
        ) {
            "sendEmptyInfo:$tag"
        }

        // The current node takes priority over cacheInfo, and each return keeps a second message
        // from being posted. If both are null, nothing is sent.
        currentNode?.root?.let {
            handler.post { dispatchEmptyMsg(it) }
            return
        }

        cacheInfo?.root?.let {
            handler.post { dispatchEmptyMsg(it) }
            return
        }
    }

    override fun isNotEmpty(): Boolean {
        return currentNode != null
    }

    override fun isBusy(): Boolean {
        return false
    }

    override fun peekCurrentNode(): Operation<*>? {
        return currentNode
    }

    override fun getStore(): OperationStore? {
        return null
    }

    override fun bindStore(cache: OperationStore) {
        doNothing()
    }

    fun showShapeHint(shapeType: Int) {
        getShapeName(shapeType)?.let {
            EditClipOperationEvent.track(template = it)
        }
    }

    fun reportStep(fromNode: Operation<*>?, stepNode: Operation<*>, stepType: Int) {
        LogHub.debugLazyWithSubTag(
            tag = "OperationCacheImpl",
        ) {
            val fromGraphics = fromNode?.graphics?.describe()
            val curGraphics = stepNode.graphics.describe()

            "reportStep:$stepType from ${fromGraphics} to $curGraphics"
        }

        LogHub.debugLazyWithSubTag(
            tag = "OperationCacheImpl",
        ) {
            "reportStep: $stepType from $fromNode to $stepNode"
        }

        // root is read here, before posting, so the object dispatched is fixed at report time
        // rather than when the main looper runs the block.
        val root = stepNode.root
        handler.post {
            dispatchStepMove(fromNode, root, stepType)
        }
    }

}
