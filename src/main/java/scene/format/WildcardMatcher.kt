/*
 * Matches names against patterns where '*' means any run of characters and '?' at most one,
 * caching each compiled pattern by its text in a weak map.
 */
package scene.format

import java.util.WeakHashMap
import java.util.regex.Matcher

private val patternCache = WeakHashMap<String, Regex>()

fun String.hasWildcards(): Boolean {
    return this.contains('*') || this.contains('?')
}

/**
 * Returns 0 for a wildcard match, 1 for exact equality and -1 otherwise.
 */
fun String.matches(target: String): Int {
    if (hasWildcards() && compilePattern(this).matches(target)) {
        return 0
    }
    return if (this == target) 1 else -1
}

fun compilePattern(pattern: String): Regex {
    return patternCache.getOrPut(pattern) {
        Regex(toRegex(pattern))
    }
}

private fun toRegex(pattern: String): String {
    val markerRegex = "#".toRegex()
    // Escapes '$' and '.' through a '#' marker before expanding wildcards, e.g. "com.app.*"
    // becomes ^com\.app\..*$.
    return "^" +
            pattern.replace('$', '#')
                .replace(markerRegex, "\\\\" + Matcher.quoteReplacement("$"))
                .replace('.', '#')
                .replace(markerRegex, "\\\\.")
                .replace('*', '#')
                .replace(markerRegex, ".*")
                .replace('?', '#')
                .replace(markerRegex, ".?") +
            "$"
}
