package app.operation

import app.gainmap.AvailabilityCheck

abstract class AbstractOperation<T>(
    graphics: OperationGraphics
) : Operation<T>, AvailabilityCheck { // Mark as implementing AvailabilityCheck

    private val graphicsField: OperationGraphics = graphics
    private var prevOp: Operation<*>? = null
    private var nextOp: Operation<*>? = null
    private val createdAt: Long = System.currentTimeMillis()

    override val graphics: OperationGraphics
        get() = graphicsField

    // Previous operation in the chain
    override var previous: Operation<*>?
        get() = prevOp
        set(value) {
            prevOp = value
        }

    // Next operation in the chain
    override var next: Operation<*>?
        get() = nextOp
        set(value) {
            nextOp = value
        }


    // Timestamp of creation
    override  val time: Long
        get() = createdAt

    override fun isAvailable(): Boolean {
            val clipType = graphicsField.clipType
            return clipType == 2 || clipType == 1
        }

    // Graphics passed at construction, not affected by overrides of graphics
    fun graphicsRef(): OperationGraphics = graphicsField
}
