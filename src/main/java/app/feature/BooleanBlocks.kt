/*
 * Infix helpers run the block on a matching Boolean and return the receiver, so calls can chain.
 */
package app.feature

infix fun Boolean.ifTrue(block: (Boolean) -> Unit): Boolean {
    if (this) {
        block(this)
    }
    return this
}

infix fun Boolean.ifFalse(block: (Boolean) -> Unit): Boolean {
    if (!this) {
        block(this)
    }
    return this
}
