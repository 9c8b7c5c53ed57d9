/*
 * Holds the privacy settings of an operation: path type, line width, group visibility and the
 * items set to show.
 */
package app.operation

import app.editor.PrivacyData

class OperationPrivacy(
    var pathType: Int,
    val lineWidth: Float,
    val privacyGroupShow: Boolean?,
    showOperation: Collection<PrivacyData>,
) {
    /**
     * Items are copied into an insertion-ordered set, so duplicates collapse while their order is
     * kept.
     */
    val showOperations: Set<PrivacyData> = LinkedHashSet<PrivacyData>().also {
        it += showOperation
    }

    constructor(other: OperationPrivacy) : this(
        pathType = other.pathType,
        lineWidth = other.lineWidth,
        privacyGroupShow = other.privacyGroupShow,
        showOperation = other.showOperations,
    )

    fun hasShowOperations() = showOperations.isNotEmpty()

    override fun toString(): String {
        return "OperationPrivacy(pathType=$pathType, lineWidth=$lineWidth, privacyGroupShow=$privacyGroupShow, showOperation=${showOperations.size})"
    }
}
