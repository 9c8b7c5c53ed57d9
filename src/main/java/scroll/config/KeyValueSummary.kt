/*
 * Builds a key=value string only when invoked; a null value prints as "null".
 */
package scroll.config

internal class KeyValueSummary(
    private val key: String,
    private val value: Any?
) : () -> String {
    override fun invoke(): String {
        return "" + this.key + "=" + this.value
    }
}
