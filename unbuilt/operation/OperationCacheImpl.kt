/*
 * Keeps edit operations in a doubly linked list through previous and next, with currentNode as the
 * cursor that undo and redo move. Adding a node links it after the cursor, cuts off any redoable
 * steps, may merge paths from the current change, and resets stepCount; undo raises stepCount and
 * redo lowers it. Each step is reported with a code: 1 for add, 6 for undo and 5 for redo. Only
 * the latest init operation stays linked, and when isFirstStep is set, undo and redo step past
 * init operations.
 */
package operation

import app.operation.BaseOperationCache
import app.operation.GraphicsChangeOperation
import app.operation.GraphicsInitOperation
import app.operation.Operation
import log.LogHub

class OperationCacheImpl : BaseOperationCache() {
    private var recording: Boolean = false

    override fun setLocked(locked: Boolean) {
        this.recording = locked
    }

    override fun redo(isFirstStep: Boolean): Operation<*>? {
        // Every path yields the step taken or null: when a root exists, the also block always
        // returns from the function, so the root itself is never returned.
        val latestRoot = currentNode?.root?.also { latest ->
            val nextStep = takeNextStep(isFirstStep) ?: return null
            reportStep(latest, nextStep, 5)
            return nextStep
        }
        return latestRoot
    }

    // 添加操作节点，节点被拒绝时返回 false
    override fun addNode(node: Operation<*>, tag: String): Boolean {
        LogHub.debugLazyWithSubTag("OperationCacheImpl", tag) {"addNode [IN] node:" + node + "," + currentNode }
        if (rejectAdd(node)) {
            return false
        }
        //判断当前操作类型是否是dragInit,如果是，需要替换是节点
        replaceDragInit(node)
        (currentNode?.root).also { realRoot ->
            node.next = null
            // Clearing node.next and linking the node after the cursor drops the old forward
            // chain, so steps undone before this add can no longer be redone.
            currentNode?.next = node
            node.previous = currentNode
            (currentNode as? GraphicsChangeOperation)?.let { cur ->
                val isTwoAddOperation = (node as? GraphicsChangeOperation)?.let {
                    // When the new change can merge with the current one and holds exactly two
                    // paths, the current change's paths are appended to it; 2 new paths plus 3
                    // current paths gives 5.
                    val canMerge = node.canMergeWith(cur)
                    val isTwo = node.graphics.pathCount() == 2
                    canMerge && isTwo
                } ?: false
                if (isTwoAddOperation) {
                    node.graphics.paths.addAll(cur.graphics.paths)
                    LogHub.debugLazyWithSubTag("OperationCacheImpl", "addNode") {
                        "[NEW] update path list to size: ${node.graphics.paths.size}"
                    }
                }
            }
            currentNode = node
            LogHub.debugLazyWithSubTag("OperationCacheImpl", "addNode") { "[NEW]  node=" + node + ", graph=" + node.graphics }
            reportStep(realRoot, node, 1)
            (realRoot as? GraphicsInitOperation)?.let { showShapeHint(node.graphics.pathCount()) }
        }
        // Reset after every accepted add, so the count measures undos since the last edit.
        stepCount = 0
        return true
    }

    override fun undo(isFirstStep: Boolean): Operation<*>? {
        currentNode?.root?.also { root ->
            val undoStep = takePreviousStep(isFirstStep) ?: return null
            reportStep(root, undoStep, 6)
            return undoStep
        }
        return null
    }

    private fun takeNextStep(isFirstStep: Boolean): Operation<*>? {
        var step = currentNode?.next?.also {
            LogHub.debugLazyWithSubTag("OperationCacheImpl", "nextStep") { "node=" + it }
            currentNode = it
        } ?: run {
            LogHub.info("OperationCacheImpl", "nextStep with empty")
            return null
        }
        stepCount--
        if (shouldMoveAgain(step, isFirstStep)) {
            step = takeNextStep(isFirstStep) ?: step
        }
        return step
    }

    private fun shouldMoveAgain(step: Operation<*>, canMoveAgain: Boolean): Boolean {
        if (!canMoveAgain) return false

        return if (step is GraphicsInitOperation) {
            LogHub.info("OperationCacheImpl", "moveStepAgain")
            true
        } else {
            false
        }
    }

    private fun takePreviousStep(isFirstStep: Boolean): Operation<*>? {
        var step = currentNode?.previous?.also {
            LogHub.debugLazyWithSubTag("OperationCacheImpl", "getUndoStep") { "node=" + it + ";cur=" + currentNode }
            currentNode = it
        } ?: run {
            LogHub.warnWithSubTag("OperationCacheImpl", "getUndoStep", "mUndoList is empty, cannot to previous step")
            return null
        }
        stepCount++
        if (shouldMoveAgain(step, isFirstStep)) {
            step = takePreviousStep( true) ?: step
        }
        return step
    }

    //操作节点不可以重复
    //第一个GraphicsDragInitOperation不可以添加
    private fun rejectAdd(node: Operation<*>): Boolean {
        // A node equal to the cursor is refused. An init operation is refused when the cursor has
        // no previous node, which includes an empty list, since a null cursor has no previous.
        if (this.currentNode == node) {
            LogHub.debugWithSubTag("OperationCacheImpl", "rejectAddOperation", "[SAME]")
            return true
        } else if (this.currentNode?.previous == null && node is GraphicsInitOperation) {
            LogHub.debugWithSubTag("OperationCacheImpl", "rejectAddOperation", "first GraphicsDragInitOperation not add")
            return true
        }
        return false
    }

    //当前处理对象如果是GraphicsDragInitOperation，则替换之前最近绘制的GraphicsDragInitOperation
    private fun replaceDragInit(node: Operation<*>) {
        if (node !is GraphicsInitOperation) return

        // 移除之前的gragInit
        cacheInfo?.let { prev ->
            val preNode = prev.previous
            // Only the neighbours are relinked around the old init node; its own previous and next
            // links are left as they were.
            val nextNode = prev.next
            preNode?.next = nextNode
            nextNode?.previous = preNode
        }
        //更新最新GraphicsDragInitOperation
        cacheInfo = node
    }

}
