/*
 * Keeps privacy items grouped by a string key, alongside a separate stack of auto-mosaic
 * operations, behind the OperationStore contract. Items enter through addItem and are read back
 * through forEachItem, which the counting, emptiness and show-state queries all build on.
 * Operations are pushed and popped in stack order by addOperation and removeLast. The top
 * operation answers whether any show operations are pending.
 */
package app.operation

import app.editor.PrivacyData

class GroupedOperationStore : OperationStore {

    /**
     * LinkedHashMap keeps groups in first-insertion order, so iteration visits groups in the order
     * they were first added.
     */
    private val groupMap = LinkedHashMap<String, MutableList<PrivacyData>>()

    private val operations = ArrayList<AutoMosaicOperation>()

    /**
     * A null group visits every item of every group; an unknown group visits nothing.
     */
    override fun forEachItem(group: String?, block: (PrivacyData) -> Unit) {
        if (group == null) {
            getGroupMap().forEach { (_, items) ->
                items.forEach {
                    block(it)
                }
            }
        } else {
            getGroupMap()[group]?.forEach {
                block(it)
            }
        }
    }

    /**
     * Only items are cleared; the operation stack is left as is.
     */
    override fun release() {
        getGroupMap().clear()
    }

    override fun addItem(item: PrivacyData?, group: String) {
        item ?: return
        (getGroupMap()[group] ?: mutableListOf()).also {
            it += item
            getGroupMap()[group] = it
        }
    }

    override fun addOperation(operation: AutoMosaicOperation) {
        getOperations().add(operation)
    }

    override fun hasTag(tag: String?): Boolean {
        return !isEmpty(tag)
    }

    /**
     * Counts items by sensitiveType across all groups, e.g. two items of one type in different
     * groups give that type a count of 2.
     */
    override fun getTagCounts(): MutableMap<String, Int> {
        return mutableMapOf<String, Int>().also {
            forEachItem(null) { item ->
                it[item.sensitiveType] = (it[item.sensitiveType] ?: 0) + 1
            }
        }
    }

    /**
     * Returns true when every item of the named groups is in showList (also when they hold no
     * items), false when none is, and null when mixed; e.g. items a and b with showList {a} gives
     * null.
     */
    override fun getGroupShowState(showList: Collection<PrivacyData>, vararg group: String): Boolean? {
        var isEmpty = true
        var isFull = true
        for (it in group) {
            getGroupMap()[it]?.forEach { item ->
                if (isFull && item in showList) {
                    isFull = false
                }
                if (isEmpty && item !in showList) {
                    isEmpty = false
                }
            }
        }
        return if (isEmpty) {
            true
        } else if (isFull) {
            false
        } else {
            null
        }
    }

    override fun getLastOperation(): AutoMosaicOperation? {
        return getOperations().lastOrNull()
    }

    override fun hasShowOperations(): Boolean {
        return getLastOperation()?.data?.hasShowOperations() ?: false
    }

    override fun removeLast() {
        // Kotlin's removeLast throws on an empty list, so an operation must have been pushed
        // first.
        getOperations().removeLast()
    }

    override fun isEmpty(group: String?): Boolean {
        return if (group != null) {
            getGroupMap()[group].isNullOrEmpty()
        } else {
            getGroupMap().isEmpty()
        }
    }

    fun getOperations(): MutableList<AutoMosaicOperation> {
        return operations
    }

    fun getGroupMap(): MutableMap<String, MutableList<PrivacyData>> {
        return groupMap
    }

}
