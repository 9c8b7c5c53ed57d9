package app.feature

fun ifTrue(b: Boolean, block: (Boolean) -> Unit): Boolean {
    if (b) {
        block(b)
    }
    return b
}

fun ifFalse(b: Boolean, block: (Boolean) -> Unit): Boolean {
    if (!b) {
        block(b)
    }
    return b
}
