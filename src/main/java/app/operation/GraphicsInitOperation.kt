/*
 * The initial graphics step: graphics, data and root all read the construction-time graphics
 * through graphicsRef. It merges with any other GraphicsInitOperation regardless of clip type, and
 * BaseOperationCache keeps one in cacheInfo.
 */
package app.operation

class GraphicsInitOperation(graphics: OperationGraphics) : AbstractOperation<OperationGraphics>(graphics) {
    override fun canMergeWith(other: Any?): Boolean {
        return other is GraphicsInitOperation
    }

    override val graphics: OperationGraphics
        get() = graphicsRef()

    override val data: OperationGraphics
        get() = graphicsRef()

    override val root: Operation<OperationGraphics>
        get() = GraphicsInitOperation(OperationGraphics(graphicsRef()))

    override fun toString(): String {
        return "GraphicsInitOperation(graphics=${graphics}, next=${(next != null)}, previous=${(previous != null)})"
    }
}
