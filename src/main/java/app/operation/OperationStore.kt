package app.operation

import app.editor.PrivacyData

interface OperationStore {
    fun forEachItem(tag: String?, callback: (PrivacyData) -> Unit)

    fun release()

    fun addItem(element: PrivacyData?, arrangement: String)

    fun addOperation(data: AutoMosaicOperation)

    fun hasTag(key: String?): Boolean

    fun getTagCounts(): MutableMap<String, Int>

    fun removeItems(elements: Collection<PrivacyData>, vararg strings: String): Boolean?

    fun getLastOperation(): AutoMosaicOperation?

    fun hasShowOperations(): Boolean

    fun isEmpty(key: String?): Boolean

    fun removeLast()
}
