/*
 * Tracks a linear undo/redo history as a doubly linked chain of Operation nodes, with currentNode
 * marking the present position. addNode appends after the current node and cuts off any redo
 * branch, while undo and redo walk the previous and next links. Each step also mirrors doodle
 * nodes into a local list and auto-mosaic operations into the bound OperationStore, so both follow
 * the chain position. bindStore needs to run before history is built, because operations passed
 * while no store is bound are not recorded there.
 */
package app.operation

import app.gainmap.AvailabilityCheck
import log.LogHub

class OperationCacheImpl : BaseOperationCache() {

    private val nodes: MutableList<DoodleOperation> = mutableListOf()

    private var cache: OperationStore? = null

    private var locked: Boolean = false

    override val isLocked: Boolean
        get() = locked

    /**
     * True only when the current node has a predecessor and the new node reports that it can merge
     * with the current node.
     */
    private fun canMergeWithCurrent(node: Operation<*>): Boolean {
        return currentNode?.previous?.takeIf {
            node.canMergeWith(currentNode)
        }?.let { true } ?: false
    }

    private fun nextStep(): Operation<*>? {
        val last = currentNode?.next
        if (last == null) {
            LogHub.info("OperationCacheImpl", "nextStep with empty")
            return null
        }
        LogHub.debugLazyWithSubTag("OperationCacheImpl", "nextStep") {
            "node=$last"
        }
        // Moving forward records the reached node again, so the nodes list and the store match the
        // new position.
        if (last is DoodleOperation) {
            nodes += last
        }
        if (last is AutoMosaicOperation) {
            cache?.addOperation(last)
        }
        currentNode = last
        return last
    }

    private fun undoStep(): Operation<*>? {
        val last = currentNode?.previous
        if (last == null) {
            LogHub.warnWithSubTag("OperationCacheImpl", "getUndoStep", "mUndoList is empty, cannot to previous step")
            return null
        }
        LogHub.debugLazyWithSubTag("OperationCacheImpl", "getUndoStep") {
            "node=$last;cur=$currentNode"
        }
        // The node being left, not the target, decides what is popped, mirroring what nextStep or
        // addNode pushed for it.
        if (currentNode is DoodleOperation) {
            nodes.removeLast()
        }
        if (currentNode is AutoMosaicOperation) {
            cache?.removeLast()
        }
        currentNode = last
        return last
    }

    override fun supportsUndo(): Boolean {
        return cache?.getLastOperation() == null
    }

    override fun supportsRedo(): Boolean {
        return nodes.isEmpty()
    }

    override fun setLocked(locked: Boolean) {
        this.locked = locked
    }

    private fun shouldMoveAgain(node: Operation<*>, skipInit: Boolean): Boolean {
        if (!skipInit) {
            return false
        }
        if (node !is GraphicsInitOperation) {
            return false
        }
        LogHub.info("OperationCacheImpl", "moveStepAgain")
        return true
    }

    /**
     * With skipInit, landing on a GraphicsInitOperation steps again so the init node is passed
     * over; if nothing lies beyond it, the init node itself is returned.
     */
    private fun moveForward(skipInit: Boolean): Operation<*>? {
        var current = nextStep() ?: return null
        // stepCount goes down on redo, goes up on undo, and is reset to zero by addNode.
        stepCount--
        if (shouldMoveAgain(current, skipInit)) {
            current = moveForward(skipInit) ?: current
        }
        return current
    }

    private fun moveBackward(skipInit: Boolean): Operation<*>? {
        var current = undoStep() ?: return null
        stepCount++
        if (shouldMoveAgain(current, skipInit)) {
            current = moveBackward(true) ?: current
        }
        return current
    }

    private fun shouldRejectAdd(node: Operation<*>): Boolean {
        if (currentNode == node) {
            LogHub.debugWithSubTag("OperationCacheImpl", "rejectAddOperation", "[SAME]")
            return true
        }
        if (currentNode?.previous == null && node is GraphicsInitOperation) {
            // 第一个GraphicsDragInitOperation不进行添加
            LogHub.debugWithSubTag("OperationCacheImpl", "rejectAddOperation", "first GraphicsDragInitOperation not add")
            return true
        }
        return false
    }

    /**
     * Only one init node is tracked: the earlier one is spliced out of the chain by joining its
     * neighbours, then the new one is remembered, while the old node's own links stay unchanged.
     */
    private fun replaceCacheInfo(node: Operation<*>) {
        if (node !is GraphicsInitOperation) {
            return
        }
        val info = cacheInfo
        if (info != null) {
            val prev = info.previous
            val next = info.next
            prev?.next = next
            next?.previous = prev
        }
        cacheInfo = node
    }

    override fun getSupportedOperations(): List<DoodleOperation> {
        return mutableListOf<DoodleOperation>().also { it += nodes }
    }

    override fun getOperationCode(): Int {
        return cache?.getLastOperation()?.data?.pathType ?: 0x402
    }

    override fun redo(skipInit: Boolean): Operation<*>? {
        return currentNode?.root?.let {
            moveForward(skipInit)?.also { node ->
                reportStep(it, node, 5)
            }
        }
    }

    override fun containsDoodle(): Boolean {
        // Walks back from the current node and answers from the nearest AvailabilityCheck node, or
        // false if there is none.
        var nxt: Operation<*>? = currentNode
        while (nxt != null) {
            if (nxt is AvailabilityCheck) {
                return nxt.isAvailable()
            }
            nxt = nxt.previous
        }
        return false
    }

    override fun addNode(node: Operation<*>, tag: String): Boolean {
        LogHub.debugLazyWithSubTag("OperationCacheImpl", tag) {
            "addNode [IN] node:$node,$currentNode"
        }
        if (shouldRejectAdd(node)) {
            return false
        }
        replaceCacheInfo(node)
        // A merge hands the node to replaceNode instead of appending it, so this path creates no
        // new chain link and does not reset stepCount.
        if (canMergeWithCurrent(node)) {
            replaceNode(node, false)
            return true
        }
        val first = currentNode?.root
        // Linking the node after currentNode overwrites currentNode.next, which drops any redo
        // steps beyond it; e.g. after A, B, C and one undo, adding D yields A, B, D.
        node.next = null
        currentNode?.next = node
        node.previous = currentNode
        if (node is DoodleOperation) {
            nodes += node
        } else if (node is AutoMosaicOperation) {
            cache?.addOperation(node)
        }
        currentNode = node
        LogHub.debugLazyWithSubTag("OperationCacheImpl", "addNode") {
            "[NEW]  node=$node, graph=${node.graphics}"
        }
        reportStep(first, node, 1)
        if (first is GraphicsInitOperation) {
            showShapeHint(node.graphics.clipType)
        }
        stepCount = 0
        return true
    }

    override fun undo(skipInit: Boolean): Operation<*>? {
        return currentNode?.root?.let {
            moveBackward(skipInit)?.also { node ->
                reportStep(it, node, 6)
            }
        }
    }

    override fun isBusy(): Boolean {
        return cache?.hasShowOperations() ?: false
    }

    override fun getStore(): OperationStore? {
        return cache
    }

    override fun bindStore(cache: OperationStore) {
        // Only the first store is kept; later calls are ignored.
        if (this.cache != null) {
            return
        }
        this.cache = cache
    }
}
