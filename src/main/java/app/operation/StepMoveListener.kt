/*
 * Receives step-change callbacks; empty-state messages arrive only when acceptEmptyMsg returns
 * true.
 */
package app.operation

interface StepMoveListener  {
    fun onStepMove(fromNode: Operation<*>?, curData: Operation<*>, stepMoveCode: Int)

    companion object

    fun acceptEmptyMsg(): Boolean {
        return false
    }
}
