/*
 * Holds one tip step of a teaching mode: text and summary resource ids, a text colour, a start
 * delay and a mutable state, all defaulting to 0. Equality, hashing and the string form use all
 * five fields.
 */
package app.guide.state

class TeachStateStep(
    val textId:Int = 0,
    val summaryId:Int = 0,
    val textColor:Int = 0,
    val startDelay:Long = 0,
    var state:Int = 0 ) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TeachStateStep) return false

        if (textId != other.textId) return false
        if (summaryId != other.summaryId) return false
        if (textColor != other.textColor) return false
        if (startDelay != other.startDelay) return false
        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        var result = textId
        result = 31 * result + summaryId
        result = 31 * result + textColor
        // Long.hashCode folds both 32-bit halves into an Int, and since state is a var, changing
        // it changes the hash.
        result = 31 * result + startDelay.hashCode()
        result = 31 * result + state
        return result
    }

    override fun toString(): String {
        return "TeachStateStep(textId=$textId, summaryId=$summaryId, textColor=$textColor, startDelay=$startDelay, state=$state)"
    }


}
