/*
 * Contract for a store of PrivacyData items grouped by string keys, plus AutoMosaicOperation
 * entries with access to the last one. BaseOperationCache returns no store and ignores bindStore.
 */
package app.operation

import app.editor.PrivacyData

interface OperationStore {
    fun forEachItem(group: String?, block: (PrivacyData) -> Unit)

    fun release()

    fun addItem(item: PrivacyData?, group: String)

    fun addOperation(operation: AutoMosaicOperation)

    fun hasTag(tag: String?): Boolean

    fun getTagCounts(): MutableMap<String, Int>

    fun getGroupShowState(showList: Collection<PrivacyData>, vararg group: String): Boolean?

    fun getLastOperation(): AutoMosaicOperation?

    fun hasShowOperations(): Boolean

    fun isEmpty(group: String?): Boolean

    fun removeLast()
}
