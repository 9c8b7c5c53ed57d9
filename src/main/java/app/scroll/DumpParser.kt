/*
 * Breaks a dump into lines, first turning every "/{" into a line break followed by "{". It returns
 * the first line the filter accepts, but only if that line both starts with "{" and ends with "}".
 * For example, "a/{x}" splits into "a" and "{x}".
 */
package app.scroll

object DumpParser {

    @JvmStatic
    fun findMatchingDump(
        originDump: String,
        filter: (String) -> Boolean
    ): String? {
        return splitDump(originDump)
            .firstOrNull(filter)
            ?.let(::asValidBlock)
    }

    private fun splitDump(text: String): List<String> {
        val needHandle = text.replace("/{", "\n{")
        return needHandle.split('\n')
    }

    private fun asValidBlock(block: String): String? {
        // Only the first match is checked. If it is not braced the result is null, even when a
        // later line would pass.
        if (!block.startsWith("{") || !block.endsWith("}")) {
            return null
        }
        return block
    }
}
