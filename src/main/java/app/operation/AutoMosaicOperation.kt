/*
 * An undo-chain step carrying an OperationPrivacy payload. It is always available and never merges
 * with another step.
 */
package app.operation

class AutoMosaicOperation(
    graphics: OperationGraphics,
    private val operationPath: OperationPrivacy
) : AbstractOperation<OperationPrivacy>(graphics) {

    override fun isAvailable(): Boolean = true

    /**
     * Each read builds a new AutoMosaicOperation from OperationGraphics and OperationPrivacy
     * objects made from this step's values, so its previous and next links start out null.
     */
    override val root: Operation<OperationPrivacy>
        get() = AutoMosaicOperation(OperationGraphics(graphics), OperationPrivacy(data))

    override val data: OperationPrivacy
        get() = operationPath

    override fun canMergeWith(other: Any?): Boolean {
        return false
    }

    override fun toString(): String {
        return "AutoMosaicOperation(graphics=${graphics}, operationPath=$operationPath,next=${next != null}," +
                " previous=${previous != null})"
    }


}
