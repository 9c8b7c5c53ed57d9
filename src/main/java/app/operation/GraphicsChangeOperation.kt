/*
 * An undo-chain step whose payload is the graphics it was constructed with.
 * BaseOperationCache.findNode stops at it when searching with a null id, and two such steps merge
 * only when their clipType values match.
 */
package app.operation

open class GraphicsChangeOperation(graphics: OperationGraphics) : AbstractOperation<OperationGraphics>(graphics) {

    override val data: OperationGraphics
        get() = graphicsRef()

    override val root: Operation<OperationGraphics>
        get() = GraphicsChangeOperation(OperationGraphics(graphicsRef()))

    override fun canMergeWith(other: Any?): Boolean {
        return other is GraphicsChangeOperation && other.graphicsRef().clipType == graphicsRef().clipType
    }

    override fun toString(): String {
        return "GraphicsChangeOperation(graphics=${graphicsRef()}, next=${(next != null)}, previous=${(previous != null)})"
    }

}
