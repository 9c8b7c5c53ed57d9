/*
 * An undo-chain step holding an OperationPath payload that is always available and never
 * mergeable. Its root builds a new DoodleOperation from OperationGraphics and OperationPath
 * objects made from this step's values.
 */
package app.operation

import app.overlay.OperationPath

class DoodleOperation(
    graphics: OperationGraphics,
    private val operationPath: OperationPath
) : AbstractOperation<OperationPath>(graphics) {

    override fun isAvailable(): Boolean = true
    override val root: Operation<OperationPath>
        get() = DoodleOperation(OperationGraphics(graphics), OperationPath(data))

    override val data: OperationPath
        get() = operationPath

    override fun canMergeWith(other: Any?): Boolean = false

    override fun toString(): String {
        return "DoodleOperation(graphics=${graphics}, operationPath=$operationPath, next=" +
                "${next != null}, previous=${previous != null})"
    }


}
