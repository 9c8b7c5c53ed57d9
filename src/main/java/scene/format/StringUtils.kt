/*
 * Character helpers: a Latin-1 range test, and a trim that drops leading and trailing characters
 * with codes at or below a space, control characters included.
 */
package scene.format

fun isLatin1(ch: Char): Boolean {
    return ch <= 255.toChar()
}

fun String.trimSpaces(): String {
    var start = 0
    var end = this.length - 1
    var trimStart = false
    while (start <= end) {
        val isSpace = this[if (!trimStart) start else end] <= ' '
        if (!trimStart) {
            if (!isSpace) {
                trimStart = true
                continue
            } else {
                start++
                continue
            }
        }
        if (!isSpace) {
            break
        }
        end--
    }
    // For all-space input start passes end, giving "".
    return this.subSequence(start, end + 1).toString()
}
